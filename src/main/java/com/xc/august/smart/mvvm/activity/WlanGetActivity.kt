/*
 * Collects a Wi-Fi SSID and password for device setup and hands them to a setup screen chosen by
 * the device's type codes. initData wires the views. getWlan asks for location permission, then
 * prefills the SSID from the current connection and the password from Persistence, keyed by SSID.
 * Next opens WifiInfoCheckDialog. Its confirm callback saves the pair and starts a BLE, Maple or
 * QR-code flow, and the BLE flow is gated by bluetoothPermission. A network picked in WlanActivity
 * comes back through onActivityResult, and tip_24 messages from the view model show in tip5g.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityWlanGetBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.WifiInfoCheckDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.WlanGetViewModel
import com.xc.august.smart.utils.InputFilterUtils
import com.xc.august.smart.utils.Persistence

class WlanGetActivity : MiddleActivity<ActivityWlanGetBinding, WlanGetViewModel>() {
    /**
     * Read from the "device" extra in initData and null when that extra is absent. When null,
     * every types check is false, so Next falls through to the QR-code flow and apMode stays
     * invisible.
     */
    var device: DeviceType? = null



    override fun initData() {
        mBinding.toolbar.l = {
            finish()
        }
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.ssid.filters = arrayOf(InputFilterUtils.getTextFilter())
        getWlan()
        mBinding.wlanQrcodeNext.setOnClickListener {


            // Only the SSID is required; an empty password is passed on unchanged.
            if (mBinding.ssid.text.isNullOrEmpty()) {
                showToast(this, string(this, R.string.please_input_wifi_ssid))
                return@setOnClickListener
            }

            WifiInfoCheckDialog(mBinding.ssid.text.toString(), mBinding.wlanPassword.text.toString()).also {
                // The password is stored under the SSID before navigating, so getWlan and
                // onActivityResult can prefill it later. The type checks run in order, so a device
                // listing both 59 and 56 takes the BLE branch.
                it.l = {
                    Persistence.putString(mBinding.ssid.text.toString(), mBinding.wlanPassword.text.toString())
                    if (device?.types?.contains(59) == true || device?.types?.contains(
                            60
                        ) == true
                    ) {
                        val intent = Intent(this@WlanGetActivity, DeviceConnActivity::class.java)
                        intent.putExtra("pwd", mBinding.wlanPassword.text.toString())
                        intent.putExtra("type", DeviceConnActivity.LinkType.BLE)
                        intent.putExtra("ssid", mBinding.ssid.text.toString())
                        intent.putExtra("device", device)
                        // The BLE screen starts only from inside the permission callback, not
                        // directly here.
                        bluetoothPermission(intent)
                    } else if (device?.types?.contains(56) == true) {
                        val intent = Intent(this@WlanGetActivity, MapleDeviceConnActivity::class.java)
                        intent.putExtra("json", WlanQrCode(mBinding.ssid.text.toString(), mBinding.wlanPassword.text.toString()))
                        intent.putExtra("device", device)
                        this@WlanGetActivity.startActivity(intent)
                    } else {
                        val intent = Intent(this@WlanGetActivity, WlanQrCodeActivity::class.java)
                        intent.putExtra("json", WlanQrCode(mBinding.ssid.text.toString(), mBinding.wlanPassword.text.toString()))
                        intent.putExtra("device", device)
                        this@WlanGetActivity.startActivity(intent)
                    }

                }
            }.show(supportFragmentManager, "WifiInfoCheckDialog")



        }

        mBinding.wlanList.setOnClickListener {
            val intent = Intent(this@WlanGetActivity, WlanActivity::class.java)
            intent.putExtra("type", 1933)
            // 291 is the request code that onActivityResult matches to read back the chosen SSID.
            startActivityForResult(intent, 291)
        }

        mBinding.apMode.setOnClickListener {
            val intent = Intent(this, CoonDeviceWifiActivity::class.java)
            intent.putExtra("device", device)
            startActivity(intent)
            // Unlike the other launches, this one also closes the current screen, so back does not
            // return here.
            finish()
        }
        mBinding.apMode.visibility =
            if (device?.types?.contains(52) == true || device?.types?.contains(
                    58
                ) == true
            ) View.VISIBLE else View.INVISIBLE

        // After each click the checkbox is checked exactly when the password is masked. Resetting
        // the selection keeps the cursor at the end after the transformation changes.
        mBinding.wlanPasswordEye.setOnClickListener {
            if (mBinding.wlanPasswordEyeCk.isChecked) {
                mBinding.wlanPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mBinding.wlanPasswordEyeCk.isChecked = false
            } else {
                mBinding.wlanPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                mBinding.wlanPasswordEyeCk.isChecked = true
            }
            mBinding.wlanPassword.setSelection(mBinding.wlanPassword.text.length)
        }
        // A simulated click at startup applies a transformation that matches the checkbox state it
        // leaves behind.
        mBinding.wlanPasswordEye.performClick()
    }


    private fun getWlan() {
        requestPermissions(
            (arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        ) {
            // Denial shows a dialog whose confirm calls getWlan again, so the request can repeat
            // until granted or dismissed.
            if (it is PermissionState.Denied) {
                getWlanTip()
            } else if (it == PermissionState.GRANTED) {
                val wlanManager = getSystemService(WIFI_SERVICE) as WifiManager
                if (wlanManager.isWifiEnabled) {
                    val wifiInfo = wlanManager.connectionInfo
                    // connectionInfo may report the SSID in quotes; for example "\"Home\"" becomes
                    // Home after stripping.
                    var ssidCache = (wifiInfo?.ssid ?: "")
                    // strip the surrounding quotes of the reported SSID
                    if (ssidCache.isNotEmpty() && ssidCache.startsWith("\"") && ssidCache.endsWith("\"")) {
                        ssidCache = ssidCache.substring(1, ssidCache.length - 1)
                    }
                    mBinding.ssid.setText(ssidCache)
                    mBinding.wlanPassword.setText(
                        Persistence.getString(
                            ssidCache,
                            ""
                        )
                    )

                    // 5 GHz band
                    if (wifiInfo.frequency in 4901..5899) {
                        // The view model is queried only for connections in this band, and its
                        // answer arrives through tip_24.
                        mViewModel.getWifi(ssidCache)
                    }

                }
                // This also runs when Wi-Fi is off, so the tip appears whenever no SSID could be
                // prefilled.
                if (mBinding.ssid.text.isNullOrEmpty()) {
                    mViewModel.sendTipStr(string(this, R.string.add_device_wifi_tips_1))
                }
            } else if (it is PermissionState.UnPrompted) {

            }
        }
    }

    /**
     * If permission is granted and the adapter is already on, the intent starts. Otherwise
     * enable() is called and this callback does not start the activity.
     */
    internal fun bluetoothPermission(intent: Intent) {
        requestPermissions(
            (arrayOf(
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
            ))
        ) {
            if (it is PermissionState.Denied) {
                bluetoothPermissionTip(intent)
            } else if (it == PermissionState.GRANTED) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter.isEnabled) {
                    startActivity(intent)
                } else {
                    bluetoothAdapter.enable()
                }
            } else if (it is PermissionState.UnPrompted) {

            }
        }
    }

    /**
     * Confirm repeats the permission request with the same intent; cancel closes this screen.
     */
    fun bluetoothPermissionTip(intent: Intent) {
        SureDialog("当前设备需要通过蓝牙配置上网功能，请打开蓝牙").apply {
            l = {
                bluetoothPermission(intent)
            }
            c = {
                finish()
            }
        }.show(supportFragmentManager, "SureDialog")
    }

    /**
     * Confirm retries getWlan; cancel leaves the SSID field for manual entry.
     */
    fun getWlanTip() {
        SureDialog(string(this, R.string.get_system_wlan_tip)).apply {
            l = {
                getWlan()
            }
            c = {
            }
        }.show(supportFragmentManager, "SureDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results are ignored. A null SSID clears the field, and the
        // password lookup then uses an empty key.
        if (RESULT_OK == resultCode && requestCode == 291) {
            val ssidStr = data?.getStringExtra("ssid")
            mBinding.ssid.setText(ssidStr)
            mBinding.wlanPassword.setText(Persistence.getString(ssidStr ?: "", ""))
            // The old tip is hidden before the view model checks the newly chosen SSID.
            mBinding.tip5g.visibility = View.GONE
            if (ssidStr != null) {
                mViewModel.sendTipStr("")
                mViewModel.getWifi(ssidStr)
            }
        }
    }

    override fun initObserve() {
        // Every emission makes tip5g visible, including the empty string sent from
        // onActivityResult.
        mViewModel.tip_24.observe(this) {
            mBinding.tip5g.text = it
            mBinding.tip5g.visibility = View.VISIBLE
        }
    }


    override fun reload() {
    }
}
