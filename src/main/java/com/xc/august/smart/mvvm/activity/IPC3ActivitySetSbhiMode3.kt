package com.xc.august.smart.mvvm.activity

/**
 * Calls setSBHIMode with mode 3 and the given value.
 */
internal class IPC3ActivitySetSbhiMode3(private val activity: IPC3Activity):(Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.mViewModel.setSBHIMode(3, p1)
    }
}
