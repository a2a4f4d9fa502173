/*
 * Pauses speaker playback on channel 0 through the shared Ipc instance.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

/**
 * 扬声器暂停任务
 *
 */
fun audioPauseTask() {
    Ipc.INSTANCE.audioPause(0)
}
