package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

class OpenDoor1Listener3 : TokenRefreshListener() {
    override fun loadAgain() {
    }
}
