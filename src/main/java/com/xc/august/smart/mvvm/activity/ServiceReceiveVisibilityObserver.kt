/*
 * Toggles the service-receive view from a boolean: true hides it, and false shows it unless the
 * view model's gift state is ServiceState.None.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View.GONE
import android.view.View.VISIBLE

import com.xc.august.smart.mvvm.viewmodel.ServiceState

internal class ServiceReceiveVisibilityObserver(private val activity: LanBallIpcActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.mBinding.ipcServiceReceive.visibility = GONE
        } else if (activity.mViewModel.gift.value != ServiceState.None) {
            activity.mBinding.ipcServiceReceive.visibility = VISIBLE
        }
    }
}
