/*
 * Starts audio playback through Ipc and returns its XCAudioInfo result.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCAudioInfo

private suspend fun audioStart():XCAudioInfo = Ipc.INSTANCE.audioPlay(0)
