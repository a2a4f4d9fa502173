/*
 * Collects a Wi-Fi password for the SSID passed in and starts the device connection screen. If the
 * device's types include WIFI_SMARTBLELINK_ADD, the SSID and password are packed into a WlanQrCode
 * for MapleDeviceConnActivity. Otherwise DeviceConnActivity gets separate pwd, ssid and did extras
 * with LinkType.SETWIFI. The connect button is enabled only while the password field is non-empty.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.bradalia.lib.base.AppManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySetDeviceWifiBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SetDeviceWifiViewModel

class SetDeviceWifiActivity : MiddleActivity<ActivitySetDeviceWifiBinding, SetDeviceWifiViewModel>() {

    override fun initObserve() {
    }

    override fun reload() {
    }

    override fun initData() {
        mBinding.wlanPwd.setInputPwdHint(string(R.string.please_input_wifi_pwd))
        mBinding.toolbar.setL {
            finish()
        }

        // Can be null; it is shown as is and replaced by an empty string when packed into
        // WlanQrCode.
        mViewModel.ssid = intent.getStringExtra("ssid")
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?

        mBinding.wlanText.text = mViewModel.ssid

        mBinding.connWifi.setOnClickListener {
            // A password of only spaces does nothing, and the trimmed text is what gets sent.
            if (mBinding.wlanPwd.text.trim().toString().isNotEmpty()) {
                val intent: Intent
                if (mViewModel.device?.types?.contains(DeviceType.WIFI_SMARTBLELINK_ADD) == true) {
                    intent = Intent(this, MapleDeviceConnActivity::class.java)
                    intent.putExtra("json", WlanQrCode(mViewModel.ssid?:"", mBinding.wlanPwd.text.trim().toString()))
                    intent.putExtra("device", mViewModel.device)
                }else{
                    intent = Intent(this, DeviceConnActivity::class.java)
                    intent.putExtra("pwd", mBinding.wlanPwd.text.trim().toString())
                    intent.putExtra("type", DeviceConnActivity.LinkType.SETWIFI)
                    intent.putExtra("ssid", mViewModel.ssid)
                    intent.putExtra("did", mViewModel.device?.did)
                    intent.putExtra("device", mViewModel.device)
                }

                startActivity(intent)
                // After the connection screen starts, CoonDeviceWifiActivity is closed through
                // AppManager while this activity stays open.
                AppManager.closeSpecialActivity(CoonDeviceWifiActivity::class.java)
            }

        }

        mBinding.wlanList.setOnClickListener {


            startActivity(Intent(this, WlanActivity::class.java).also {
                it.putExtra("device", mViewModel.device)
            })


        }

        // The callback gets true when the field is empty, which disables the connect button.
        mBinding.wlanPwd.setEmpty {
            mBinding.connWifi.isEnabled = !it
        }
    }
}
