/*
 * Pauses talkback on the Ipc singleton, passing 0 as its argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun stopRecordAudioAction() {
    Ipc.INSTANCE.talkbackPause(0)
}
