package com.xc.august.ipc.bean

/** One IoT command: its id and parameters. */
class BaseCmdExec(
    var cid: Int,
    val pint: LongArray? = null,
    val pfloat: FloatArray? = null,
    val pstr: Array<String>? = null
)
