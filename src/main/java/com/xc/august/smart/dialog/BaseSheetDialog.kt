package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding

/**
 * BaseDialog shown as a sheet along the bottom edge, as wide as the screen.
 */
abstract class BaseSheetDialog<VB : ViewBinding> : BaseDialog<VB>() {

    override fun initGravity(): Int = Gravity.BOTTOM

    override fun initWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
}
