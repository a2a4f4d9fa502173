/*
 * Binds token refresh to one coroutine scope and view model: each loadAgain call cancels that
 * scope and then calls sdkConnect again.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * SDK 连接时的 token 刷新监听，重新加载时取消当前协程并重新连接
 */

class SdkConnectTokenListener(private val scope: CoroutineScope, private val viewModel: BaseIPCViewModel,application: Application) : TokenRefreshListener(application) {

    override fun loadAgain() {
        // Cancel comes first so the scope's running work stops before sdkConnect runs; once
        // cancelled, this scope cannot start new coroutines.
        scope.cancel()
        viewModel.sdkConnect()
    }


}
