/*
 * Sends an unlock check through RpcManager with the access token, the value 2, and the password
 * hashed as md5(md5(pwd) + userId).
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.utils.TokenRefreshListener

suspend fun unlockCheckForDoorUser(pwd: String, viewModel: IPCViewModel, did: String) = RpcManager.getInstance().unlockCheck(
    UserCache.INSTANCE.accessToken,
    2,
    Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),//门限密码md5
    object : TokenRefreshListener(viewModel.mApplication) {
        // Repeats the door-user request with the same pwd and did.
        override fun loadAgain() {
            viewModel.doorUser(pwd, did)
        }
    }
)
