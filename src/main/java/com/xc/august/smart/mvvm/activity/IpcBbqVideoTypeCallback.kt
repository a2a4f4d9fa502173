/*
 * Passes each received type straight to the binding's videoPlayer through setVideoType.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqVideoTypeCallback(private val activity: IpcBbqActivity) : (Int) -> Unit {
    override fun invoke(type: Int) {
        activity.mBinding.videoPlayer.setVideoType(type)
    }
}
