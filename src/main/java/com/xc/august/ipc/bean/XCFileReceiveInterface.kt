package com.xc.august.ipc.bean

/** Bytes of an uploaded file the camera has received so far. */
interface XCFileReceiveInterface {
    fun fileReceiveRateCallback(s: String, l: Long, l1: Long)
}
