/*
 * Flips picture-in-picture on the view model using the current UI state, then calls startFullDis.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.State
import com.xc.august.smart.mvvm.viewmodel.LanBallUiState

internal class PicInPicToggleAction(
    private val activity: LanBallCloudActivity,
    private val uiStateDelegate: State<LanBallUiState>,
) : () -> Unit {
    override fun invoke() {
        // The state value is read on each click, so the toggle uses the latest flag.
        activity.mViewModel.changePicInPic(!uiStateDelegate.value.picInPic)
        activity.mViewModel.startFullDis()
    }
}
