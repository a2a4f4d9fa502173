/*
 * Wraps the activity's screenShot call as a no-argument function object.
 */
package com.xc.august.smart.mvvm.activity

internal class ScreenShotAction(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.screenShot()
    }
}
