/*
 * Starts audio through Ipc.INSTANCE.audioPlay with argument 0 and returns its XCAudioInfo.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCAudioInfo

suspend fun audioStart(): XCAudioInfo {
    return Ipc.INSTANCE.audioPlay(0)
}
