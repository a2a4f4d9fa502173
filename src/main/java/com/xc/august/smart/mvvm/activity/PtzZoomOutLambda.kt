/*
 * Suspending action that waits 400 ms and then sends a PTZ zoom-out command through the view
 * model.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.ipc.util.PtzCtrlType

import kotlinx.coroutines.delay

internal class PtzZoomOutLambda(private val activity: IPC2Activity) {
    suspend fun invoke(){
        // If the coroutine is cancelled during this wait, the command is never sent.
        delay(400L)
        activity.mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT.type)
    }
}
