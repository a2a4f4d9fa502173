/*
 * Callback that passes the received integer to the video player's setVideoType through the
 * activity's binding.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityIpc2Binding

internal class VideoTypeLambda(private val activity: IPC2Activity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        (activity.mBinding as ActivityIpc2Binding).videoPlayer.setVideoType(p1)

    }
}
