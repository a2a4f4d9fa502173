/*
 * An IpcSub for XCVideoInfo: each item goes to the view model's handleVideo, and any error sets
 * the video state to Reconnect.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.factory.IpcSub

class SdkConnectVideoSubscriber(
    private val viewModel: IPCViewModel,
) : IpcSub<XCVideoInfo>() {

    override fun next(t: XCVideoInfo) {
        viewModel.handleVideo(t)
    }

    override fun onError(e: Throwable) {
        viewModel.success.value = VideoState.Reconnect
        // In debug mode it also posts to debugMode and logs that the connection stops.
        if (UserCache.INSTANCE.debugMode) {
            viewModel.debugMode.postValue(Unit)
            Log.e("debugTest", "videoPlay报错,停止连接")
        }
        // The base error handling runs only after the state update.
        super.onError(e)
    }
}
