/*
 * Stateless constraint block that pins a composable's bottom edge to its parent's bottom edge,
 * with no margin.
 */
package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
