package com.xc.august.ipc.bean

/** Envelope of execIOTCMD requests and answers. */
class ExecIot(val iot_cmds: PpiotCmdExec)
