/*
 * Pins a ConstraintLayout child to its parent's bottom, start and end; the top stays free, so it
 * rests at the bottom.
 */
package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
