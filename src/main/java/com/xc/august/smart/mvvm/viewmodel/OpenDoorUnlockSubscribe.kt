/*
 * Chains door opening onto an unlock check. When the check response arrives, it sends an sLCtrl
 * request with the cached access token and the device id.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe

import user.UnlockCheck.Resp

class OpenDoorUnlockSubscribe(
    private val did: String,
    private val model: DoorBellViewModel,
    private val pwd: String
) : BaseSubscribe<Resp>() {
    override fun onNext(t: Resp) {
        super.onNext(t)
        // The refresh listener's loadAgain replays openDoor with pwd and did. OpenDoorSubscribe
        // shows the success toast once the control response arrives.
        RpcManager.getInstance()
            .sLCtrl(
                UserCache.INSTANCE.accessToken,
                did,
                "",
                1,
                OpenDoorRefreshListener(model, pwd, did, model.mApplication),
                OpenDoorSubscribe(model)
            )
    }
}
