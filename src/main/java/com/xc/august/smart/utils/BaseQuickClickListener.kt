/*
 * Debounces list item clicks: a click is forwarded to the wrapped listener only if more than 1500
 * ms have passed since the last forwarded click.
 */
package com.xc.august.smart.utils

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class BaseQuickClickListener(private val click: BaseQuickAdapter.OnItemClickListener?) :
    BaseQuickAdapter.OnItemClickListener {

    var lastTime: Long = 0
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val time = System.currentTimeMillis()
        if (time - lastTime > 1500) {
            // Only forwarded clicks update lastTime, so dropped clicks never extend the wait.
            lastTime = System.currentTimeMillis()
            click?.onItemClick(adapter, view, position)
        } else {
            Log.d("msg", "防止多次点击")
        }
    }
}
