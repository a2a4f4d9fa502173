/*
 * Dialog that shows an SSID and password for the user to confirm. Sure calls l and then closes the
 * dialog; cancel closes it without calling l.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogWifiInfoCheckBinding
import com.xc.august.smart.extension.string

class WifiInfoCheckDialog(val ssid: String, val pwd: String) : BaseDialog<DialogWifiInfoCheckBinding>() {

    /**
     * Runs only on sure, before the dismiss.
     */
    var l = {}

    override fun initData() {
        mBinding.ssidCheck.text = "${requireContext().string(R.string.car_sys_wifi_ssid)}:$ssid"
        mBinding.ssidPwdCheck.text = "${requireContext().string(R.string.car_sys_wifi_pwd)}:$pwd"
        mBinding.cancel.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.sure.setOnClickListener {
            l()
            dismissAllowingStateLoss()
        }
    }

}
