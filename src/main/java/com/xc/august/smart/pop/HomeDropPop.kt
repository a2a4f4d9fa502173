/*
 * Shows a full-width drop-down list of PlaceInfo entries over an anchor view and reports which
 * place the user picks. The layout is inflated once, at construction. The inner PopupWindow is
 * created on the first show, and so is the TopPlaceAdapter unless one was already supplied through
 * setMAdapter. A row click calls listener only when the row's placeId differs from the adapter's
 * checkedId, and then dismisses. A click on the home_manger view calls manager and then dismisses.
 */
package com.xc.august.smart.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.adapter.TopPlaceAdapter
import common.place.PlaceInfo

class HomeDropPop(val context: Context, private val data: List<PlaceInfo>, private val checkedId: String) : PopupWindow(context) {

    /**
     * The window that show displays, kept separate from this object's own PopupWindow base.
     */
    private var popupWindow: PopupWindow? = null
    private lateinit var mRootView: LinearLayout
    private lateinit var mRcy: RecyclerView
    private var mAdapter: TopPlaceAdapter? = null
    private lateinit var homeManger: LinearLayout

    var listener: (PlaceInfo) -> Unit = { }
    @JvmName("setListenerKt") fun setListener(value: (PlaceInfo) -> Unit) { listener = value }

    var manager: () -> Unit = {}
    @JvmName("setManagerKt") fun setManager(value: () -> Unit) { manager = value }

    private var lastPos = 0
    init {
        setView(context)
    }

    @SuppressLint("InflateParams")
    private fun setView(context: Context) {
        val inflater = LayoutInflater.from(context)
        mRootView = inflater.inflate(R.layout.pop_home_drop, null) as LinearLayout
        mRcy = mRootView.findViewById(R.id.top_place_rcy)
        homeManger = mRootView.findViewById(R.id.home_manger)
    }

    fun getMAdapter() = mAdapter

    fun setMAdapter(mAdapter: TopPlaceAdapter?) {
        this.mAdapter = mAdapter
    }

    fun show(view: View, home: Boolean = true) {
        if (popupWindow == null)
            popupWindow = PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This wiring runs only while no adapter exists, so an adapter set through setMAdapter
        // beforehand skips the layout manager, the click handling and the home flag below.
        if (mAdapter == null) {
            mAdapter = TopPlaceAdapter(R.layout.item_top_place, data, checkedId)
            mRcy.layoutManager = LinearLayoutManager(context)
            mRcy.adapter = mAdapter
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                val location = mAdapter?.getItem(position)!!
                val pos = mAdapter?.checkedId
                // only report a place that differs from the currently checked one
                if (location.placeId != pos) {
                    listener(location)
                }
                popupWindow?.dismiss()
            }
            // The home flag only takes effect on this first build, because later calls to show
            // skip the whole block.
            if (home) {
                homeManger.visibility = View.VISIBLE
            }
        }
        // A transparent background combined with outside touch and focus lets a tap outside the
        // list dismiss it.
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.update()
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A y offset of minus the anchor's measured height lifts the list onto the anchor. For
        // example, a 48 px anchor puts the list's top at the anchor's top instead of 48 px lower.
        popupWindow!!.showAsDropDown(view, 0, -view.measuredHeight, Gravity.TOP)
        homeManger.setOnClickListener {
            manager()
            popupWindow?.dismiss()
        }
    }
}
