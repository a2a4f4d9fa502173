/*
 * Callback that creates an order through the activity's view model when invoked.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.viewmodel.ServiceState

internal class CreateOrderLambda(private val activity: IPC2Activity, private val state: ServiceState):()->Unit{
    override fun invoke() {
        // The state must be ServiceState.Sales, otherwise this cast throws.
        activity.mViewModel.createOrder((state as ServiceState.Sales).skuCode, state.name)
    }
}
