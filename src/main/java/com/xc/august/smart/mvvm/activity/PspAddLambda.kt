/*
 * Callback that adds a psp entry with the given name, passing false and -1.
 */
package com.xc.august.smart.mvvm.activity

internal class PspAddLambda(private val activity: IPC2Activity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.mViewModel.pspAdd(name, false, -1)
    }
}
