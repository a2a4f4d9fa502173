package com.xc.august.ipc.bean

/** Summary of a camera's settings. */
class XCConfigInfo(val volume: Int?, val duration: Int?, val power_freq: Int?, val wifi: XCDevWlan?, val led_mode: Int?)
