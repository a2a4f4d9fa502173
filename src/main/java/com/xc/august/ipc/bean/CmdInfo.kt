package com.xc.august.ipc.bean

import java.io.Serializable

/** The command ids a device of one class code supports. */
class CmdInfo(val class_code: String, val cmds: List<Int>) : Serializable
