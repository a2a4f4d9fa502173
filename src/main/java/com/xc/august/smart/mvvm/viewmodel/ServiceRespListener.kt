/*
 * Listener for the service query: a retry calls getService again with the same owner uid.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.utils.TokenRefreshListener

class ServiceRespListener(
    private val viewModel: IPCViewModel,
    private val ownerUid: String,
    application: Application,
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        viewModel.getService(ownerUid)
    }
}
