/*
 * On loadAgain, cancels the given coroutine scope and then repeats IPCViewModel.unlockGetDoor with
 * the same activity.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class UnlockGetListener(
    private val scope: CoroutineScope,
    private val model: IPCViewModel,
    private val activity: FragmentActivity,
    application: Application,
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        // Cancelling comes before the retry here, the reverse of DeviceListRespListener's order.
        scope.cancel()
        model.unlockGetDoor(activity)
    }
}
