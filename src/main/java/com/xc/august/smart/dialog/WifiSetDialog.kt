/*
 * Builds a dialog that shows the given SSID and hands the typed password to `ok`, or calls
 * `cancel`. Either button runs its callback first and then dismisses the dialog.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.databinding.DialogSetWifiBinding

class WifiSetDialog(val ssid: String = ""): BaseDialog<DialogSetWifiBinding>() {
    var ok: (String)-> Unit = {}
    var cancel: ()-> Unit = {}
    override fun initData() {

        // An empty SSID leaves the label as the layout defines it.
        if (ssid.isNotEmpty()) {
            mBinding.ssidTv.text = "SSID: $ssid"
        }

        mBinding.cancelWifi.setOnClickListener {
            cancel.invoke()
            dismissAllowingStateLoss()
        }

        mBinding.sureWifi.setOnClickListener {
            ok.invoke(mBinding.pwdEdt.text.toString())
            dismissAllowingStateLoss()
        }

    }

}
