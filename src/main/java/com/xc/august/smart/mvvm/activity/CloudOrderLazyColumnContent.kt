/*
 * Fills one page's lazy column with a header item followed by one row per good. The header, the
 * content-type lookup and every row all read the same goods list, so index positions line up
 * across them.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import kotlin.Unit

    internal class CloudOrderLazyColumnContent(private val goods: List<SkuGood>,
                                               private val activity: CloudVideoOrder2Activity,
                                               private val context: Context,
                                               private val view: TextView,
                                               private val action: (CloudVideoOrderAction) -> Unit
            ) : (LazyListScope) -> Unit {
        override fun invoke(p1: LazyListScope) {
            with(p1) {
                item { CloudOrderHeaderItem(goods, activity, context, view)(this) }
                // With key = null, rows are keyed by position. Content types come from
                // CloudOrderNullKey, which returns null for every good, so all rows share one
                // content type.
                items(goods.size,key = null,
                    contentType = CloudOrderContentType(CloudOrderNullKey,goods),
                    itemContent = { CloudOrderItemContent(goods, activity, action)(this, it) })
            }
        }
    }
