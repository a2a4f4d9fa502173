/*
 * Watches the pager's current page and its scrolling flag. Once scrolling stops, it asks for a
 * refresh of the checked state of that page's goods group.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.bradalia.lib.util.logE
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import java.util.TreeMap
import kotlinx.coroutines.flow.collectLatest

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class CloudOrderPagerEffect(
    private val state: PagerState, private val goodsGroup: TreeMap<Int, List<SkuGood>>,
    private val action: (CloudVideoOrderAction) -> Unit
) {

    /**
     * pager 刷新效果
     */
    suspend fun collectPages() = snapshotFlow { state.currentPage to state.isScrollInProgress }
        .collectLatest {
            //监听滚动,刷新Checked
            if (goodsGroup.isNotEmpty()) {
                // Pages map to the TreeMap's keys by position, in ascending order. For example,
                // with keys 3, 7 and 12, page 1 gives key 7.
                val key = goodsGroup.keys.toIntArray()[it.first]
                // Nothing is sent mid-scroll, so the refresh fires only for the page the pager
                // settles on.
                if (!it.second) {
                    action(CloudVideoOrderAction.RefreshCheckedState(key))
                }
            }
            logE("${goodsGroup.size} currentPage  ${it.first}  progress ${it.second}")
        }
}
