/*
 * Pauses talkback on the shared Ipc instance by calling talkbackPause with argument 0; nothing is
 * returned.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun IPCViewModel.onDestroy1() {
    Ipc.INSTANCE.talkbackPause(0)
}
