/*
 * Returns the existing video3 view of the given LanBallVideo as the factory result; the Context
 * argument is not used.
 */
package com.xc.august.smart.ui

import android.content.Context
import com.xc.august.smart.widge.LanBallVideo
import com.xc.august.smart.widge.LanBallVideoView

private class BackPageVideo3Factory(private val video: LanBallVideo) : (Context) -> LanBallVideoView {
    override fun invoke(context: Context): LanBallVideoView {
        return video.video3
    }
}
