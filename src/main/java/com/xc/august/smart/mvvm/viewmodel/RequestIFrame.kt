/*
 * Requests an I-frame through Ipc.INSTANCE.forceIFrame, passing 0.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

// I 帧
suspend fun requestIFrame() {
    Ipc.INSTANCE.forceIFrame(0)
}
