/*
 * Logs any object's toString, either as an Android error or as a Logger debug entry.
 */
package com.bradalia.lib.util

import android.util.Log

import com.orhanobut.logger.Logger

fun Any.logE(tag: String = "Error Info") {
    Log.e(tag, toString())
}

fun Any.logD() {
    Logger.d(toString())
}
