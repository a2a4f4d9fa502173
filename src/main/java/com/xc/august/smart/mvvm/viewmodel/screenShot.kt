/*
 * Sends the same command 586 as recordMp4ByNet, but with 2 as the second argument, and returns the
 * first value in the reply.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec

suspend fun CarIpcViewModel.screenShot(channel: Int): Long {

    val isPb = 2
    val cmds = BaseCmdExec(586, longArrayOf(channel.toLong(),isPb.toLong(),System.currentTimeMillis()/1000))
    val ppiotCmdExec = PpiotCmdExec(
        0, did ?: "", "", arrayOf(cmds), 0, System.currentTimeMillis() / 1000, true
    )
    val execIot = ExecIot(ppiotCmdExec)
    val json = gson.toJson(execIot)
    val result = Ipc.INSTANCE.execIOTCMD(json)

    // A reply with no pint array returns 1.
    return gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint?.get(0) ?: 1
}
