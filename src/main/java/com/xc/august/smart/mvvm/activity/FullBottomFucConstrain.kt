/*
 * Constrains a composable to the parent's top, bottom and start edges. Linking both top and bottom
 * centers it vertically along the start side; it is an object implementing Function1 so it can be
 * passed where a constraint block is expected.
 */
package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object FullBottomFucConstrain : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }

}
