/*
 * Shows the pop_talkback layout as a full-width drop-down below an anchor, using a height the
 * caller chooses. When the window closes, the onDismiss callback runs. Each showPop builds a fresh
 * PopupWindow around the same inflated view. Any exception thrown while setting up or showing it
 * is caught and dropped.
 */
package com.xc.august.smart.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.xc.august.smart.R

class TalkbackPop(val context: Context)  : PopupWindow(context) {

    private var popupWindow: PopupWindow? = null
    private lateinit var mView: View
     /**
      * Runs whenever the window from the latest showPop closes, which includes closing on an
      * outside tap.
      */
     var onDismiss: ()->Unit = {}
    init {
        setView(context)
    }

    @SuppressLint("InflateParams")
    private fun setView(context: Context){
        val inflater = LayoutInflater.from(context)
        mView = inflater.inflate(R.layout.pop_talkback, null)
        mView.setOnClickListener {
            Log.e("msg","talkback  end  ")
        }
    }

    fun showPop(v: View,height: Int) {
        try {
            popupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, height)
            popupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isFocusable = true
            // Clipping is off so that a height reaching past the screen edge is not cut to fit.
            popupWindow!!.isClippingEnabled=false
            popupWindow!!.update()
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            popupWindow!!.showAsDropDown(v)
            popupWindow!!.setOnDismissListener {
                onDismiss()
            }
        }catch (e:Exception){
        }
    }
}
