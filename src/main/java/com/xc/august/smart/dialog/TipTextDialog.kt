/*
 * Shows one piece of text in a dialog with a fixed height.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogTipTextBinding

class TipTextDialog(private val tip:String) : BaseDialog<DialogTipTextBinding>() {
    override fun initData() {
        mBinding.tipView.text = tip
    }

    override fun initHeight(): Int {
        // Converts 98 dp to pixels with rounding: at density 3.0, 294.5 becomes 294.
        return (98 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }
}
