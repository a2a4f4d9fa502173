/*
 * Pauses audio through the shared Ipc instance, always passing 0 as its first argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun audioPauseCall() {
        Ipc.INSTANCE.audioPause(0)
}
