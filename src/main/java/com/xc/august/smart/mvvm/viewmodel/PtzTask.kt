/*
 * Sends the given, possibly null, PTZ command to channel 0 through Ipc.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPtzInfo

/**
 * 云台控制任务
 *
 */
fun ptzTask(p: XCPtzInfo?) {
    Ipc.INSTANCE.ptzCtrl(0, p)
}
