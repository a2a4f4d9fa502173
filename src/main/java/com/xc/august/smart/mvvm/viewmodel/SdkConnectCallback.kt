/*
 * Handles the SDK connect result: success publishes the connected state, reads the SD card status,
 * applies other config and may start live video, and failure publishes a disconnected state plus a
 * FAIL video state.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.uniform.VideoState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SdkConnectCallback(
    private val model: BaseIPCViewModel,
    private val autoPlay: Boolean,
    private val scope: CoroutineScope
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        Log.e("msg====", "connect- 连接完成回调: $success")
        if (success) {
            model.connState.postValue(true)
            // If storageInfo throws, status falls back to 4, so sd becomes false below.
            val status = try {
                val storageInfo = Ipc.INSTANCE.storageInfo(0)
                storageInfo.status
            } catch (e: Exception) {
                Log.e("storageInfo", "storageInfo error $e")
                // 默认sd卡异常
                4
            }
            model.otherConfig()
            // Only status 10 or a status of 1 or less counts as a usable card, so 0, 1 and 10 give
            // true while 4 gives false.
            model.sd = status <= 1 || status == 10
            // When the model is not resumed, it stops after config and status so no video starts.
            if (model.resume.not()) {
                return
            }

            val conn = Ipc.INSTANCE.conn
            // Video starts for a local connection or when autoPlay is set, so a null conn plays
            // only with autoPlay.
            if (conn?.cType == "local" || autoPlay) {
                Log.e("msg", "sdkConnect: start")
                model.playSecond()
                Log.e("msg", "sdkConnect: end")
                val videoInfo = Ipc.INSTANCE.videoPlay(model.channel, 0, 0)
                scope.launch(Dispatchers.Main) {
                    model.handleVideo(videoInfo)
                }
            }
        } else {
            Log.e("ConnectPool", "connect_______ fail")
            model.connState.postValue(false)
            model.success.postValue(VideoState.FAIL)
        }
    }
}
