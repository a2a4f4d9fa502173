/*
 * Adds an entry named by the argument, always passing false and -1 to pspAdd.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqPspAddCallback(private val activity: IpcBbqActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.mViewModel.pspAdd(name, false, -1)
    }
}
