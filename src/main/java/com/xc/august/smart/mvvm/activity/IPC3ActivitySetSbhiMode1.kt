package com.xc.august.smart.mvvm.activity

/**
 * Calls setSBHIMode with mode 1 and the given value.
 */
internal class IPC3ActivitySetSbhiMode1(private val activity: IPC3Activity):(Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.mViewModel.setSBHIMode(1, p1)
    }
}
