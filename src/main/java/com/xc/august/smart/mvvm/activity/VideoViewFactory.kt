/*
 * AndroidView factory that ignores the given Context and returns the activity's existing video3
 * view instead of creating one.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import com.xc.august.smart.widge.LanBallVideoView

internal class VideoViewFactory(private val activity: LanBallCloudActivity) : (Context) -> LanBallVideoView {
    override fun invoke(context: Context): LanBallVideoView {
        return activity.video.video3
    }
}
