/*
 * Renders one good row of the lazy column. The row index p2 selects the good from items, and
 * CloudOrderItemPage is then called inside with(activity), passing action on for user events from
 * that row.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import kotlin.Unit

    internal class CloudOrderItemContent(private val items: List<SkuGood>,
                                         private val activity: CloudVideoOrder2Activity,
                                         private val action: (CloudVideoOrderAction) -> Unit
    ) {
        @Composable
        operator fun invoke(p1: LazyItemScope, p2: Int) {
            with(activity){
                CloudOrderItemPage(good = items[p2],action = action)
            }
        }
    }
