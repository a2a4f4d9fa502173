/*
 * Collects the view model's moreState flow and hands each value to the activity's
 * changeHumanAutoZoom. collectLatest cancels handling of an older value once a newer one arrives.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.viewmodel.IPCViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class IPC2ActivityMoreStateCollector(private val activity: IPC2Activity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mViewModel.let {
            it as IPCViewModel
            it.moreState.collectLatest {
                activity.changeHumanAutoZoom(it)
            }
        }
    }

}
