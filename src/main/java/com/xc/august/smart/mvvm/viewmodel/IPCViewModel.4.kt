package com.xc.august.smart.mvvm.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CameraPixels
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class IPCViewModel : MiddleViewModel() {

    private var did: String? = null
    internal var talk: VideoTalk? = null
    private var device: DeviceAdvinfo? = null
    private var config: ModeConfig? = null
    private var qos = MutableLiveData<Int>()
    private var success = MutableLiveData<VideoState>()
    private var otherConfig = MutableLiveData<Array<Any>>()

    private var cacheQos = 18
    private val handler = Handler(Looper.getMainLooper())
    private val videoInit = MutableLiveData<XCVideoInfo>()
    private val mp4Record = Mp4Record(mApplication)

    private var needPause = true

    private var videoCall = false
    private var call = false
    private var lastAudio = false

    private var talkBackPermissionB = true

    internal val cameraPixelsList = mutableListOf<CameraPixels>()

    open fun otherConfig() {
        lanBallConfig()
    }

    fun initVideoTalk(stop: Boolean = true) {
        // Talkback starts only when isSpeaker() is true and talkBackPermissionB is still set;
        // otherwise nothing is requested.
        if (!isSpeaker()) return
        if (!talkBackPermissionB) return
        // This runs on Dispatchers.IO, so talkEnd is updated with postValue rather than by setting
        // value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val v = Ipc.INSTANCE.talkbackPlay(0)
                // The VideoTalk is built once, from the format of the first talkbackPlay reply,
                // and reused after that.
                if (talk == null) {
                    // Bit depth maps to the PCM encoding, track count to the input channel mask
                    talk = VideoTalk(device?.bi?.did, v.rate, if (v.bit == 16) 2 else if (v.bit == 8) 3 else 2,
                        if (v.track == 1) AudioFormat.CHANNEL_IN_DEFAULT else if (v.track == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_DEFAULT, v.codec)
                }
                // With stop set, audio playback is started if there is no audio state yet or it is
                // paused, so the remote side is heard while talking.
                if (stop) {
                    if (audio.value != null) {
                        audio.value?.also {
                            if (it.pause) {
                                audioStart()
                            }
                        }
                    } else audioStart()
                }
                talkEnd.postValue(false)
                talk?.startRecordAudio()
            } catch (e: Exception) {
                Log.e("msg", "talkback play $e")
            }
        }
    }


    fun videoPause() {
        if (talk?.isRecording == true) stopRecordAudio()
        // When needPause is false the stream is left running: only pending callbacks are cleared,
        // and the thread is kept if this did is the notification's did.
        if (!needPause) {
            handler.removeCallbacksAndMessages(null)
            Log.e("-->", "stopThread $did  ${NotificationUtil.INSTANCE.did}")
            if (NotificationUtil.INSTANCE.did != did) IpcConfigHelper.INSTANCE.stopThread()
            return
        }
        Log.e("-->", "videoPause $did  ${NotificationUtil.INSTANCE.did} $needPause")
        // If the notification points at this device, the stream stays up and only the video talk
        // is stopped.
        if (NotificationUtil.INSTANCE.did == did) {
            stopVideoTalk()
            return
        }
        logE("videoPause invoke")
        // Only a successful pause stops the thread, drops the speed poller and sets STOP; on error
        // the state stays as it was.
        Ipc.INSTANCE.videoPause(0, object : IpcSub<Unit>() {
            override fun onError(e: Throwable) {
                // Errors are ignored when pausing
            }

            override fun next(t: Unit) {
                IpcConfigHelper.INSTANCE.stopThread()
                handler.removeCallbacksAndMessages(null)
                success.value = VideoState.STOP
            }
        })
        stopVideoTalk()
        audioPause()
    }

    fun handleVideo(resp: XCVideoInfo) {
        Log.e("-->", "handleVideo $did  ${NotificationUtil.INSTANCE.did} $needPause")
        IpcConfigHelper.INSTANCE.setFps(resp.fps)
        mp4Record.render = resp.render
        videoInit.value = resp
        getFilp()
        qos.value = resp.qos
        cacheQos = resp.qos
        handler.postDelayed(speedPoller, 1000)
        // When code is 1 the state becomes PRIVATE and the thread is not started.
        if (resp.code == 1) {
            success.postValue(VideoState.PRIVATE)
        } else {
            IpcConfigHelper.INSTANCE.startThread()
        }
        // videoCall and call are one-shot flags, cleared even when the permission is missing.
        if (videoCall) {
            if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startVideoTalk()
            }
            videoCall = false
        }
        if (call) {
            audioStart(true)
            if (config?.mconf?.get(0)?.conf?.audio == 2) {
                if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    videoTalkHandle(false)
                }
            }
            call = false
        }
        initVideoFormat(resp)
    }

    fun videoStart() {
        if (device?.onoffLine == 1) return
        // A play request is sent only from null, STOP or Reconnect, so repeated calls while
        // loading or playing send nothing; lastAudio is still checked.
        if (success.value == null || success.value == VideoState.STOP || success.value == VideoState.Reconnect) {
            success.value = VideoState.LOAD
            Ipc.INSTANCE.videoPlay(0, 0, 0, object : IpcSub<XCVideoInfo>() {
                override fun next(resp: XCVideoInfo) {
                    handleVideo(resp)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    success.value = VideoState.Reconnect
                }
            })
        }
        if (lastAudio) {
            audioStart()
        }
    }

    fun getService(ownerUid: String) {
        var e = false
        if (config?.mconf?.get(0)?.conf?.clouds == 0) {
            e = true
        }
        // The service is looked up only for the owner, and not when the first mode's clouds value
        // is 0.
        if (!e && ownerUid == UserCache.INSTANCE.userId) {
            ipc({
                RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did),
                    ServiceRespListener(this, ownerUid, mApplication))
            }, {
                if (it.servicesList.isNotEmpty()) {
                    // This is seconds left: an expiry of 1,000,000 at now 999,000 leaves 1,000,
                    // under 604,800 (7 days), so Almost. With more than 7 days left, gift is not
                    // changed.
                    val l = it.servicesList[0].serviceExpiredTimesec - System.currentTimeMillis() / 1000
                    if (l < 0) {
                        gift.value = ServiceState.After
                    } else if (l < 7 * 24 * 60 * 60) {
                        gift.value = ServiceState.Almost
                    }
                } else {
                    queryGift()
                }
            })
        }
    }

    private fun getFilp() {
        ipc({
            Ipc.INSTANCE.getOverturn(0)
        }, {
            setCacheOverturn(it)
        }, {})
    }

    open fun disResetAudio() {
        // viewModelScope runs on the main thread, so LiveData can be set directly.
        viewModelScope.launch {
            audio.value = AudioNet(false, true)
            setHasAudio(false)
            setLastAudio(false)
            talk?.stopRecordAudio()
            talkEnd.value = true
            videoTalk.value = CameraPixels()
            cameraPixelsList.clear()
        }
    }

    fun audioPause(saveState: Boolean = false) {
        ipc({
            Ipc.INSTANCE.audioPause(0)
        }, {
            audio.value = AudioNet(false, true)
            setHasAudio(false)
            if (saveState) setLastAudio(false)
        }, {
            audio.value = AudioNet(false)
        })
    }
}
