/*
 * Forwards the chosen mode to setSBHIMode, with the first argument fixed at 1.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqSbhiModeOneCallback(private val activity: IpcBbqActivity) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        activity.mViewModel.setSBHIMode(1, mode)
    }
}
