/*
 * Composes one pager page: the page index selects a group of goods from goodsGroup in ascending
 * key order, and that group fills a full-size lazy column. A TextView styled once per page is
 * passed down to the header content. The user's actions flow out through action.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.xc.august.smart.R
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import java.util.TreeMap
import kotlin.Unit

    internal class CloudOrderPagerContent(private val goodsGroup: TreeMap<Int, List<SkuGood>>,
                                          private val context: Context,
                                          private val activity: CloudVideoOrder2Activity,
                                          private val action: (CloudVideoOrderAction) -> Unit
    ) {
        @Composable
        operator fun invoke(p1: PagerScope, p2: Int) {

            // TreeMap keys iterate in ascending order, so with keys 3 and 7, page 0 shows group 3
            // and page 1 shows group 7. An index past the last key throws.
            val key = goodsGroup.keys.toIntArray()[p2]
            // The !! holds, because key was just read from the map's own key set.
            val goodsList = goodsGroup[key]!!

            // remember keeps a single TextView across recompositions of this page, so its 13 sp
            // size and blue color are applied only once.
            val view = remember {
                TextView(context).apply {
                    textSize = 13f
                    setTextColor(context.color(R.color.uniform_text_blue_color))
                }
            }



            LazyColumn(modifier = Modifier
                .fillMaxSize(), content = CloudOrderLazyColumnContent(
                goodsList,activity,context,view,action
            ))
        }
    }
