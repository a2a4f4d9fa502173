/*
 * Result of sending a command over Bluetooth; only Success carries data, the command involved.
 */
package com.xc.august.smart.utils

import com.xc.august.ipc.bean.BaseCmdExec

sealed class BleWriteState {          //蓝牙向设备发送指令的状态
    class Success(val cmd: BaseCmdExec) : BleWriteState()  //发送成功
    object Fail : BleWriteState()        //连接异常
    object DisConnect : BleWriteState()  //连接断开
}
