/*
 * Acts on the result of an IPC SDK connect for an IPCViewModel. On success it starts the doorbell
 * timer and sets the SD flag. Then, only while the view model is resumed, it applies other config,
 * reads the last config reply for battery, Wi-Fi and versions, and starts video play. On failure
 * it posts debugMode when debug mode is on and calls autoReconnect.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

import com.bradalia.lib.util.ShareUtil
import com.xc.august.ipc.Ipc
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.VideoState

class IPCSdkConnectResultHandler(
    private val viewModel: IPCViewModel,
) : (Boolean) -> Unit {

    override fun invoke(state: Boolean) {
        if (state) {
            viewModel.startDoorbellTimer()
            // Stays 4 when no SD query is made or the query throws, so sd ends false; a read
            // status of 2 or 10 makes it true.
            var status = 4
            try {
                if (viewModel.isSdMsg()) {
                    status = Ipc.INSTANCE.storageInfo(0).status
                }
            } catch (e: Exception) {
            }
            viewModel.sd = status <= 3 || status == 10
            // The sd flag is set even when not resumed; returning here skips config, the battery
            // reading and the video start.
            if (!viewModel.resume) {
                return
            }
            viewModel.otherConfig()
            try {
                val msgResp = Ipc.INSTANCE.lastCmd70()
                if (msgResp.cmds.isNotEmpty()) {
                    val cmd = msgResp.cmds[0]
                    if (cmd.cid == CID.Config.id) {
                        cmd.pint?.let {
                            viewModel.currentBattery =
                                Battery(
                                    it[1].toInt(),
                                    it[2].toInt() == 1 || it[2].toInt() == 0x8b
                                )
                            viewModel.currentWifiSig = it[0].toInt()
                            // Values are always stored on the view model but only posted to
                            // observers once the video state is SUCCESS.
                            if (viewModel.success.value == VideoState.SUCCESS) {
                                Log.e("msg", "lastCmd70 ${viewModel.currentBattery.electricity}")
                                viewModel.battery.postValue(viewModel.currentBattery)
                                viewModel.wifiSig.postValue(viewModel.currentWifiSig)
                            }
                        }
                        cmd.pstr?.let {
                            ShareUtil.putString("device_ver_${viewModel.did}", it[0])
                            ShareUtil.putString("hardware_ver_${viewModel.did}", it[1])
                        }
                    }
                }
            } catch (e: Exception) {
            }
            Log.e("视频接口调用顺序","video start")
            // Video starts even when reading the last config reply fails, since that block
            // swallows its exceptions.
            Ipc.INSTANCE.videoPlay(0, 0, 0, SdkConnectVideoSubscriber(viewModel))
        } else {
            Log.d("ConnectPool", "connect_______ fail")
            if (UserCache.INSTANCE.debugMode) {
                viewModel.debugMode.postValue(Unit)
                Log.e("debugTest", "连接失败,停止连接")
            }
            viewModel.autoReconnect()
        }
    }
}
