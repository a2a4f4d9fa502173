/*
 * Listener for the BLE unlock password check: after a token refresh it reruns openDoorBle with the
 * same password.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

class OpenDoorBleUnlockCheckRefreshListener(private val model: IPCViewModel, private val pwd: String, application: Application) : TokenRefreshListener(application) {
    override fun loadAgain() {
        model.openDoorBle(pwd)
    }
}
