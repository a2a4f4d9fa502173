/*
 * Sets video qos via Ipc, passing qos between two fixed zeros.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

private suspend fun setQos(qos: Int) {
    Ipc.INSTANCE.videoQosSet(0, qos, 0)
}
