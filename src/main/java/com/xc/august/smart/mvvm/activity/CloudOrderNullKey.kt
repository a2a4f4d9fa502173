/*
 * A function object that ignores its argument and always returns null, used as the content type of
 * every good row.
 */
package com.xc.august.smart.mvvm.activity

    internal object CloudOrderNullKey : (Any?) -> Void? {
        override fun invoke(p1: Any?): Void? {
            return null
        }
    }
