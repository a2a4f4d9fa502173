/*
 * Passes the given string to the view model's pspAdd, always with false and -1.
 */
package com.xc.august.smart.mvvm.activity

internal class IPC3ActivityPspAddAction(private val activity: IPC3Activity):(String) -> Unit {
    override fun invoke(it: String) {
        activity.mViewModel.pspAdd(it, false, -1)
    }

}
