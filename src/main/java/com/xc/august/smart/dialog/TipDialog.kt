/*
 * Shows a one-button notice that cannot be closed by tapping outside. The button runs the optional
 * block, if one is given, and then dismisses.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogTipBinding

open class TipDialog(val des: String = "", private val sureDes: String = "", val block: (() -> Unit)? = null) :
    BaseDialog<DialogTipBinding>() {
    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        mBinding.tipContent.text = des;
        if (sureDes.isNotEmpty()) {
            mBinding.tipSure.text = sureDes
        }
        mBinding.tipSure.setOnClickListener {
            block?.invoke()
            dismiss()
        }
    }

    override fun initWidth(): Int {
        // Converts 285 dp to pixels with rounding: at density 2.0, 570.5 becomes 570.
        return (285 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }
}
