/*
 * Token refresh listener for the sleep change request; when a reload is asked for, it cancels the
 * whole supplied coroutine scope instead of retrying.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ChangeSleepRespListener(
    private val scope: CoroutineScope,
    application: Application
) :
    TokenRefreshListener(application) {
    override fun loadAgain() {
        scope.cancel()
    }
}
