package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

class OpenDoor3Listener2 : TokenRefreshListener() {
    override fun loadAgain() {
    }
}
