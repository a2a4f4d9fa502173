/*
 * Adapts a per-good content-type function to the index-based lookup a lazy list expects: position
 * p1 picks the good from items, and the function gives its type.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.SkuGood

    internal class CloudOrderContentType(private val contentType: (item: SkuGood) -> Any?,
                                         private val items: List<SkuGood>) : (Int) -> Any? {
        override fun invoke(p1: Int): Any? {
            // An index outside items throws IndexOutOfBoundsException.
            return contentType(items[p1])
        }
    }
