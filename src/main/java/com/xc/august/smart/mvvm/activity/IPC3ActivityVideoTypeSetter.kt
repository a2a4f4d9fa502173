package com.xc.august.smart.mvvm.activity

/**
 * Passes the given int straight to the video player's setVideoType.
 */
internal class IPC3ActivityVideoTypeSetter(private val activity: IPC3Activity):(Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.mBinding.videoPlayer.setVideoType(p1)
    }
}
