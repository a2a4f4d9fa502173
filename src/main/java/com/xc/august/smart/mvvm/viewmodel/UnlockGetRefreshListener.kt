/*
 * Same retry as the device-list listener: loadAgain cancels the given scope first, then reruns the
 * view model's unlockGet with the stored activity.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class UnlockGetRefreshListener(
    private val scope: CoroutineScope,
    private val model: DoorBellViewModel,
    private val activity: FragmentActivity,
    application: Application,
) : TokenRefreshListener(application) {

    override fun loadAgain() {
        scope.cancel()
        model.unlockGet(activity)
    }

}
