/*
 * Callback that calls setSBHIMode with a fixed first argument of 3 and the received integer.
 */
package com.xc.august.smart.mvvm.activity

internal class SbhiModeLambda3(private val activity: IPC2Activity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.mViewModel.setSBHIMode(3, p1)
    }
}
