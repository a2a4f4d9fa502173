/*
 * A TokenRefreshListener subclass whose loadAgain override has an empty body, so that call does
 * nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

class SdkConnectRespListener : TokenRefreshListener() {
    override fun loadAgain() {

    }
}
