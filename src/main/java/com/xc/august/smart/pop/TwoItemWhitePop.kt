/*
 * Shows a two-entry menu in a popup below an anchor view. The layout is inflated once at
 * construction and filled from the first two entries of data. The window that is actually shown is
 * an inner PopupWindow, created on the first call to show. Tapping an entry passes the tapped
 * view's id to listener and then dismisses the popup; tapping the root background only dismisses
 * it.
 */
package com.xc.august.smart.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.xc.august.smart.R
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.extension.screenHeight

@SuppressLint("InflateParams")
class TwoItemWhitePop(
    val context: Context,
    val data: List<BottomNavigation>
) : PopupWindow(context), View.OnClickListener {

    private lateinit var mView: View
    private lateinit var oneImg: ImageView
    private lateinit var oneText: TextView
    private lateinit var twoImg: ImageView
    private lateinit var twoText: TextView
    private var popupWindow: PopupWindow? = null

    var listener: (Int) -> Unit = {}

    init {
        setView(context)
    }

    private fun setView(context: Context) {
        val inflater = LayoutInflater.from(context)
        mView = inflater.inflate(R.layout.pop_two_item_white, null)
        oneImg = mView.findViewById(R.id.pop_two_one_img)
        // data needs at least two entries, or construction fails with IndexOutOfBoundsException.
        oneImg.setImageResource(data[0].resId)
        oneText = mView.findViewById(R.id.pop_two_one_text)
        oneText.text = data[0].title
        twoImg = mView.findViewById(R.id.pop_two_two_img)
        twoImg.setImageResource(data[1].resId)
        twoText = mView.findViewById(R.id.pop_two_two_text)
        twoText.text = data[1].title
        mView.findViewById<View>(R.id.one).setOnClickListener(this)
        mView.findViewById<View>(R.id.two).setOnClickListener(this)
        // Dismisses without calling listener, so a tap outside both entries gives no callback.
        mView.findViewById<View>(R.id.two_pop_root).setOnClickListener { popupWindow?.dismiss() }
    }

    override fun onClick(v: View) {
        // The listener gets the view id (R.id.one or R.id.two), not a list position.
        listener(v.id)
        popupWindow?.dismiss()
    }

    fun show(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The height is computed only on the first show, so later shows keep it even if the anchor
        // has moved. For example, with screenHeight 2000, an anchor top at y 300 and an anchor
        // height of 100, the height is 1600.
        if (popupWindow == null)
            popupWindow = PopupWindow(
                mView, ViewGroup.LayoutParams.MATCH_PARENT,
                context.screenHeight() - location[1] - view.measuredHeight
            )
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.update()
        mView.measure(0, 0)
        popupWindow!!.showAsDropDown(view)
    }

}
