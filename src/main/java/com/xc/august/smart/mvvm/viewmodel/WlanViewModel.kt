/*
 * Builds the list of Wi-Fi networks that a WifiAdapter held in mAdapter displays, taking it from
 * the phone's own scan or from a connected device over Ipc or IpcAp. The source is picked by the
 * numeric type in getNetWifi, so type must be set before that call; an unmatched type does
 * nothing. Every path builds XCWifi entries, creates the adapter on the first result, and
 * afterwards replaces its data with setNewData, then sets currentSSID. The local scan checks Wi-Fi
 * and GPS first and reports through mLoad and mJump. setWifi sends chosen credentials to the
 * device.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.orhanobut.logger.Logger
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcAp
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.bean.XCWifiList.XCWifi
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.WifiAdapter
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import io.reactivex.subscribers.DisposableSubscriber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WlanViewModel(application: Application) : MiddleViewModel(application) {
    var manager: WifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    var type: Int? = null
    val mAdapter = MutableLiveData<WifiAdapter>()
    var device: DeviceType? = null
    fun getWifi() {
        // With Wi-Fi off, a dialog offers the Wi-Fi settings screen through mJump and the load is
        // marked FAIL, so no scan starts.
        if (!manager.isWifiEnabled) {
            AppManager.curAppCompatActivity?.showTipDialog(mApplication.string(R.string.wifi_remind)) {
                mJump.value = Intent(Settings.ACTION_WIFI_SETTINGS)
            }
            mLoad.value = LoadState.FAIL
            return

        }

        val isOpen = isGpsOpen()
        Logger.d("gps isOpen $isOpen")
        // Location switched off ends the same way, except the dialog opens the location settings.
        if (!isOpen) {
            AppManager.curAppCompatActivity?.showTipDialog(mApplication.string(R.string.gps_remind)) {
                mJump.value = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            }
            mLoad.value = LoadState.FAIL
            return

        }
        viewModelScope.launch {
            mLoad.value = LoadState.LOADING
            val list: MutableList<XCWifi> = mutableListOf()
            // The finally block makes the 1500 ms wait run even if startScan throws, and that
            // exception still propagates after the wait; scanResults may hold an older scan if
            // this one has not finished.
            try {
                manager.startScan()
            } finally {
                // give the scan time to deliver results
                delay(1500)
            }
            val wifiList = manager.scanResults
            // temp keeps SSIDs already added, so only the first occurrence in scan order is kept:
            // two access points named Home at -50 and -70 produce one entry, whichever comes
            // first.
            val temp: MutableList<String> = mutableListOf()
            if (wifiList != null && wifiList.size > 0) {
                for (result in wifiList) {
                    if (result.SSID.isNullOrEmpty() || temp.contains(result.SSID)) {
                        continue
                    }
                    list.add(XCWifi(result.SSID, result.level, ""))
                    temp.add(result.SSID)
                    Log.e("msg", "level == " + result.level)
                }
                if (list.size > 1) {
                    // Sorts strongest first by the signal passed as the second argument, so a
                    // network at -40 comes before one at -70.
                    list.sortByDescending { wifi -> wifi.qos }
                }
                val currentSSID = getCurrentSSID()
                // Only the first call publishes a new adapter to observers; later calls swap data
                // inside the same adapter.
                if (mAdapter.value == null) {
                    mAdapter.value = WifiAdapter(R.layout.item_wifi, list)
                    mAdapter.value?.currentSSID = currentSSID
                } else {
                    mAdapter.value?.setNewData(list)
                    mAdapter.value?.currentSSID = currentSSID
                }
                mLoad.value = LoadState.SUCCESS
            }else{
                // A null or empty scan leaves the adapter as it was and reports FAIL.
                mLoad.value = LoadState.FAIL
            }
        }

    }

    private fun getCurrentSSID(): String {
        val connectionInfo = manager.connectionInfo
        // Removes every double quote, so a connection SSID of "Home" in quotes becomes Home; null
        // connection info gives an empty string.
        return connectionInfo?.ssid?.replace("\"", "") ?: ""
    }

    /**
     * 判断wifi 是否需要密码
     *
     * @param encrypt
     * @return 开放为false, 加密为true
     */
    private fun needPwd(encrypt: String): Boolean {
        // For example "[WPA2-PSK-CCMP][ESS]" returns true, while "[ESS]" returns false.
        return encrypt.contains("WEP") || encrypt.contains("PSK") || encrypt.contains("EAP")
    }

    private fun isGpsOpen(): Boolean {
        val manager = mApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun getNetWifi(refresh: Boolean = false) {
        when (type) {
            1932 -> {
                // The first lambda fetches the current Wi-Fi setting and the AP list, and wraps
                // both in IpcWifi for the second lambda; refresh is passed inverted.
                grpc({
                    val data = Ipc.INSTANCE.wifiGet(0)
                    val wifis = Ipc.INSTANCE.wifiAPGet(0)

                    IpcWifi(data.ssid, wifis)
                }, { data ->
                    val list = mutableListOf<XCWifi>()
                    data.wifis.wifis?.forEach {
                        if (it.ssid.isNullOrEmpty()) {
                            return@forEach
                        }
                        // Strips surrounding quotes, so a quoted Office becomes Office; an SSID of
                        // exactly two quotes is dropped.
                        if (it.ssid.startsWith("\"") && it.ssid.endsWith("\"")) {
                            if ((it.ssid.length) != 2) {
                                list.add(XCWifi(it.ssid.substring(1, it.ssid.length - 1), it.qos, ""))
                            }
                        } else {
                            list.add(XCWifi(it.ssid, it.qos, ""))
                        }

                    }
                    // Here the current SSID comes from the device's own setting, not the phone's
                    // connection.
                    val currentSSID = data.ssid ?: ""
                    if (mAdapter.value == null) {
                        mAdapter.value = WifiAdapter(R.layout.item_wifi, list)
                        mAdapter.value?.currentSSID = currentSSID
                    } else {
                        mAdapter.value?.setNewData(list)
                        mAdapter.value?.currentSSID = currentSSID
                    }
                }, refresh.not())
            }
            1931 -> {

                // Uses IpcAp's async AP list, with IpcSub given mLoad to report loading state.
                initiate(IpcAp.INSTANCE.apGetAsy(), refresh.not()).subscribe(object :IpcSub<XCWifiList>(mLoad){
                    override fun next(t: XCWifiList) {
                        val list = mutableListOf<XCWifi>()
                        t.wifis?.forEach {
                            if (it.ssid.isNullOrEmpty()) {
                                return@forEach
                            }
                            if (it.ssid.startsWith("\"") && it.ssid.endsWith("\"")) {
                                if ((it.ssid.length) != 2) {
                                    list.add(XCWifi(it.ssid.substring(1, it.ssid.length - 1), it.qos, ""))
                                }
                            } else {
                                list.add(XCWifi(it.ssid, it.qos, ""))
                            }

                        }
                        // Unlike the 1932 branch, the current SSID is the phone's own connection.
                        val currentSSID = getCurrentSSID()
                        if (mAdapter.value == null) {
                            mAdapter.value = WifiAdapter(R.layout.item_wifi, list)
                            mAdapter.value?.currentSSID = currentSSID
                            // iot_device is copied onto device only on the first result, when the
                            // adapter is created.
                            device?.iot_device = t.iot_device
                        } else {
                            mAdapter.value?.setNewData(list)
                            mAdapter.value?.currentSSID = currentSSID
                        }
                    }
                })
            }
            1933, 1935, 1934 -> {
                // These types use the phone's own scan.
                getWifi()
            }
        }

    }

    fun setWifi(ssid: String, pwd: String, sub: DisposableSubscriber<Unit>) {
        // The outcome arrives only through the caller's subscriber; mLoad is not changed here.
        Ipc.INSTANCE.wifiSet(0, ssid, pwd, sub)
    }

    /**
     * Carries the connected SSID and the AP list together from the grpc fetch to its result
     * handler.
     */
    class IpcWifi(val ssid: String?, val wifis: XCWifiList)
}
