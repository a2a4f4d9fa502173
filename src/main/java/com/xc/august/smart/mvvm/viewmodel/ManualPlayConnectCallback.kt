/*
 * Handles a manual connect result: success marks the model connected and starts live video, and
 * failure publishes a disconnected state plus a FAIL video state.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.uniform.VideoState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManualPlayConnectCallback(
        private val model: BaseIPCViewModel,
        private val scope: CoroutineScope
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            model.connState.postValue(true)
            // 连接成功时开启直播
            val videoInfo = Ipc.INSTANCE.videoPlay(model.channel, 0, 0)
            scope.launch(Dispatchers.Main) {
                model.handleVideo(videoInfo)
            }
        } else {
            Log.d("ConnectPool", "connect_______ fail")
            model.connState.postValue(false)
            model.success.postValue(VideoState.FAIL)
        }
    }
}
