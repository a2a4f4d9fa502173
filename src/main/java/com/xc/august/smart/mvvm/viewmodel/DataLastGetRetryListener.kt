/*
 * Overrides loadAgain to cancel the supplied coroutine scope and then call sdkConnect on the view
 * model again.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class DataLastGetRetryListener(
    private val scope: CoroutineScope,
    private val viewModel: IPCViewModel,
) : TokenRefreshListener() {

    override fun loadAgain() {
        scope.cancel()
        viewModel.sdkConnect()
    }
}
