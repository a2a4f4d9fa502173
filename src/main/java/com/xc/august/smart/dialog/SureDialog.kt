/*
 * Asks for confirmation with a message and two buttons. Each button runs its callback and then
 * dismisses; l (confirm) and c (cancel) default to doing nothing.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.databinding.DialogSureBinding

class SureDialog(val text: String = "", val sureText: String = "") :
    BaseDialog<DialogSureBinding>() {
    var l: () -> Unit = {}
    @JvmName("setLKt") fun setL(value: () -> Unit) { l = value }
    var c: () -> Unit = {}
    @JvmName("setCKt") fun setC(value: () -> Unit) { c = value }
    override fun initData() {
        mBinding.sureTip.text = text;
        // An empty sureText keeps the layout's own label on the button.
        if (sureText.isNotEmpty()) {
            mBinding.sure.text = sureText
        }
        mBinding.cancel.setOnClickListener {
            c()
            dismissAllowingStateLoss()
        }
        mBinding.sure.setOnClickListener {
            l()
            dismissAllowingStateLoss()
        }
    }
}
