/*
 * Maps a list index to whatever the key function returns for the good at that position, giving a
 * lazy list an index-based item key.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.SkuGood

    internal class CloudOrderKeyOf(private val key: (item: SkuGood) -> Any,
                                   private val items: List<SkuGood>) : (Int) -> Any? {
        override fun invoke(p1: Int): Any? {
            return key(items[p1])
        }
    }
