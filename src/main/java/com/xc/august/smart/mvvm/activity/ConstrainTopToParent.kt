/*
 * Stateless constraint block that pins a composable's top edge to its parent's top edge.
 */
package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
