/*
 * Guides the user to connect the phone to a device's Wi-Fi. It shows the network name and password
 * supplied by the view model and lets the user copy the password. After location permission is
 * granted, it either moves on to WlanActivity when the phone is already on a matching network or
 * opens the system Wi-Fi settings. On return from settings, it re-checks the connected SSID after
 * a short delay and continues only on a match. The device passed in the Intent decides which view
 * model loader runs, which type extra is forwarded, and whether the QR-code option is shown.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import com.bradalia.lib.util.showToast
import com.orhanobut.logger.Logger
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCoonDeviceWifiBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.CoonDeviceWifiViewModel

class CoonDeviceWifiActivity : MiddleActivity<ActivityCoonDeviceWifiBinding, CoonDeviceWifiViewModel>() {

    override fun reload() {
    }

    override fun initObserve() {
        mViewModel.wifi.observe(this) { wifi ->
            mBinding.deviceWlanSsid.text = wifi.ssid
            mBinding.deviceWlanPwd.text = wifi.pwd
            mBinding.stepOneText.text =
                string(R.string.coon_device_wifi_one_tip) + "'${wifi.ssid}'"
        }
    }

    override fun initData() {
        mBinding.stepTwoText.text = String.format(
            resources.getString(R.string.coon_device_wifi_two_tip),
            appName()
        )
        // The device may be null. Every later test compares a safe call with true, so a null
        // device takes the else paths: getWlan, type 1931 and an invisible QR button.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.goToWifiSetting.setOnClickListener {
            // On recent Android versions, reading the connected SSID depends on location access,
            // so checkSsid runs only once permission is granted.
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                if (it == PermissionState.GRANTED) {
                    checkSsid()
                }
            }
        }
        if (mViewModel.device?.types?.contains(DeviceType.WIFI_SMARTBLELINK_ADD) == true) {
            mViewModel.setHFWlan()
        } else {
            mViewModel.getWlan()
        }
        mBinding.deviceWlanPwdCopy.setOnClickListener {
            try {
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text is whatever the password field shows, which is the last value
                // set by the wifi observer.
                val clipData = ClipData.newPlainText("Label", mBinding.deviceWlanPwd.text.toString())
                cm.setPrimaryClip(clipData)
                showToast(string(R.string.copy_text_success))
            } catch (e: Exception) {
            }
        }
        mBinding.qrcodeMode.setOnClickListener {
            startActivity(Intent(this,WlanGetActivity::class.java).apply {
                putExtra("device",mViewModel.device)
            })
            // Finishing here means that pressing back from WlanGetActivity does not return to this
            // screen.
            finish()
        }
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        mBinding.qrcodeMode.visibility = if(mViewModel.device?.types?.contains(DeviceType.WIFI_DEVICE_ADD) == true) View.VISIBLE else View.INVISIBLE
    }

    fun checkSsid() {
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Null connection info becomes an empty string, which matches neither test and leads to
        // the settings screen.
        var wifiId = wifiInfo?.ssid ?: ""
        // The reported SSID is wrapped in quotes
        if ((wifiId.startsWith("\"LLM_") || wifiId == "\"Linklemo\"")) {
            // The SSID must still carry its quotes: "\"LLM_01\"" passes, while an unquoted LLM_01
            // would not.
            startActivity(Intent(this, WlanActivity::class.java).apply {
                putExtra("device", mViewModel.device)
                putExtra("type", if (mViewModel.device?.types?.contains(DeviceType.WIFI_SMARTBLELINK_ADD) == true) 1935 else 1931)
            })
        } else {
            // The result arrives in onActivityResult, which repeats the SSID test after a delay.
            startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 273)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult ")
        // The check runs 350 ms after return, through the SSID view's handler, so it reads
        // connection info a moment after the activity resumes.
        mBinding.deviceWlanSsid.postDelayed({
            val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            var wifiId = wifiInfo?.ssid ?: ""
            Logger.d("onActivityResult wifiId = $wifiId")
            // This is the same test as in checkSsid, but with no settings fallback: a non-matching
            // network leaves the user on this page.
            if ((wifiId.startsWith("\"LLM_") || wifiId == "\"Linklemo\"")) {
                    startActivity(Intent(this, WlanActivity::class.java).apply {
                            putExtra("device", mViewModel.device)
                            putExtra("type", if (mViewModel.device?.types?.contains(DeviceType.WIFI_SMARTBLELINK_ADD) == true) 1935 else 1931)
                        })
            }
        }, 350)
    }
}
