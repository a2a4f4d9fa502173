/*
 * Callback that moves the picture-in-picture offset back to zero and then returns the video to
 * normal screen using the binding's videoHistory view.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.xc.august.smart.databinding.ActivityLanBallCloudBinding

internal class ResetOffsetAndGotoNormal(private val activity: LanBallCloudActivity, private val offsetState: MutableState<Offset>) : () -> Unit {
    override fun invoke() {
        offsetState.value = Offset.Zero
        // The cast throws ClassCastException if mBinding is any other binding type.
        activity.video.gotoNormalScreen((activity.mBinding as ActivityLanBallCloudBinding).videoHistory)
    }
}
