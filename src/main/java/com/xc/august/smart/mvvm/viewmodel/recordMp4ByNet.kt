/*
 * Sends command 586 to the device through Ipc as JSON, with the channel, 1 and the current time in
 * seconds as arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec

suspend fun CarIpcViewModel.recordMp4ByNet(channel: Int): Long {
    val cmds = BaseCmdExec(586, longArrayOf(channel.toLong(),1,System.currentTimeMillis()/1000))
    val ppiotCmdExec = PpiotCmdExec(
        0, did ?: "", "", arrayOf(cmds), 0, System.currentTimeMillis() / 1000, true
    )
    val execIot = ExecIot(ppiotCmdExec)
    val json = gson.toJson(execIot)
    val result = Ipc.INSTANCE.execIOTCMD(json)

    // Reads the first command of the reply; a missing pint gives 1.
    return gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint?.get(0) ?: 1
}
