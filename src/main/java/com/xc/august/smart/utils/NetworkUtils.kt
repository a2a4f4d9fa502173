/*
 * Runs a NAT detection through IpcConfigHelper, but only after it reports being initialized.
 * Afterwards it sets ConnectPool's natDetect_flag and, on request, posts a sticky NatDetect event.
 * On Wi-Fi it passes the current SSID and the DHCP gateway as dotted text; otherwise all three
 * arguments are empty strings.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.util.Log

import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.entries.bus.NatDetect

import org.greenrobot.eventbus.EventBus

object NetworkUtils {
    var conn = false

    /**
     * If IpcConfigHelper is not initialized, nothing happens: the flag is not set and no event is
     * posted.
     */
    fun natDetect(context: Context, wifi: Boolean, bus: Boolean = false): Unit {
        if (IpcConfigHelper.INSTANCE.isInit()) {
            if (wifi) { // wifi
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                Log.e("msg", "natDetect invoke   start wifi ")
                Log.e(
                    "msg",
                    "ip = ${Formatter.formatIpAddress(wifiManager.dhcpInfo.ipAddress)}"
                )
                Log.e("msg", "mask = ${Formatter.formatIpAddress(wifiManager.dhcpInfo.netmask)}")
                // The gateway comes from DHCP as an int and is formatted into text first. The
                // third argument is always empty in this branch.
                IpcConfigHelper.INSTANCE.natDetect(
                    wifiManager.connectionInfo.ssid,
                    Formatter.formatIpAddress(wifiManager.dhcpInfo.gateway),
                    ""
                )
                ConnectPool.INSTANCE.natDetect_flag=true
                Log.e("msg", "natDetect invoke   end wifi ")
                // A sticky post keeps the latest NatDetect, so subscribers that register later
                // still receive it.
                if (bus) EventBus.getDefault().postSticky(NatDetect())
            } else { // 4g
                Log.e("msg", "natDetect invoke   start 4g ")
                IpcConfigHelper.INSTANCE.natDetect("", "", "")
                Log.e("msg", "natDetect invoke   end 4g ")
                ConnectPool.INSTANCE.natDetect_flag=true
                if (bus) EventBus.getDefault().postSticky(NatDetect())
            }
        }
    }
}
