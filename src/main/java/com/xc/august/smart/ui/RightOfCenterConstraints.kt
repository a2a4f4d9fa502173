/*
 * Places a composable on the end side of a reference element and centred vertically in the parent,
 * when passed as a constrainAs block.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RightOfCenterConstraints(private val center: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // The start edge stays 12 dp after center's end; there is no end link.
        constrainAs.start.linkTo(center.end, margin = 12.dp)
    }
}
