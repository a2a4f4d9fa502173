/*
 * Starts app video playback through the IPC singleton with argument 0 and returns the resulting
 * AppVideoInfo.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.AppVideoInfo

suspend fun IPCViewModel.playAppVideo(): AppVideoInfo =
    Ipc.INSTANCE.appVideoPlay(0)
