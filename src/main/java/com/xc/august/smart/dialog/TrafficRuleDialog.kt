/*
 * Bottom sheet with two choices, cancel and through, that report false or true to l and then
 * close. The view c closes the sheet without calling l.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogTrafficRuleBinding

class TrafficRuleDialog : BaseDialog<DialogTrafficRuleBinding>() {

    /**
     * Receives false from cancel and true from through, each time before the dialog is dismissed.
     */
    var l: (Boolean) -> Unit = {}
    @JvmName("setLKt") fun setL(value: (Boolean) -> Unit) { l = value }

    override fun initData() {
        mBinding.cancel.setOnClickListener {
            l.invoke(false)
            dismissAllowingStateLoss()
        }

        mBinding.through.setOnClickListener {
            l.invoke(true)
            dismissAllowingStateLoss()
        }

        mBinding.c.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initHeight(): Int {
        // Converts 168dp to pixels, rounded: at density 2.0 this gives 336 + 0.5 = 336.5, which
        // truncates to 336.
        return (MyApp.app.resources.displayMetrics.density * 168 + 0.5f).toInt()
    }

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initGravity() = Gravity.BOTTOM
}
