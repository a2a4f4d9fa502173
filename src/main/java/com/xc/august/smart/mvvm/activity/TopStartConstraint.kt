/*
 * Constraint block that pins an element 17 dp below the parent's top and 22 dp in from its start.
 * This start margin matches TitleConstraint, so the title and the description line up on the left.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal object TopStartConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(parent.top, margin = 17.dp)
        start.linkTo(parent.start, margin = 22.dp)
    }
}
