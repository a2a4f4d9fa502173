/*
 * Sends Wi-Fi credentials to a device, then polls the server until the device reports it is
 * online. connectWifi passes ssid and the password to Ipc.wifiSet, then either jumps to
 * DeviceConnActivity (local mode) or shows a dialog that leads to MainActivity. checkWifiSet
 * queries the device's state. When the device is online it reports success, posts WifiConnBus,
 * closes the Wlan screens and signals finish. Otherwise the Runnable r re-runs the query every
 * 4000 ms, sharing count and mHandler across attempts, until count reaches 15 and the load state
 * becomes FAIL.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.os.Handler
import androidx.fragment.app.FragmentManager
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.extension.goToAssignActivity
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.DeviceConnActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.activity.WlanActivity
import com.xc.august.smart.mvvm.activity.WlanSettingActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.EventBus

class WlanSettingViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Must be set before connectWifi, because `ssid!!` throws when it is null.
     */
    var ssid: String? = null
    /**
     * If this is null, the query sends an empty did and the online branch's `device!!` throws.
     */
    var device: DeviceType? = null
    private val mHandler = Handler()
    /**
     * Counts finished attempts, both responses and errors, and is never reset, so every call in
     * this ViewModel shares one retry budget.
     */
    private var count = 0

    override fun onDestroy() {
        // Drops any pending r so polling stops once the ViewModel is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun checkWifiSet() {
        RpcManager.getInstance()
            .deviceAddQuery(UserCache.INSTANCE.accessToken,
                mutableListOf(device?.did ?: ""),
                object : TokenRefreshListener(mApplication) {
                    // Re-runs the whole query after a token refresh; count is not incremented on
                    // this path.
                    override fun loadAgain() {
                        checkWifiSet()
                    }
                },
                object : BaseSubscribe<userdevice.DeviceAddQuery.Resp>(null, true) {
                    override fun onNext(t: userdevice.DeviceAddQuery.Resp) {
                        count++
                        if ((t.didsList[0] as DeviceAdvinfo).onoffLine == 2) {
                            mLoad.value = LoadState.SUCCESS
                            EventBus.getDefault().post(WifiConnBus(device!!.did ?: ""))
                            // The Wlan screens are closed before mFinish fires, so finishing does
                            // not land back on them.
                            AppManager.closeSpecialActivity(WlanActivity::class.java,WlanSettingActivity::class.java)
                            mFinish.value = Unit
                        } else {
                            mHandler.postDelayed(
                                r,
                                4000
                            )
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Errors use up the same budget as offline responses and schedule the same
                        // delayed retry.
                        count++
                        mHandler.postDelayed(
                            r,
                            4000
                        )
                    }
                }
            )
    }

    /**
     * Runs 4 s after each unsuccessful attempt. Example: after the 15th attempt count is 15, so
     * the next run sets FAIL instead of querying. That gives at most 15 queries and about 60 s of
     * waiting.
     */
    val r = Runnable {
        if (count == 15) {//放弃重试
            mLoad.value = LoadState.FAIL
        } else {
            checkWifiSet()
        }
    }

    fun connectWifi(pwd: String,fm: FragmentManager) {
        // The second block chooses the next screen based on UserCache.localMode.
        ipcUI({
            Ipc.INSTANCE.wifiSet(0, ssid!!, pwd)
        }, {
            if (UserCache.INSTANCE.localMode) {
                // In local mode, a missing device ends the block with no navigation.
                val device = device ?: return@ipcUI
                val intent = Intent(mApplication, DeviceConnActivity::class.java)
                intent.putExtra("device", device)
                intent.putExtra("did", device.did)
                intent.putExtra("type", DeviceConnActivity.LinkType.QUERY)
                mJump.value = intent
            } else {
                // In remote mode, confirming the dialog opens MainActivity.
                val sure = SureDialog(string(mApplication,R.string.ipc_3_10_network_switch))
                sure.setL {
                    mApplication.goToAssignActivity(MainActivity::class.java)
                }
                sure.show(fm,"SureDialog")
            }
        }, {})
    }

    /**
     * Builds a WPA2-PSK (RSN) configuration that allows both TKIP and CCMP ciphers. SSID and key
     * are wrapped in double quotes, as WifiConfiguration expects for plain-text values. hiddenSSID
     * lets it match networks that do not broadcast their name.
     */
    private fun setWifiParamsPassword(pwd: String): WifiConfiguration {
        val wifiConfig = WifiConfiguration()
        wifiConfig.SSID = "\"" + ssid + "\""
        wifiConfig.preSharedKey = "\"" + pwd + "\""
        wifiConfig.hiddenSSID = true
        wifiConfig.status = WifiConfiguration.Status.ENABLED
        wifiConfig.allowedAuthAlgorithms.clear()
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        return wifiConfig
    }
}
