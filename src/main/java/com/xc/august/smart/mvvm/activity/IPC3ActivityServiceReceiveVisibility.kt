/*
 * Sets the service-receive view's visibility: true always hides it, and false shows it only when
 * gift is not ServiceState.None, otherwise leaving it unchanged.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View

import com.xc.august.smart.mvvm.viewmodel.ServiceState

internal class IPC3ActivityServiceReceiveVisibility(private val activity: IPC3Activity):(Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1)
            activity.mBinding.ipcServiceReceive.visibility = View.GONE
        else if (
            activity.mViewModel.let {
                it.gift.value != ServiceState.None // 表示没有服务 不显示
            }
        ) {
            activity.mBinding.ipcServiceReceive.visibility = View.VISIBLE
        }
    }

}
