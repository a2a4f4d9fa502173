/*
 * On each call, invokes showNightModel on the view model with the activity's support fragment
 * manager.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqNightModelAction(private val activity: IpcBbqActivity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.showNightModel(activity.supportFragmentManager)
    }
}
