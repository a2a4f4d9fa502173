/*
 * Sends iotSwitchCtrl with the cached access token, the player's did and fixed arguments, and
 * returns its Resp; the DogCtrlRefreshListener it passes reruns dogCtrl.
 */
package com.xc.august.smart.widge

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import iotpublic.IotSwitchCtrl.Resp

fun XCVideoPlayer.dogCtrlRequest(): Resp =
        RpcManager.getInstance().iotSwitchCtrl(UserCache.INSTANCE.accessToken, 0, did, "", 1, DogCtrlRefreshListener(this))
