package com.xc.august.ipc.bean

/** SD-card format progress in percent; -1 failed. */
interface XCStorageFormatRateInterface {
    fun rateCallback(did: String, channel: Int, rate: Int)
}
