/*
 * Callback that calls activity.screenShot, then the view model's startFullDis.
 */
package com.xc.august.smart.mvvm.activity

internal class ScreenShotAction(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.screenShot()
        activity.mViewModel.startFullDis()
    }
}
