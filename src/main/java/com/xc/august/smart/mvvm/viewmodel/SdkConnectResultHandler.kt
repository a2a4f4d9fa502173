/*
 * Reacts to the SDK connect result. Success records storage status and starts video if the view
 * model is resumed; failure posts VideoState.FAIL.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.uniform.VideoState

class SdkConnectResultHandler(
    private val model: DoorBellViewModel
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            // sd becomes true only when storageInfo returns status 3 or lower. Any exception
            // leaves it false.
            model.sd = try {
                val info = Ipc.INSTANCE.storageInfo(0)
                info.status <= 3
            } catch (e: Exception) {
                false
            }
            // When not resumed, sd is still set, but videoPlay is not called.
            if (!model.resume) {
                return
            }
            Ipc.INSTANCE.videoPlay(
                0,
                0,
                0,
                SdkConnectVideoSubscribe(model)
            )
        } else {
            model.success.postValue(VideoState.FAIL)
        }
    }
}
