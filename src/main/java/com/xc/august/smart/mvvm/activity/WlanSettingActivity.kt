/*
 * Collects the password for one Wi-Fi network, named by the ssid extra, and hands it with the
 * fragment manager to the view model's connectWifi. The confirm button's enabled state follows the
 * password field's setEmpty callback, and loadDialog supplies a ConnWifiDialog for the same SSID.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityWlanSettingBinding
import com.xc.august.smart.dialog.BaseDialog
import com.xc.august.smart.dialog.ConnWifiDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.WlanSettingViewModel

/**
 * wifi连接界面
 */
class WlanSettingActivity: MiddleActivity<ActivityWlanSettingBinding, WlanSettingViewModel>() {
    override fun initData() {
        // ssid may be null if the extra is missing; the same value titles the toolbar and the
        // dialog.
        mViewModel.ssid = intent.getStringExtra("ssid")
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL { finish() }
        mBinding.toolbar.setCenterTitle(mViewModel.ssid)
        mBinding.wlanSure.setOnClickListener {
            mViewModel.connectWifi(mBinding.wlanPwd.text,supportFragmentManager)
        }
        mBinding.wlanPwd.setInputPwdHint(string(R.string.password))
        mBinding.wlanPwd.setEmpty {
            // The button is disabled whenever the callback reports true.
            mBinding.wlanSure.isEnabled = !it
        }
    }

    override fun loadDialog(): BaseDialog<*> {
       return ConnWifiDialog(mViewModel.ssid)
    }

    override fun initObserve() {

    }

    override fun reload() {
    }
}
