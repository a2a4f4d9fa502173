/*
 * Queries the state of one device with the cached access token and reruns the query through the
 * view model on reload.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.utils.TokenRefreshListener
import iotpublic.IotStateGet.Query

fun requestLastCarState(did: String?, model: CarIpcViewModel) = RpcManager.getInstance().iotStateGet(
    UserCache.INSTANCE.accessToken,
    arrayListOf<Query>().apply {
        // A null did is sent as an empty string.
        add(Query.newBuilder().setDid(did ?: "").build())
    },
    object : TokenRefreshListener(model.mApplication) {
        override fun loadAgain() {
            // Repeats the whole request through the view model.
            model.getLastCarState(did)
        }
    }
)
