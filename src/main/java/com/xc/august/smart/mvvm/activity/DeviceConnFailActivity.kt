/*
 * Shows the add-device failure screen with four numbered troubleshooting tips. When both the Wi-Fi
 * name and the password were passed in, it also shows them. The retry button closes the add-device
 * setup screens and this one, so the user returns to where the flow began.
 */
package com.xc.august.smart.mvvm.activity

import android.os.Bundle
import android.view.View
import com.bradalia.lib.base.AppManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceConnFailBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.OtherActivity

class DeviceConnFailActivity: OtherActivity<ActivityDeviceConnFailBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }

        val ssid = intent.getStringExtra("ssid")?:""
        val pwd = intent.getStringExtra("ssidPwd")?:""
        // The Wi-Fi block is shown only when both extras are non-empty; if either one is missing
        // or empty, the block is hidden.
        if(ssid.length>0 && pwd.length>0){
            mBinding.wifiTip.visibility = View.VISIBLE
            mBinding.curSsid.setText(string(R.string.car_sys_wifi_ssid)+":"+ssid)
            mBinding.curSsidPwd.setText(string(R.string.car_sys_wifi_pwd)+":"+pwd)
        }else{
            mBinding.wifiTip.visibility = View.GONE
        }

        // The "1." to "4." prefixes are added here, so reordering these lines means renumbering
        // them by hand.
        mBinding.connFailOne.setText("1."+string(R.string.add_device_failed_3))
        mBinding.connFailTwo.setText("2."+string(R.string.add_device_failed_4))
        mBinding.connFailThree.setText("3."+string(R.string.add_device_failed_5))
        mBinding.connFailFour.setText("4."+string(R.string.add_device_fail_9))
        mBinding.deviceConnAgain.setOnClickListener {
            // Return to the start of the add-device flow
            AppManager.closeSpecialActivity(
                CoonDeviceWifiActivity::class.java,WlanActivity::class.java,SetDeviceWifiActivity::class.java,
                WlanGetActivity::class.java,WlanQrCodeActivity::class.java
            )
            finish()
        }
    }
}
