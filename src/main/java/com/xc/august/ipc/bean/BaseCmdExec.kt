package com.xc.august.ipc.bean

/** One IoT command: its id and parameters. */
class BaseCmdExec(
    val cid: Int,
    val pint: LongArray? = null,
    val pfloat: FloatArray? = null,
    val pstr: Array<String>? = null
)
