package com.xc.august.smart.maple

import android.net.wifi.WifiInfo

/**
 * What a Linker reports while it gives a module the Wi-Fi network, on the main thread. The BLE
 * and soft-AP linkers report their own progress and error kinds.
 */
interface OnLinkListener {
    /** The phone's Wi-Fi before linking starts (the soft-AP linker needs it on the module's AP). */
    fun onWifiConnectivityChangedBeforeLink(connected: Boolean, ssid: String?, wifiInfo: WifiInfo?)

    fun onWifiConnectivityChanged(connected: Boolean, ssid: String?, wifiInfo: WifiInfo?)

    fun onBluetoothEnabledChanged(enabled: Boolean)

    /** A module has the network settings. */
    fun onModuleLinked(module: LinkedModule)

    /** No module took the settings in time. */
    fun onModuleLinkTimeOut()

    /** The module is on the network. */
    fun onLinked(module: LinkedModule)

    /** Linking is over, after onLinked. */
    fun onFinished()

    fun onTimeOut()

    fun onProgress(progress: com.xc.august.smart.maple.smartBleLink.LinkingProgress)

    fun onProgress(progress: com.xc.august.smart.maple.aplink.LinkingProgress)

    fun onError(error: com.xc.august.smart.maple.smartBleLink.LinkingError)

    fun onError(error: com.xc.august.smart.maple.aplink.LinkingError)
}
