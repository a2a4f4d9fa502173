package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.AppVideoInfo

/**
 * Counterpart of playAppVideo: pauses with the same 0 argument.
 */
suspend fun IPCViewModel.pauseAppVideo(): AppVideoInfo =
    Ipc.INSTANCE.appVideoPause(0)
