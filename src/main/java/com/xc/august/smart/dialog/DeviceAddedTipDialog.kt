/*
 * Non-cancellable tip dialog showing a message and a device ID, running the optional block before
 * closing on confirm.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogDeviceAddedTipBinding

/**
 * 展示提示内容和设备ID
 */
open class DeviceAddedTipDialog(
        val des:String = "",
        private val did: String = "",
        val block: (() -> Unit)? = null) : BaseDialog<DialogDeviceAddedTipBinding>() {

    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        mBinding.tipContent.text = des
        mBinding.deviceId.text = did
        mBinding.tipSure.setOnClickListener {
            block?.invoke()
            dismiss()
        }
    }

    /**
     * Fixed width of 285 dp in pixels, e.g. 570 at density 2 after rounding.
     */
    override fun initWidth(): Int = (285 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

}
