/*
 * Shows centered short toasts through one shared Toast. A call within two seconds of the toast's
 * creation replaces its text, and a later call cancels it and builds a new one.
 */
package com.bradalia.lib.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
private var toast: Toast? = null
private var lastTime = 0L
fun showToast(context: Context, msg: String?) {
    if (msg.isNullOrEmpty()) return
    try {
        when {
            toast == null -> createToast(context, msg)
            // lastTime is set only on creation. A toast made at 0 ms is reused at 1500 ms, but at
            // 2100 ms it is rebuilt, even if it was updated in between.
            System.currentTimeMillis() - lastTime >= 2000 -> {
                toast?.cancel()
                createToast(context, msg)
            }
            else -> {
                toast?.setText(msg)
                toast?.show()
            }
        }
    } catch (e: Exception) {
        "showToast error ${e}".logE()
    }
}

@JvmName("showToastOn")
fun Context.showToast(msg: String?) = showToast(this, msg)

private fun createToast(context: Context, msg: String) {
    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
    lastTime = System.currentTimeMillis()
}
