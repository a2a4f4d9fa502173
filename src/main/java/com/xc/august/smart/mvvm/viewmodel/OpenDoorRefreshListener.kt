/*
 * Retries opening the door after a token refresh. loadAgain calls the view model's openDoor again
 * with the stored password and device id.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

class OpenDoorRefreshListener(
    private val model: DoorBellViewModel,
    private val pwd: String,
    private val did: String,
    application: Application
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        model.openDoor(pwd, did)
    }
}
