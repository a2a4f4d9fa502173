/*
 * Asks for confirmation with a title, a message and two buttons. l runs on confirm and c on
 * cancel, each before the dialog closes, and both default to doing nothing.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.databinding.DialogTitleSureBinding

class TitleSureDialog(val text: String = "", val title: String = "",val sureText: String = "") :
    BaseDialog<DialogTitleSureBinding>() {
    var l: () -> Unit = {}
    var c: () -> Unit = {}
    override fun initData() {
        mBinding.sureTip.text = text;
        if (sureText.isNotEmpty()) {
            mBinding.sure.text = sureText
        }
        // An empty title or sureText leaves the layout's own text in place.
        if (title.isNotEmpty()){
            mBinding.titleSure.text = title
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
