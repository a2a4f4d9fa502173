/*
 * Places a composable just above a reference element and centred horizontally in the parent, when
 * passed as a constrainAs block.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class AboveCenterConstraints(private val center: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The bottom edge stays 12 dp above center's top, whatever center's size.
        constrainAs.bottom.linkTo(center.top, margin = 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
