/*
 * Suspending action that waits 400 ms and then sends a PTZ zoom-in command through the view model.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.ipc.util.PtzCtrlType

import kotlinx.coroutines.delay

internal class PtzZoomInLambda(private val activity: IPC2Activity){
    suspend fun invoke(){
        delay(400L)
        activity.mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN.type)
    }
}
