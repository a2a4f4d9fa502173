/*
 * Places a composable on the start side of a reference element and centred vertically in the
 * parent, when passed as a constrainAs block.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LeftOfCenterConstraints(private val center: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // The end edge stays 12 dp before center's start; there is no start link.
        constrainAs.end.linkTo(center.start, margin = 12.dp)
    }
}
