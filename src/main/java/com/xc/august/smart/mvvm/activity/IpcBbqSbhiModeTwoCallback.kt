/*
 * Forwards the chosen mode to setSBHIMode, with the first argument fixed at 2.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqSbhiModeTwoCallback(private val activity: IpcBbqActivity) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        activity.mViewModel.setSBHIMode(2, mode)
    }
}
