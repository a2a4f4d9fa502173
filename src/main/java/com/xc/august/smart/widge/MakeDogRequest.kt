/*
 * Picks one of three RPCs by type and returns the response as a GeneratedMessageV3. Each call
 * sends the cached access token and the player's did. Every branch passes a refresh listener that
 * holds the same type and code, so loadAgain reruns makeDog unchanged.
 */
package com.xc.august.smart.widge

import com.google.protobuf.GeneratedMessageV3
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache

fun XCVideoPlayer.makeDogRequest(type: Int, code: Int): GeneratedMessageV3 =
        when (type) {
            // Example with code 3: type 5 calls sfprTrackCtrl with 3, type 7 calls sfprSpeedCtrl
            // with 3, and any other type calls filePlay with the string "3".
            5 -> {
                RpcManager.getInstance().sfprTrackCtrl(UserCache.INSTANCE.accessToken, did, "", code, MakeDogTrackRefreshListener(this, type, code))
            }
            7 -> {
                RpcManager.getInstance().sfprSpeedCtrl(UserCache.INSTANCE.accessToken, did, "", code, MakeDogSpeedRefreshListener(this, type, code))
            }
            else -> RpcManager.getInstance().filePlay(UserCache.INSTANCE.accessToken, did, "", 2, code.toString(), MakeDogFileRefreshListener(this, type, code))
        }
