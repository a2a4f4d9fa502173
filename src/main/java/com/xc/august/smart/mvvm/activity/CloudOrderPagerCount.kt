/*
 * Reports the page count as the number of groups in goodsGroup, so each TreeMap entry becomes
 * exactly one pager page.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.SkuGood
import java.util.TreeMap

    internal class CloudOrderPagerCount(private val goodsGroup: TreeMap<Int, List<SkuGood>>) :() -> Int{
        override fun invoke(): Int {
            return goodsGroup.size
        }
    }
