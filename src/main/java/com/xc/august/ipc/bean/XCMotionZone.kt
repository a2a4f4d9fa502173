package com.xc.august.ipc.bean

import java.util.Base64

/** Motion-detection grid: one bit per cell, Base64 text in zone. */
class XCMotionZone(val channel: Int, val zone: String?, val points: Array<XCPoint>?) {
    val bytes: ByteArray
        get() = Base64.getDecoder().decode(zone ?: "")
}
