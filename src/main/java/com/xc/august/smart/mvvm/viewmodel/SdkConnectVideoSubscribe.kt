/*
 * Processes video info after SDK connect. It updates the view model's video and qos state, starts
 * polling and the config thread, may fetch service and may begin a pending talk; errors set FAIL.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.factory.IpcSub

class SdkConnectVideoSubscribe(private val model: DoorBellViewModel) : IpcSub<XCVideoInfo>() {
    override fun next(t: XCVideoInfo) {
        model.videoInit.value = t
        model.getFilp()
        model.qos.value = t.qos
        model.cacheQos = t.qos
        // Starts model.netSpeedPoller 500 ms after video info arrives; it then reposts itself every 2 s.
        model.handler.postDelayed(model.netSpeedPoller, 500)
        IpcConfigHelper.INSTANCE.startThread()
        val config = model.config
        val mconf = config?.mconf
        val bean = mconf?.get(0)
        val conf = bean?.conf
        // getService is skipped only when every link of config down to the first mconf entry's
        // conf is non-null and clouds is 0. Any null link still fetches it.
        val noClouds = (config != null && mconf != null && bean != null
                && conf != null && conf.clouds == 0)
        if (!noClouds) {
            model.getService()
        }
        if (model.call) {
            model.videoTalkHandle()
            // Clearing call stops a later video info from starting talk again.
            model.call = false
        }
    }

    override fun onError(e: Throwable) {
        model.success.value = VideoState.FAIL
    }
}
