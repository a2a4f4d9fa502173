/*
 * Lets TokenRefreshListener retry a service lookup: loadAgain reruns model.getService for the
 * ownerUid given at construction.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

class GetServiceRefreshListener(
        private val model: BaseIPCViewModel,
        private val ownerUid: String,
        app: Application
) : TokenRefreshListener(app) {

    override fun loadAgain() {
        model.getService(ownerUid)
    }
}
