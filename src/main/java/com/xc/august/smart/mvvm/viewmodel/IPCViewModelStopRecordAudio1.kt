/*
 * Pauses talkback through the IPC singleton, passing 0, and returns nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun IPCViewModel.stopRecordAudio1() {
    Ipc.INSTANCE.talkbackPause(
        0
    )
}
