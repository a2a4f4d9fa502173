/*
 * Warns the user when the chosen Wi-Fi network does not appear to be on the 2.4 GHz band. getWifi
 * first requires Wi-Fi to be on and a location provider to be enabled, then looks through the
 * current scan results for entries with the given SSID. If none of them falls in the 2.4 GHz
 * range, a localized tip is posted to tip_24 for observers.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import kotlinx.coroutines.launch

class WlanGetViewModel(application: Application) : MiddleViewModel(application) {
    val tip_24 = MutableLiveData<String>()
    var manager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    fun isOPen(): Boolean {
        val locationManager =
            mApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络确定的位置
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    fun getWifi(ssid: String) {
        // If either check fails, the method returns silently and no tip is posted.
        if (!manager.isWifiEnabled) return
        if (!isOPen()) return
        viewModelScope.launch {
            // Starts as true, so an empty scan list or an SSID that is not found still posts the
            // tip.
            var is5g = true
            manager.scanResults?.apply {
                if (size > 0) {
                    forEach {
                        if (it.SSID == ssid) {
                            // Any matching entry clears the flag. For example, a frequency of 2437
                            // MHz clears it, while 5180 MHz leaves it set.
                            if (it.frequency in 2400..2500) {
                                is5g = false
                            }
                            return@forEach
                        }
                    }
                }
            }
            if (is5g) {
                sendTipStr(string(mApplication,R.string.add_tips_5g))
            }
        }
    }

    fun sendTipStr(str: String) {
        tip_24.value = str
    }
}
