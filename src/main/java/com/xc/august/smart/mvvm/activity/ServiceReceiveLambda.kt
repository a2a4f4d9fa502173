/*
 * Callback that toggles the service-receive view: it hides the view when show is true, and
 * otherwise shows it only if the gift state is not ServiceState.None.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import com.xc.august.smart.mvvm.viewmodel.ServiceState

internal class ServiceReceiveLambda(private val activity: IPC2Activity): (Boolean) -> Unit{
    override fun invoke(show: Boolean) {
        if (show) {
            activity.mBinding.ipcServiceReceive.visibility = View.GONE
        } else {
            // When gift is None, the view keeps whatever visibility it already has.
            if (activity.mViewModel.gift.value != ServiceState.None) {
                activity.mBinding.ipcServiceReceive.visibility = View.VISIBLE
            }
        }
    }
}
