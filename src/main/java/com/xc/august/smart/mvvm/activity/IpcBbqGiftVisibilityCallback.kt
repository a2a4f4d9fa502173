/*
 * Shows or hides the ipcServiceReceive view from a hide flag, checking gift state first.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View

import com.xc.august.smart.mvvm.viewmodel.ServiceState

class IpcBbqGiftVisibilityCallback(private val activity: IpcBbqActivity) : (Boolean) -> Unit {
    override fun invoke(hide: Boolean) {
        if (hide) {
            activity.mBinding.ipcServiceReceive.visibility = View.GONE
        } else if (activity.mViewModel.gift.value != ServiceState.None) {
            activity.mBinding.ipcServiceReceive.visibility = View.VISIBLE
        }
    }
}
