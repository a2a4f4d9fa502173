package com.xc.august.ipc.bean

/** A camera's network: the Wi-Fi it joined with its signal (qos, dBm, as XCWifiList), its address and MAC. */
class XCNetWorkInfo(val ssid: String?, val qos: Int, val ipaddr: String?, val mac: String?)
