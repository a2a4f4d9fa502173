/*
 * Pauses talkback through the shared Ipc instance, passing 0 as its only argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun stopRecordAudioCall() {
        Ipc.INSTANCE.talkbackPause(0)
}
