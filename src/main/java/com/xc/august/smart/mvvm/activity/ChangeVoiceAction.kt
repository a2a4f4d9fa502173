/*
 * Callback that calls the view model's changeVoice, then startFullDis, each time it runs.
 */
package com.xc.august.smart.mvvm.activity

internal class ChangeVoiceAction(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.changeVoice()
        activity.mViewModel.startFullDis()
    }
}
