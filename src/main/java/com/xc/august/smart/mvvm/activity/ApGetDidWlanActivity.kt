/*
 * Walks the user onto the device hotspot. The view model supplies the hotspot SSID and password,
 * which fill the fields and the step-one text. A copy button puts the password on the clipboard.
 * The settings button first asks for location permissions, then checks the current SSID. If the
 * phone is already on the hotspot, it opens ApGetDidActivity with the device extra. Otherwise it
 * opens the system Wi-Fi settings, and the SSID is checked again once that screen returns.
 */
package com.xc.august.smart.mvvm.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCoonDeviceWifiBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.CoonDeviceWifiViewModel

class ApGetDidWlanActivity : MiddleActivity<ActivityCoonDeviceWifiBinding, CoonDeviceWifiViewModel>() {

    override fun initObserve() {
        mViewModel.wifi.observe(this){
            mBinding.deviceWlanSsid.setText(it.ssid)
            mBinding.deviceWlanPwd.setText(it.pwd)
            // The SSID is wrapped in single quotes after the tip, so ssid X gives tip + 'X'.
            mBinding.stepOneText.setText(string(this@ApGetDidWlanActivity,R.string.coon_device_wifi_one_tip)+"'"+it.ssid+"'")
        }
    }

    override fun initData() {
        // appName() fills the format placeholder in the localized step-two template.
        mBinding.stepTwoText.setText(String.format(resources.getString(R.string.coon_device_wifi_two_tip),appName()))
        // Kept on the view model so checkSsid and onActivityResult can forward it to
        // ApGetDidActivity.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL(l={
            finish()
        })
        mBinding.goToWifiSetting.setOnClickListener {
            connWifi()
        }
        mViewModel.getCDRWifi()
        mBinding.deviceWlanPwdCopy.setOnClickListener {
            try {
                val mClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                mClipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        mBinding.deviceWlanPwd.text.toString()
                    )
                )
                showToast(this, string(this@ApGetDidWlanActivity,R.string.copy_text_success))
            } catch (ex: Exception) {
            }
        }
    }

    fun checkSsid() {
        val wm = getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A null connectionInfo or null SSID becomes "", which fails the prefix test and falls
        // through to Wi-Fi settings.
        val symbol = wm.connectionInfo?.ssid?:""
        // WifiManager returns UTF-8 SSIDs wrapped in double quotes, so the prefix includes the
        // leading quote. For example, a network reported as "LLM_01" matches.
        if (symbol.startsWith("\"LLM_")) {
            val intent= Intent(this, ApGetDidActivity::class.java)
            intent.putExtra("device",mViewModel.device)
            startActivity(intent)
        }else{
            // Not on the device hotspot yet: open the system Wi-Fi settings
            startActivityForResult(Intent("android.settings.WIFI_SETTINGS"),273)
        }
    }

    fun connWifi() {
        requestPermissions(arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )){
            // Reading the SSID needs location permission on recent Android versions. If permission
            // is denied, nothing happens.
            if(it==PermissionState.GRANTED){
                checkSsid()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs for every returning result, whatever the request code. After 350 ms it repeats
        // the hotspot check. If the phone is not on an LLM_ network, the user simply stays on this
        // screen.
        mBinding.deviceWlanSsid.postDelayed({
            val mWifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = mWifiManager.connectionInfo
            val ssid = wifiInfo?.ssid?:""
            if (ssid.startsWith("\"LLM_")) {
                val intent= Intent(this, ApGetDidActivity::class.java)
                intent.putExtra("device",mViewModel.device)
                startActivity(intent)
            }
        },350)
    }

    override fun reload() {
    }
}
