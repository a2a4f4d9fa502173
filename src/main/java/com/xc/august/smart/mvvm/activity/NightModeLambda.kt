/*
 * Callback that has the view model show its night model UI through the activity's fragment
 * manager.
 */
package com.xc.august.smart.mvvm.activity

internal class NightModeLambda(private val activity: IPC2Activity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.showNightModel(activity.supportFragmentManager)
    }
}
