/*
 * Pauses talkback through the shared Ipc instance with a fixed 0.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

private suspend fun talkbackPause() {
    Ipc.INSTANCE.talkbackPause(0)
}
