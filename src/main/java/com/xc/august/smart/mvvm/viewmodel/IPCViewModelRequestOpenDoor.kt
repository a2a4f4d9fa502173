/*
 * Sends the unlock control, pauses, then returns the device's state query.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache

import iotpublic.IotPBarGet.Resp

import kotlinx.coroutines.delay

internal suspend inline fun IPCViewModel.requestOpenDoor(did: String): Resp {
    RpcManager.getInstance().sLCtrl(UserCache.INSTANCE.accessToken, did, "", 1, OpenDoorSLCtrlRefreshListener(this, mApplication))
    // The query waits a fixed 5 seconds, however soon the control call returned.
    delay(5 * 1000)
    return RpcManager.getInstance().iotPBarGet(UserCache.INSTANCE.accessToken, did, "", 0, 258, OpenDoorIotPBarGetRefreshListener())
}
