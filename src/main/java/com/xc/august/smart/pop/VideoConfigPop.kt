/*
 * Shows the list of video configs in a popup above an anchor view, or below it when full is true.
 * The layout and RecyclerView are looked up at construction. The inner PopupWindow and the list's
 * adapter and divider are set up together on the first show. Picking an entry that is not already
 * checked passes its code to l and dismisses the popup; picking the checked entry does nothing.
 */
package com.xc.august.smart.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.adapter.VideoConfigAdapter
import com.xc.august.smart.widge.DividerDecoration

@SuppressLint("InflateParams")
class VideoConfigPop(val context: Context, val data: List<VideoConfig>) :
    PopupWindow(context) {

    private lateinit var mView: View
    private lateinit var rv: RecyclerView
    private var popupWindow: PopupWindow? = null
    var l: (Int) -> Unit = {}
    /**
     * Renamed on the JVM because the var l already generates a setL accessor with the same
     * signature.
     */
    @JvmName("setLKt") fun setL(value: (Int) -> Unit) { l = value }

    init {
        setView(context)
    }

    private fun setView(context: Context) {
        val inflater = LayoutInflater.from(context)
        mView = inflater.inflate(R.layout.pop_video_config, null)
        rv = mView.findViewById(R.id.rv_video_config)
    }

    fun show(view: View, full: Boolean = false) {
        if (popupWindow == null) {
            popupWindow =
                PopupWindow(
                    mView,
                    (110 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // This runs only when the window is created, so the divider decoration is not added
            // again on later shows.
            setAdapter()
        }
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.update()
        // Measuring with unspecified specs gives mView's natural size, which the offsets below
        // depend on.
        mView.measure(0, 0)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        Log.e(
            "msg",
            "${-(mView.measuredWidth - location[0]) / 2}     ${view.measuredHeight}"
        )
        // When full is true, the popup drops directly below the anchor. Otherwise it is centred
        // horizontally on the anchor and lifted above it. For example, a popup of 303×400 over an
        // anchor of 100×80 gets x −101 and y −480.
        if (full)
            popupWindow!!.showAsDropDown(view, 0, 0, Gravity.TOP)
        else
            popupWindow!!.showAsDropDown(
                view,
                -(mView.measuredWidth - view.measuredWidth) / 2,
                -(view.measuredHeight + mView.measuredHeight),
                Gravity.START
            )

    }

    private fun setAdapter() {
        val adapter = VideoConfigAdapter(R.layout.item_video_config, data)
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(
            DividerDecoration(
                lPadding = (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                rPadding = (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                color = context.color(R.color.background_white)
            )
        )
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, i ->
            val config = adapter.getItem(i)!!
            // Picking the entry that is already checked keeps the popup open and does not call l.
            if (config.checked) return@setOnItemClickListener
            l(config.code)
            popupWindow?.dismiss()
        }
    }
}
