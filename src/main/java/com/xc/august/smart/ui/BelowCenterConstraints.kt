/*
 * Places a composable just below a reference element and centred horizontally in the parent, when
 * passed as a constrainAs block.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowCenterConstraints(private val center: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The top edge stays 12 dp below center's bottom, whatever center's size.
        constrainAs.top.linkTo(center.bottom, margin = 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
