package com.xc.august.ipc.bean

/** Commands a connected camera sends to the app; the answer (or null) goes back to it. */
interface XCCmdConnPpiot {
    fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec): PpiotCmdExec?
}
