/*
 * Reads the pager's current page and whether a scroll is in progress, and returns both as one
 * pair.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.pager.PagerState

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class PagerPageAndScroll(private val state: PagerState) : () -> Pair<Int, Boolean> {

    override fun invoke(): Pair<Int, Boolean> {
        return (state.currentPage to state.isScrollInProgress)
    }
}
