/*
 * Supplies the activity's existing first video view on request and ignores the Context passed in.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import com.xc.august.smart.widge.LanBallVideoView

internal class PageOneVideoProvider(private val activity: LanBallCloudActivity) : (Context) -> LanBallVideoView {
    override fun invoke(it: Context): LanBallVideoView = activity.video.video1
}
