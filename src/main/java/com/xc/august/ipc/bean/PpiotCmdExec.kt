package com.xc.august.ipc.bean

/** A batch of IoT commands for one device, as sent to it and answered by it. */
class PpiotCmdExec(
    val t: Int,
    val did: String,
    val sdid: String,
    var cmds: Array<BaseCmdExec>,
    val seq: Int,
    var timestamp: Long,
    val ans: Boolean
)
