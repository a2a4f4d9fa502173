package com.xc.august.ipc.bean

/** The Wi-Fi a camera joins (or its own AP). */
class XCDevWlan(val ssid: String, val pwd: String)
