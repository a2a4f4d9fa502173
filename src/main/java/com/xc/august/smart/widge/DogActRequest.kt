/*
 * Sends sfprActCtrl with the cached access token, the player's did and fixed arguments, and
 * returns its Resp; the DogActRefreshListener it passes reruns dogAct.
 */
package com.xc.august.smart.widge

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import iotsfpr.SfprActCtrl.Resp

fun XCVideoPlayer.dogActRequest(): Resp =
        RpcManager.getInstance().sfprActCtrl(UserCache.INSTANCE.accessToken, did, "", 155, DogActRefreshListener(this))
