/*
 * Switches between full and normal screen based on activity.video.full, passing the binding's
 * videoHistory view in both directions.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.xc.august.smart.databinding.ActivityLanBallCloudBinding

internal class ToggleFullscreenAction(private val activity: LanBallCloudActivity, private val offsetState: MutableState<Offset>) : () -> Unit {
    override fun invoke() {
        if (activity.video.full) {
            // The offset is cleared only when leaving full mode, so the next mini window starts
            // from zero offset.
            offsetState.value = Offset.Zero
            activity.video.gotoNormalScreen((activity.mBinding as ActivityLanBallCloudBinding).videoHistory)
        } else {
            activity.video.gotoFullscreen((activity.mBinding as ActivityLanBallCloudBinding).videoHistory)
        }
    }
}
