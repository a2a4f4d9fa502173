/*
 * Does the same as the add-query listener. loadAgain cancels the held scope first, so its
 * coroutines stop before sdkConnect starts over.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SdkConnectDeviceListByOwnerRefreshListener(
    private val scope: CoroutineScope,
    private val model: DoorBellViewModel, application: Application
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        scope.cancel()
        model.sdkConnect()
    }

}
