/*
 * Shows a small two-entry menu beside an anchor, built from the image and title of the first two
 * BottomNavigation items. Both rows share this object as their click handler. It passes the tapped
 * row's view id to listener and then dismisses. The inner PopupWindow is created on the first show
 * and reused afterward, with a fixed width of 140 dp.
 */
package com.xc.august.smart.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.extension.dimens

class TwoItemBlackPop(val context: Context,val data: List<BottomNavigation>) : PopupWindow(context),View.OnClickListener  {

    private  var popupWindow: PopupWindow? = null
    private lateinit var mView: View
    private lateinit var oneImg: ImageView
    private lateinit var oneText: TextView
    private lateinit var twoImg: ImageView
    private lateinit var twoText: TextView
    var listener: (Int) -> Unit = {  }
    init {
        setView(context)
    }

    @SuppressLint("InflateParams")
    private fun setView(context: Context) {
        val inflater = LayoutInflater.from(context)
        mView = inflater.inflate(R.layout.pop_two_item_black, null)
        oneImg = mView.findViewById(R.id.pop_two_one_img)
        // data needs at least two entries, since indexes 0 and 1 are read during construction; a
        // shorter list throws here.
        oneImg.setImageResource(data[0].resId)
        oneText = mView.findViewById(R.id.pop_two_one_text)
        oneText.text = data[0].title
        twoImg = mView.findViewById(R.id.pop_two_two_img)
        twoImg.setImageResource(data[1].resId)
        twoText = mView.findViewById(R.id.pop_two_two_text)
        twoText.text = data[1].title
        mView.findViewById<View>(R.id.one).setOnClickListener(this)
        mView.findViewById<View>(R.id.two).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // v.id is either R.id.one or R.id.two, the ids of the two rows, so callers match on those
        // ids rather than on a list position.
        listener(v.id)
        popupWindow?.dismiss()
    }

    fun show(view: View) {
        if (popupWindow == null)
            // Converts 140 dp to pixels, with 0.5 added before truncation. For example, density 3
            // gives 420.5, which becomes 420 px.
            popupWindow = PopupWindow(mView, (140 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)


        popupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.update()
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Gravity.END lines up the menu's end edge with the anchor's end edge. The menu is then
        // shifted left by margin_12 and up by 10 dp, which is 20 px at density 2 (20.5 truncated).
        popupWindow!!.showAsDropDown(view, -context.dimens(R.dimen.margin_12), -(10 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(), Gravity.END)
    }


}
