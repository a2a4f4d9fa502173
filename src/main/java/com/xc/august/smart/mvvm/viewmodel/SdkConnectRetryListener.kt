/*
 * Passes the Application to TokenRefreshListener, and reconnects the view model's SDK whenever
 * loadAgain is called.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SdkConnectRetryListener(
    private val scope: CoroutineScope,
    private val viewModel: IPCViewModel,
    application: Application,
) : TokenRefreshListener(application) {

    override fun loadAgain() {
        // The old scope is cancelled first, so its running coroutines stop; after this the scope
        // cannot launch new ones.
        scope.cancel()
        viewModel.sdkConnect()
    }
}
