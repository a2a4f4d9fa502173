/*
 * After a token refresh, loadAgain retries the view model's service fetch by calling getService
 * again.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

class ServiceReloadListener(
    private val model: DoorBellViewModel, application: Application
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        model.getService()
    }

}
