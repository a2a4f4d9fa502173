/*
 * Gives the Application to TokenRefreshListener; on loadAgain it cancels the given scope, then
 * calls sdkConnect once more.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SdkConnectTokenRetryListener(
    private val scope: CoroutineScope,
    private val viewModel: IPCViewModel,
    application: Application,
) : TokenRefreshListener(application) {

    override fun loadAgain() {
        // Cancelling makes the scope unusable for new coroutines, so each instance serves a single
        // retry.
        scope.cancel()
        viewModel.sdkConnect()
    }
}
