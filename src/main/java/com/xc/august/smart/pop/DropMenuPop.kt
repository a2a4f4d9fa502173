/*
 * Shows a full-screen drop-down menu of OptionPicker rows just below an anchor view. showPop wraps
 * the view inflated at construction in a new inner PopupWindow, binds the adapter through initData
 * and positions the popup. setNewData replaces the rows on that same adapter afterwards. Picks of
 * First or Second rows are reported through listener and close the menu, while Parent rows expand
 * in place.
 */
package com.xc.august.smart.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.OptionLevel
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.adapter.DropMenuAdapter
import com.xc.august.smart.widge.DividerDecoration

class DropMenuPop(val context: Context): PopupWindow(context) {

    private lateinit var mView: View
    private lateinit var mDropMenu: RecyclerView
    private lateinit var menuAdapter: DropMenuAdapter
    /**
     * Created anew on every showPop call; the bottom-area listener dismisses whichever instance
     * was created last.
     */
    private lateinit var popupWindow: PopupWindow

    init {
        setView(context)
    }

    //初始化下拉菜单弹出框
    private fun setView(context: Context) {

        mView = LayoutInflater.from(context).inflate(R.layout.pop_drop_menu, null)
        mDropMenu = mView.findViewById(R.id.rv_drop_menu)
        // Tapping the bottom area dismisses the popup, which in turn fires onDismiss.
        mView.findViewById<View>(R.id.bottom).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun showPop(v: View, data: List<OptionPicker>) {
        popupWindow = PopupWindow(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The lambda reads onDismiss at the moment the popup closes, so a callback set after
        // showPop still applies.
        popupWindow.setOnDismissListener { onDismiss() }
        initData(data)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isClippingEnabled = false
        popupWindow.update()

        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Places the popup's top at the anchor's screen top plus its measured height, so a top of
        // 200 and a height of 120 give 320.
        popupWindow.showAtLocation(v, Gravity.TOP, 0, location[1] + v.measuredHeight)
    }

    private fun initData(data: List<OptionPicker>) {
        menuAdapter = DropMenuAdapter(R.layout.item_drop_menu, data)
        mDropMenu.layoutManager = LinearLayoutManager(context)
        // The guard keeps repeated showPop calls from adding another divider to the same
        // RecyclerView.
        if (mDropMenu.itemDecorationCount == 0) {
            mDropMenu.addItemDecoration(DividerDecoration(lPadding = (MyApp.app.resources.displayMetrics.density * 12 + 0.5f).toInt(), color = color(context, R.color.divider_deep_gray_line_color)))
        }
        mDropMenu.adapter = menuAdapter
        menuAdapter.setOnItemClickListener { _, _, position ->
            val currPicker = menuAdapter.getItem(position) as OptionPicker
            // For First and Second rows, setItemChecked marks the row, its result goes to
            // listener, and then the menu closes.
            when (currPicker.level) {
                OptionLevel.First, OptionLevel.Second -> {
                    val selectPicker = menuAdapter.setItemChecked(position)
                    listener(selectPicker)
                    popupWindow.dismiss()
                }
                // Parent rows only reveal their children through showChild, and the menu stays
                // open.
                OptionLevel.Parent -> {
                    menuAdapter.showChild(position)
                }
            }
        }

    }

    /**
     * menuAdapter is lateinit, so calling this before showPop throws.
     */
    fun setNewData(data: List<OptionPicker>) {
        menuAdapter.setNewData(data)
    }

    var listener: (OptionPicker?) -> Unit = {  }
    /**
     * The JvmName annotation avoids a JVM signature clash with the setter generated for the
     * listener property.
     */
    @JvmName("setListenerKt") fun setListener(value: (OptionPicker?) -> Unit) { listener = value }
    var onDismiss: () -> Unit = {  }
    /**
     * The JvmName annotation avoids a clash with the generated setter for onDismiss.
     */
    @JvmName("setOnDismissKt") fun setOnDismiss(value: () -> Unit) { onDismiss = value }
}
