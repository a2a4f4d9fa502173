/*
 * Checks the unlock password with the server, then sends the same control as requestOpenDoor,
 * waits five seconds and returns the state query.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.cache.UserCache

import iotpublic.IotPBarGet.Resp

import kotlinx.coroutines.delay

internal suspend inline fun IPCViewModel.requestOpenDoorWithPassword(pwd: String, did: String): Resp {
    // The password goes out as the MD5 of its own MD5 joined with the user id, not in plain text.
    RpcManager.getInstance().unlockCheck(
            UserCache.INSTANCE.accessToken, 2,
            Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId)
            , OpenDoorWithPasswordUnlockCheckRefreshListener(this, pwd, mApplication))
    // If a token refresh is needed, this listener calls openDoor again with the same password.
    RpcManager.getInstance().sLCtrl(UserCache.INSTANCE.accessToken, did, "", 1, OpenDoorWithPasswordSLCtrlRefreshListener(this, pwd, mApplication))
    delay(5 * 1000)
    return RpcManager.getInstance().iotPBarGet(UserCache.INSTANCE.accessToken, did, "", 0, 258, OpenDoorWithPasswordIotPBarGetRefreshListener())
}
