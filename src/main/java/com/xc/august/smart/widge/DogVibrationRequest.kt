/*
 * Makes the same iotSwitchCtrl call as dogCtrlRequest, but passes 2 where that passes 1 and
 * supplies a listener that reruns dogVibration.
 */
package com.xc.august.smart.widge

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import iotpublic.IotSwitchCtrl.Resp

fun XCVideoPlayer.dogVibrationRequest(): Resp =
        RpcManager.getInstance().iotSwitchCtrl(UserCache.INSTANCE.accessToken, 0, did, "", 2, DogVibrationRefreshListener(this))
