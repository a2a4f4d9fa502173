/*
 * Sets video QoS to i through the IPC singleton, passing zero for the other two arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun IPCViewModel.setQos1(i: Int) {
    Ipc.INSTANCE.videoQosSet(0, i, 0)
}
