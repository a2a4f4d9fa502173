/*
 * Constraint block that places an element 22 dp in from the parent's start and 6 dp below the
 * bottom of the title reference it holds.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class TitleConstraint(private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        start.linkTo(parent.start, margin = 22.dp)
        top.linkTo(title.bottom, margin = 6.dp)
    }
}
