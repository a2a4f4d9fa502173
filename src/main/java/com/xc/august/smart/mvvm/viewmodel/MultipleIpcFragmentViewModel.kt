/*
 * Drives per-device video for a screen showing several cameras. sdkConnect queries one device over
 * RPC, sends its display name through deviceNameState, then connects through ConnectPool and
 * starts playback. Playback results go to handleVideo, which publishes the stream info and either
 * marks the device PRIVATE or starts the IpcConfigHelper thread. videoPlay and videoPause act on
 * connections ConnectPool already holds. All devices share the two StateFlows, so every value
 * carries its did, and observers must filter by it.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MultipleIpcFragmentViewModel : MiddleViewModel {

    constructor(application: Application) : super(application)

    class DeviceVideoState(val did: String = "", val state: VideoState = VideoState.LOAD)

    class DeviceName(val did: String = "", val name: String = "")

    class DeviceVideoInitState(val did: String = "", val info: XCVideoInfo? = null)

    /**
     * DeviceVideoState has no equals override, so each new instance counts as a change and is
     * emitted, though a slow collector may still miss intermediate values.
     */
    val deviceVideoState = MutableStateFlow(DeviceVideoState())

    /**
     * Channel() is a rendezvous channel, so send suspends until a collector takes the name.
     */
    val deviceNameState: Channel<DeviceName> = Channel()

    val deviceVideoInitState = MutableStateFlow(DeviceVideoInitState())

    fun sdkConnect(did: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 获取设备的信息
                val advinfo = RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did), object: TokenRefreshListener(mApplication) {
                    // Cancels this coroutine and starts a fresh sdkConnect for the same did. The
                    // catch block below then sees an inactive job and publishes no FAIL.
                    override fun loadAgain() {
                        this@launch.cancel()
                        sdkConnect(did)
                    }
                }).didsList[0] as DeviceAdvinfo
                //显示信息
                val name = advinfo.name + " | " + (if (advinfo.ownerUid == UserCache.INSTANCE.userId)
                    string(mApplication, R.string.home_my_device) else string(mApplication, R.string.home_from_share))
                Log.e("msg", "push did == $did")
                // Because of the rendezvous channel, connecting does not begin until the name has
                // been received.
                deviceNameState.send(DeviceName(did, name))
                // Any onoffLine other than 1 tries to connect, while 1 publishes CONFIG without
                // connecting.
                if (advinfo?.onoffLine != 1) {
                    ConnectPool.INSTANCE.connect(advinfo.bi.did) {
                        if (it) {
                            Log.e("视频接口调用顺序", "video start")
                            // The video result arrives through the callback and goes to
                            // handleVideo. An error marks this did FAIL before the base handler
                            // runs.
                            Ipc.INSTANCE.videoPlay(0, 1, 0, object : IpcSub<XCVideoInfo>() {
                                override fun next(t: XCVideoInfo) {
                                    handleVideo(did, t)
                                }

                                override fun onError(e: Throwable) {
                                    deviceVideoState.value = DeviceVideoState(did, VideoState.FAIL)
                                    super.onError(e)
                                }
                            })
                        } else {
                            Log.d("ConnectPool", "connect_______ fail $did")
                            deviceVideoState.value = DeviceVideoState(did, VideoState.FAIL)
                        }
                    }
                } else {
                    deviceVideoState.value = DeviceVideoState(did, VideoState.CONFIG)
                }
            } catch (e: Exception) {
                Log.d("ConnectPool", "device_______ fail")
                e.printStackTrace()
                // The coroutine is inactive only after a cancel such as the one in loadAgain, so
                // the failure state is skipped when a retry is under way.
                if (isActive) {
                    deviceVideoState.value = DeviceVideoState(did, VideoState.FAIL)
                }
            }
        }
    }

    fun handleVideo(did: String, t: XCVideoInfo) {
        deviceVideoInitState.value = DeviceVideoInitState(did, t)
        // Code 1 sets PRIVATE. Any other code starts the helper thread, and the state is left as
        // it was.
        if (t.code == 1) {
            deviceVideoState.value = DeviceVideoState(did, VideoState.PRIVATE)
        } else {
            IpcConfigHelper.INSTANCE.startThread()
        }
    }
    
    /**
     * A null list does nothing. Each did is set to LOAD first, and it stays LOAD if ConnectPool
     * has no connection for it.
     */
    fun videoPlay(dids: List<String>?) {
        dids?.forEach { did ->
            deviceVideoState.value = DeviceVideoState(did, VideoState.LOAD)
            ConnectPool.INSTANCE.getIpc(did)?.apply {
                ipc({ videoPlay(0, 1, 0) }, {
                    handleVideo(did, it)
                }, {
                    deviceVideoState.value = DeviceVideoState(did, VideoState.FAIL)
                })
            }
        }
    }

    fun videoPause(dids: List<String>?) {
        dids?.forEach { did ->
            ConnectPool.INSTANCE.getIpc(did)?.apply {
                // The helper thread is stopped and STOP is published only when the pause succeeds.
                // A failed pause leaves the state unchanged.
                ipc({ videoPause(0) }, {
                    IpcConfigHelper.INSTANCE.stopThread()
                    deviceVideoState.value = DeviceVideoState(did, VideoState.STOP)
                })
            }
        }
    }

    override fun onCleared() {
        Log.e("msg", "fragmentviewmodel Cleared")
        super.onCleared()
    }
}
