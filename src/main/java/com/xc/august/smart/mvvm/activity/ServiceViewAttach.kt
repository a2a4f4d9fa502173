/*
 * Refills a FrameLayout with a single view chosen by whether the UI state carries service info.
 * The view model of the activity builds that view.
 */
package com.xc.august.smart.mvvm.activity

import android.widget.FrameLayout
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderUiState
import kotlin.Unit

    internal class ServiceViewAttach(private val uiState: CloudVideoOrderUiState,
                                     private val activity: CloudVideoOrder2Activity) : (FrameLayout) -> Unit {
        override fun invoke(it: FrameLayout) {
            // Clearing first means repeated calls replace the child rather than stacking views.
            it.removeAllViews()
            // A null serviceInfo shows the no-service view; otherwise the service view is built
            // with the activity, the info and its supportFragmentManager.
            it.addView(if (uiState.serviceInfo == null){
                activity.mViewModel.createNoServiceView()
            }else{
                activity.mViewModel.createServiceView(activity,uiState.serviceInfo,activity.supportFragmentManager)
            })
        }
    }
