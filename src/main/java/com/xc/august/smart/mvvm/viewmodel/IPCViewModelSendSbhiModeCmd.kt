/*
 * Sends mode and level as one command with code 1100, wrapped in a PpiotCmdExec and serialised to
 * JSON for the IPC singleton.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.PpiotCmdExec

fun IPCViewModel.sendSbhiModeCmd(mode: Int, level: Int) {
    val mCmd = BaseCmdExec(
        1100,
        longArrayOf(mode.toLong(), level.toLong()),
        null,
        null
    )
    val cmdList = arrayOf<BaseCmdExec>(mCmd)
    // A null did becomes an empty string, and the timestamp is in whole seconds.
    val mExec = PpiotCmdExec(0, did ?: "", "", cmdList,
        0, System.currentTimeMillis() / 1000, true)
    Ipc.INSTANCE.execIOTCMD(gson.toJson(mExec))
}
