/*
 * Requests GPS history for one device with the cached token and reruns getLastGPS on reload.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.utils.TokenRefreshListener

fun requestLastGps(did: String?, model: CarIpcViewModel) = RpcManager.getInstance()
    .gpsGetHistoryDate(
        UserCache.INSTANCE.accessToken, did, "", 1, 1, 0, 0,
        object : TokenRefreshListener(model.mApplication) {
            override fun loadAgain() {
                model.getLastGPS(did)
            }
        }
    )
