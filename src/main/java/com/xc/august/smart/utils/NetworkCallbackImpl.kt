/*
 * Reacts to validated network capability changes by calling NetworkUtils.natDetect, with true for
 * Wi-Fi and false for other transports. On Wi-Fi with both location permissions granted, lastSsid
 * remembers the current SSID, and detection runs only when it changes. Without those permissions,
 * time limits detection to once per two seconds. The remaining callbacks only call the superclass,
 * apart from the log in onUnavailable.
 */
package com.xc.august.smart.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.bradalia.lib.util.logE

class NetworkCallbackImpl(val context: Context):ConnectivityManager.NetworkCallback() {

    /**
     * Stays empty until the first validated Wi-Fi change seen with permissions. That first change
     * only records the SSID and triggers no detection.
     */
    var lastSsid = ""
    /**
     * Set at construction, so a Wi-Fi change without permissions within two seconds of creating
     * the callback is skipped.
     */
    var time = System.currentTimeMillis()


    override fun onUnavailable() {
        super.onUnavailable()
        "onUnavailable".logE()
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Capability changes without NET_CAPABILITY_VALIDATED are ignored entirely.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {


            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (lastSsid.isEmpty()) {
                        lastSsid = manager.connectionInfo.ssid
                        return
                    }
                    // A different SSID logs both names, stores the new one and runs detection. An
                    // unchanged SSID returns without doing anything.
                    if (lastSsid != manager.connectionInfo.ssid) {
                        "wifi onCapabilitiesChanged ssid = ${manager.connectionInfo.ssid} ${network.hashCode()}".logE()
                        "wifi onCapabilitiesChanged lastSsid = $lastSsid}".logE()
                        lastSsid = manager.connectionInfo.ssid
                        NetworkUtils.natDetect(context,true)
                    }
                    return
                }

                // 获取不到wifi
                if (System.currentTimeMillis() - time < 2000) {
                    return
                }
                "wifi onCapabilitiesChanged time ${network.hashCode()}".logE()
                // Reached when a location permission is missing and at least 2000 ms have passed
                // since time was last reset. Changes 0.5 s and 1.5 s after the last run are
                // dropped, and one at 2.1 s runs and resets time.
                NetworkUtils.natDetect(context,true)
                time = System.currentTimeMillis()
            }else{
                "非wifi onCapabilitiesChanged".logE()
                // Other transports run detection on every validated capability change, with no
                // SSID check and no throttle.
                NetworkUtils.natDetect(context,false)
            }

            return
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)

    }
}
