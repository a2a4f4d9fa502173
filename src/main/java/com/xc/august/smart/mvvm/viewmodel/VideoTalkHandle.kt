/*
 * Pauses audio by calling audioPause with 0 on the shared Ipc instance.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun videoTalkHandle() {
    Ipc.INSTANCE.audioPause(0)
}
