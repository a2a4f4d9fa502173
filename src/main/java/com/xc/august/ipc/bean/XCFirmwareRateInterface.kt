package com.xc.august.ipc.bean

/** Firmware upgrade progress in percent; -1 failed. */
interface XCFirmwareRateInterface {
    fun rateCallback(did: String, channel: Int, rate: Int)
}
