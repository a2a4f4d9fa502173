/*
 * Constraint block that pins an element's bottom 10 dp above the parent's bottom and its end 66 dp
 * in from the parent's end.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal object BottomEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        bottom.linkTo(parent.bottom, margin = 10.dp)
        end.linkTo(parent.end, margin = 66.dp)
    }
}
