/*
 * View factory that ignores its Context and returns the same video2 view held by video on every
 * call.
 */
package com.xc.august.smart.ui

import android.content.Context
import com.xc.august.smart.widge.LanBallVideo
import com.xc.august.smart.widge.LanBallVideoView

private class VideoViewProvider(
    private val video: LanBallVideo
) : (Context) -> LanBallVideoView {
    override fun invoke(it: Context): LanBallVideoView = video.video2
}
