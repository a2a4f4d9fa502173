package com.xc.august.ipc.bean

/** A message the camera pushes through the message queue (alarm, battery, config). */
class XCPush(
    val cid: Int,
    val did: String?,
    val sdid: String?,
    val pstr: Array<String>?,
    val timestamp: Long,
    val pfloat: FloatArray?,
    val pint: LongArray
)
