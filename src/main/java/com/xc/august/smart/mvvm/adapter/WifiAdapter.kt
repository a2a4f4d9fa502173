/*
 * Binds scanned Wi-Fi entries, marks the one whose ssid matches currentSSID, and picks a signal
 * icon from qos.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.smart.R

class WifiAdapter(id: Int, data: MutableList<XCWifiList.XCWifi>) : BaseQuickAdapter<XCWifiList.XCWifi, BaseViewHolder>(id, data) {

    /**
     * This must be assigned before the first bind, or convert throws when it reads the value.
     */
    lateinit var currentSSID: String
    override fun convert(helper: BaseViewHolder, item: XCWifiList.XCWifi) {
        helper.setVisible(R.id.current_connect_v, item.ssid == currentSSID)
            .setText(R.id.ssid, item.ssid)

            .setImageResource(
                R.id.wifi_signal_img, when {
                    // The bands are checked from high to low with strict bounds: qos -65 is
                    // middle, -70 is low, and -80 falls through to poor.
                    item.qos > -60 -> R.drawable.wlan_signal_pwd_high_icon
                    item.qos > -70 -> R.drawable.wlan_signal_pwd_middle_icon
                    item.qos > -80 -> R.drawable.wlan_signal_pwd_low_icon
                    else -> R.drawable.wlan_signal_poor_pwd_icon
                }
            )
    }
}
