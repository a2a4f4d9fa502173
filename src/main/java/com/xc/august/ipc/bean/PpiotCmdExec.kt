package com.xc.august.ipc.bean

/** A batch of IoT commands for one device, as sent to it and answered by it. */
class PpiotCmdExec(
    val t: Int,
    val opid: String,
    val did: String,
    var cmds: Array<BaseCmdExec>,
    val timeout: Int,
    var ctm: Long,
    val need_cache: Boolean
)
