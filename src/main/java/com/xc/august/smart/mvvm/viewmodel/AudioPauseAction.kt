/*
 * Pauses audio through the shared Ipc instance, passing a fixed 0.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

private suspend fun audioPause() {
    Ipc.INSTANCE.audioPause(0)
}
