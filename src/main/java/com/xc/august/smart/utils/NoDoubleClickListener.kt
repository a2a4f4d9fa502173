/*
 * Wraps a click listener and drops repeated clicks on the same view that come within interval
 * milliseconds.
 */
package com.xc.august.smart.utils

import android.util.Log
import android.view.View

class NoDoubleClickListener(
    private val click: View.OnClickListener?,
    val interval: Int = 1500
) :
    View.OnClickListener {
    var lastTime: Long = 0
    var lastViewId: Int = 0

    override fun onClick(v: View) {
        // A click on a different view id always passes and restarts the timer. With interval 1500,
        // clicks on one view at 0, 1000 and 1600 ms pass, drop and pass, because the gap must
        // strictly exceed interval.
        if (lastViewId != v.id) {  //判断是否在同一个view上点击
            click?.onClick(v)
            lastViewId = v.id
            lastTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - lastTime > interval) {  //同一个view,interval内不可再次点击
            lastTime = System.currentTimeMillis()
            click?.onClick(v)
        } else {
            Log.d("msg", "防止多次点击")
        }
    }

}
