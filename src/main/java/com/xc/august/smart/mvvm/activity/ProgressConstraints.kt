/*
 * Constraint block that centres a composable horizontally in its parent and puts its bottom 18 dp
 * above the top of the given progress reference.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressConstraints(private val progress: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // progress must be a reference in the same ConstraintLayout as the item being constrained.
        constrainScope.bottom.linkTo(progress.top, margin = 18.dp)
    }
}
