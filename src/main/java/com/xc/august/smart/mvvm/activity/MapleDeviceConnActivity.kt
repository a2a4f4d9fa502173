/*
 * Provisions a device onto Wi-Fi. It picks a BLE or soft-AP linker from the device's type list,
 * gives it the SSID and password from the QR-code extra, and starts it. Most OnLinkListener
 * callbacks only log; onFinished hands the device id to the view model to check the Wi-Fi setup.
 * The linker is created in initData and released in onDestroy, so every callback and destroy call
 * depends on initData having run first.
 */
package com.xc.august.smart.mvvm.activity

import android.net.wifi.WifiInfo
import android.util.Log
import com.bradalia.lib.util.showToast
import com.xc.august.smart.databinding.ActivityDeviceConnBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.maple.LinkedModule
import com.xc.august.smart.maple.Linker
import com.xc.august.smart.maple.OnLinkListener
import com.xc.august.smart.maple.aplink.v1.ApLinker
import com.xc.august.smart.maple.smartBleLink.LinkingError
import com.xc.august.smart.maple.smartBleLink.LinkingProgress
import com.xc.august.smart.maple.smartBleLink.v1.BleLinker
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceConnModel

class MapleDeviceConnActivity : MiddleActivity<ActivityDeviceConnBinding, DeviceConnModel>(),
    OnLinkListener {
    lateinit var mBleLinker: Linker

    override fun initData() {
        // Both extras may be missing, which leaves these fields null; the SSID and password below
        // then fall back to empty strings.
        qrcode = intent.getSerializableExtra("json") as WlanQrCode?
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL {
            finish()
        }
        // Devices of type 55 are provisioned over BLE, all others over the soft AP
        if (device?.types?.contains(DeviceType.BLE_SMARTBLELINK_ADD) == true) {
            mBleLinker = BleLinker.getInstance(this)
        } else {
            mBleLinker = ApLinker.getInstance(this)
        }
        mBleLinker.init()
        mBleLinker.setOnLinkListener(this)
        mBleLinker.setSsid(qrcode?.ssid ?: "")
        mBleLinker.setPassword(qrcode?.pass ?: "")
        if (mBleLinker is BleLinker) {
            (mBleLinker as BleLinker).setBleName(KEY_BLELINKER_BLE_NAME)
            (mBleLinker as BleLinker).isBluetoothAdapterEnabled
            if (!(mBleLinker as BleLinker).isBleSupported) {
                showToast(this, "")
            }
            // When Bluetooth is already on, linking starts here. Otherwise the dialog's confirm
            // action opens Bluetooth, and the start happens later in onBluetoothEnabledChanged.
            if ((mBleLinker as BleLinker).isBluetoothAdapterEnabled) {
                mBleLinker.start()
            } else {
                val sureDialog = SureDialog("蓝牙服务未打开，配网将会失败，点击确定打开蓝牙")
                sureDialog.setL {
                    (mBleLinker as BleLinker).openBluetooth()
                }
                sureDialog.show(
                    supportFragmentManager, "SureDialog"
                )
            }
        } else if (mBleLinker is ApLinker) {
            (mBleLinker as ApLinker).setApSsid("hiflying_softap")
            (mBleLinker as ApLinker).setApPassword("")
            mBleLinker.start()
        }
    }

    override fun initObserve() {

    }

    override fun reload() {

    }

    override fun onWifiConnectivityChangedBeforeLink(
        connected: Boolean, ssid: String?, wifiInfo: WifiInfo?
    ) {

    }

    override fun onWifiConnectivityChanged(
        connected: Boolean, ssid: String?, wifiInfo: WifiInfo?
    ) {

    }

    /**
     * Completes the dialog path from initData: once Bluetooth turns on, the BLE linker is started.
     * With the AP linker this callback does nothing.
     */
    override fun onBluetoothEnabledChanged(enabled: Boolean) {
        if (enabled) {
            if (mBleLinker is BleLinker) {
                mBleLinker.start()
            }
        }
    }

    override fun onModuleLinked(module: LinkedModule) {
        Log.e("msg", "scan ==  $module")
    }

    override fun onModuleLinkTimeOut() {

        Log.e("msg", "Time out")
    }

    /**
     * Only this completion callback moves the flow forward. It passes the device's did to the view
     * model, or an empty string when no device extra was given.
     */
    override fun onFinished() {
        Log.e("msg", "finished")
        mViewModel.did = device?.did ?: ""
        mViewModel.checkWifiSet()

    }

    override fun onError(error: LinkingError) {
        Log.e("msg", "Error $error")
    }

    /**
     * Overload for the AP linker's own error type; the BLE linker's errors go to the overload
     * above.
     */
    override fun onError(error: com.xc.august.smart.maple.aplink.LinkingError) {
        Log.e("msg", "Error $error")
    }


    override fun onProgress(progress: LinkingProgress) {
        Log.e("msg", "ble progress  $progress")
    }


    /**
     * AP-linker progress, logged with a different tag text so it can be told apart from BLE
     * progress.
     */
    override fun onProgress(progress: com.xc.august.smart.maple.aplink.LinkingProgress) {
        Log.e("msg", "wifi progress  $progress")
    }

    override fun onLinked(module: LinkedModule) {
        Log.e("msg", "link ==  $module")
    }

    override fun onTimeOut() {
        Log.e("msg", "Time out")
    }

    override fun onDestroy() {
        super.onDestroy()


        // Releases whichever linker initData chose.
        mBleLinker.destroy()
    }

    /**
     * Filled from the intent extras in initData; the did of this device is sent to the view model
     * when linking finishes.
     */
    var device: DeviceType? = null
    var qrcode: WlanQrCode? = null

    companion object {
        /**
         * Name passed to setBleName before the BLE linker starts.
         */
        const val KEY_BLELINKER_BLE_NAME = "AZ"
    }
}
