/*
 * On loadAgain, repeats HomeViewModel.getDeviceList with the same load and hide flags, then
 * cancels the given coroutine scope.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class DeviceListRespListener(
    private val viewModel: HomeViewModel,
    private val load: Boolean,
    private val hide: Boolean,
    private val scope: CoroutineScope,
    application: Application
) : TokenRefreshListener(application, false) {
    override fun loadAgain() {
        viewModel.getDeviceList(load, hide)
        // The scope is cancelled only after the retry call returns.
        scope.cancel()
    }
}
