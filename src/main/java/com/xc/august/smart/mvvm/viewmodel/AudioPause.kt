/*
 * Pauses audio through Ipc.INSTANCE.audioPause, passing 0 as its argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun audioPause() {
    Ipc.INSTANCE.audioPause(0)
}
