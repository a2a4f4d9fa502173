/*
 * Pauses talkback on channel 0 through the shared Ipc instance.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

/**
 * 对讲暂停任务
 *
 */
fun talkbackPauseTask() {
    Ipc.INSTANCE.talkbackPause(0)
}
