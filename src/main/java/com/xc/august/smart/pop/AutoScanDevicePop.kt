/*
 * Shows a full-screen popup just below an anchor view, listing scanned devices under a count
 * header. The view is inflated once at construction. showPop wraps it in a new inner PopupWindow,
 * fills the list through initData and then positions it. updateData later refreshes the adapter
 * that is already bound. Taps on an item's child views go to the click callback, which does
 * nothing by default.
 */
package com.xc.august.smart.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.AutoScanDeviceAdapter
import com.xc.august.smart.widge.DividerDecoration

import common.device.DeviceAdvinfo

//  自动扫描设备弹窗
class AutoScanDevicePop(val context: Context): PopupWindow(context) {
    private lateinit var mView: View
    private lateinit var mRv: RecyclerView
    private lateinit var mAdapter: AutoScanDeviceAdapter
    /**
     * Created anew on every showPop call; the close listener from setView dismisses whichever
     * instance was created last.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var mDeviceNum: TextView

    init {
        setView(context)
    }

    private fun setView(context: Context) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_auto_scan_devicess, null)
        mRv = mView.findViewById(R.id.rv_devices)
        mDeviceNum = mView.findViewById(R.id.devices_num)
        // An empty listener makes this area clickable, so taps on it are consumed instead of
        // passing through.
        mView.findViewById<LinearLayout>(R.id.shadow).setOnClickListener {  }
        mView.findViewById<View>(R.id.close).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun showPop(v: View, data: List<DeviceAdvinfo>, onDismiss: () -> Unit) {
        popupWindow = PopupWindow(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        popupWindow.setOnDismissListener { onDismiss() }
        initData(data)
        // A background drawable, together with the outside-touchable and focusable settings, lets
        // outside taps and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // With clipping disabled, the full-size window may extend past the screen edges instead of
        // being shifted to fit.
        popupWindow.isClippingEnabled = false
        popupWindow.update()

        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // The y offset is the anchor's screen top plus its measured height: a top of 200 and a
        // height of 120 place the popup at 320, just below the anchor.
        popupWindow.showAtLocation(v, Gravity.TOP, 0, location[1] + v.measuredHeight)
    }

    private fun initData(data: List<DeviceAdvinfo>) {
        mAdapter = AutoScanDeviceAdapter(R.layout.item_audo_scan_device, data)
        mRv.layoutManager = LinearLayoutManager(context)
        // The guard keeps repeated showPop calls from stacking extra dividers on the same
        // RecyclerView; 12dp is rounded to pixels, so density 3 gives 36.
        if (mRv.itemDecorationCount == 0)
            mRv.addItemDecoration(DividerDecoration(lPadding = (MyApp.app.resources.displayMetrics.density * 12 + 0.5f).toInt(), color = color(context, R.color.divider_deep_gray_line_color)))
        mRv.adapter = mAdapter
        mDeviceNum.text = "${string(context, R.string.add_device_already_found)} (${data.size})"
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val deviceAdvinfo = mAdapter.getItem(position) as DeviceAdvinfo
            click(deviceAdvinfo)
        }

        // Past five items the list is fixed at 397dp (density 2 gives 794 px) so that it scrolls;
        // shorter lists keep the layout's height.
        if (data.size > 5)
            mRv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (MyApp.app.resources.displayMetrics.density * 397 + 0.5f).toInt())

    }

    /**
     * Before showPop the adapter is null, so nothing happens. Afterwards the count comes from the
     * adapter's itemCount, not from the list passed to showPop.
     */
    fun updateData() {
        mRv.adapter?.apply {
            notifyDataSetChanged()
            mDeviceNum.text = "${string(context, R.string.add_device_already_found)} (${itemCount})"
            if (itemCount > 5)
                mRv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (MyApp.app.resources.displayMetrics.density * 397 + 0.5f).toInt())
        }
    }

    var click: (DeviceAdvinfo) -> Unit = {  }
    /**
     * The JvmName annotation avoids a JVM signature clash with the setter generated for the click
     * property.
     */
    @JvmName("setClickKt") fun setClick(value: (DeviceAdvinfo) -> Unit) { click = value }
}
