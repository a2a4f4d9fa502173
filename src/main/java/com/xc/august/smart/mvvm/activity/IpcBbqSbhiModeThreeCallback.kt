/*
 * Forwards the chosen mode to setSBHIMode, with the first argument fixed at 3.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqSbhiModeThreeCallback(private val activity: IpcBbqActivity) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        activity.mViewModel.setSBHIMode(3, mode)
    }
}
