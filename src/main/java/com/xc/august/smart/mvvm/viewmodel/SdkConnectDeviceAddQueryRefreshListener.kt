/*
 * Restarts the SDK connection after a token refresh. loadAgain cancels the given coroutine scope,
 * then calls the view model's sdkConnect again.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SdkConnectDeviceAddQueryRefreshListener(
    private val scope: CoroutineScope,
    private val model: DoorBellViewModel, application: Application
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        scope.cancel()
        model.sdkConnect()
    }

}
