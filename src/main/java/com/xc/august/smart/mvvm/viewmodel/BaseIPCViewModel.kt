/*
 * Backs camera device screens by loading device info, connecting to the device, starting and
 * pausing video and audio, running two-way talk, and building the quality and flip choices.
 * sdkConnect does the loading: assigning device re-parses the model config, and most capability
 * getters read the first mconf entry of that config. success is the central playback state the UI
 * observes, and videoStart only issues a play request from null, STOP or PAUSE. handleVideo starts
 * netStatsPoller on handler, and every pause, disconnect and destroy path clears handler. The
 * listeners registered in init are released in onDestroy, and subclasses customise behaviour
 * through the open hook methods.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.DeviceBiConfig
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.FlipBus
import com.xc.august.smart.entries.bus.ServiceReceiveBus
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.netSpeed
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.PlaybackActivity
import com.xc.august.smart.mvvm.activity.SDMessageActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.pop.VideoConfigPop
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import gift.GiftList.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 所有有ipcSdk的设备信息的View Model
 */
open class BaseIPCViewModel(application: Application) : MiddleViewModel(application) {

    var sd = false // 是否有SD卡
    /**
     * Set true by onResume and false by onPause.
     */
    var resume = false
    var mTitle = MutableLiveData<String>() // 标题
    /**
     * Stays true until sdkConnect compares the device's ownerUid with the logged-in user; while
     * true, the three permission checks below all pass.
     */
    var own = true // 是否为归属设备
    var did: String? = null
    /**
     * The setter re-parses both JSON configs, stores one template value in UserCache and calls
     * getService, all before the backing field changes. A null value parses "{}", so config is
     * replaced rather than left as it was, and getService receives an empty ownerUid.
     */
    var device: DeviceAdvinfo? = null
        set(value) {
            config = gson.fromJson(value?.modelConfig ?: "{}", ModeConfig::class.java)
            // This local val shadows the config property; only its fv_temp is kept.
            val config = gson.fromJson(value?.bi?.config ?: "{}", DeviceBiConfig::class.java)
            UserCache.INSTANCE.temlate_yt = config?.fv_temp
            getService(value?.ownerUid ?: "")
            field = value
        }
    var firmware = MutableLiveData<Boolean>() // 固件升级
    var hasAudio = false // 是否开启音频
    /**
     * Video play, pause and quality calls use this channel, while audio, mirror and encryption
     * calls always pass 0. sdkConnect switches it to 1 for models reporting more than one channel.
     */
    var channel = 0 // 设备通道
    var permission = MutableLiveData<Unit>() // 权限校验完成
    val gson = Gson()
    var audio = MutableLiveData<AudioNet>() // 是否开启音频
    /**
     * Snapshot of hasAudio taken in videoPause, so that videoStart can turn playback audio back
     * on.
     */
    var saveAudio = false // 保留资源是否开启语音
    var qos = MutableLiveData<Int>() // 码率
    var success = MutableLiveData<VideoState>() // 是否成功播放
    protected var talk: VideoTalk? = null
    var talkEnd = MutableLiveData<Boolean>() // 语音通话是否被关闭
    var zoom = MutableLiveData<Int>() // 变焦
    /**
     * Last known quality level, set by handleVideo, setQos and refreshQos. checkResolution marks
     * the option whose range contains it; the default 18 falls in the 1080P range 16..20.
     */
    var cacheQos = 18 // 缓存码率
    /**
     * Flip mode read by getFilp; checkOverturn uses it only when the list is first built.
     */
    var cacheOverturn = 1 // 缓存翻转
    /**
     * The no-argument Handler binds to the looper of the creating thread, so this ViewModel has to
     * be created on the main thread.
     */
    val handler = Handler()
    val speed = MutableLiveData<String>() // 网速
    val rtt = MutableLiveData<Long>()
    /**
     * Built lazily once by checkResolution and then kept, so later config changes do not rebuild
     * it.
     */
    var resolutions: MutableList<VideoConfig>? = null // 清晰度
    var overturns: MutableList<VideoConfig>? = null // 翻转
    val videoInit = MutableLiveData<XCVideoInfo>() // 视频初始化
    var config: ModeConfig? = null // 设备模板
    var mp4 = false // 记录是否开始录像
    val buy = MutableLiveData<Boolean>()
    /**
     * Null means the command set has not been fetched, or the last fetch threw; sdkConnect fetches
     * again only while it is null.
     */
    private var _cmds: MutableList<Int>? = null

    val connState = MutableLiveData<Boolean>()
    val disconnect = MutableLiveData<Unit>()
    /**
     * Hook called when the connection for this device closes and again from onDestroy.
     */
    open fun disConnect() {

    }

    val gift = MutableLiveData<Int>() // 礼品

    fun onPause() {
        resume = false
    }

    /**
     * Registers two listeners for this instance; onDestroy unregisters the connection callback and
     * sets the command listener back to null.
     */
    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            // Fires for any device, but only a did equal to this device's bi.did resets the
            // screen. Values are posted rather than set because this may run off the main thread.
            override fun connCallback(uid: String, did: String) {
                val device_did = device?.bi?.did
                if (did == device_did) {
                    Log.d("ipc", "start closeByDid   $did")
                    disconnect.postValue(Unit)
                    connState.postValue(false)
                    talk?.stopRecordAudio()
                    success.postValue(VideoState.FAIL)
                    speed.postValue("0KB")
                    // Stops the netStatsPoller loop along with any other pending handler tasks.
                    handler.removeCallbacksAndMessages(null)
                    disConnect()
                }
            }
        })

        IpcConfigHelper.INSTANCE.setConnPpiotListener(object : XCCmdConnPpiot {
            // Only the first command of a report for this device is examined, and null is always
            // returned.
            override fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec): PpiotCmdExec? {
                val device_did = device?.bi?.did
                if (did == device_did) {
                    val cmd = ppiotCmdExec.cmds[0]
                    cmd.let {
                        if (it.cid == 583) {
                            // A missing pint value is treated as 156. saveCarState sees the value
                            // first; any value other than 156 pauses the video, while 156 closes
                            // PlaybackActivity if it is in front.
                            val va = it.pint?.get(0) ?: 156L
                            Log.e("msg", "主动上报 " + it.pint?.get(0))
                            saveCarState(va.toInt())
                            if (va != 156L) {
                                videoPause()
                            } else {
                                if (AppManager.getCurrentActivity() is PlaybackActivity) {
                                    AppManager.closeSpecialActivity(PlaybackActivity::class.java)
                                }
                            }
                        }
                    }

                }
                return null
            }
        })
    }

    /**
     * Owners always pass, and sharers need both ACL codes 3 and 4. For example, [3] gives false
     * and [3, 4, 7] gives true.
     */
    fun sdPermission(): Boolean {
        val json = if (!own && device?.shareAclsList != null) {
            device?.shareAclsList?.containsAll(listOf(3, 4))
                ?: false
        } else {
            false

        }
        return own || json
    }

    /**
     * Same rule as sdPermission, but with codes 5 and 6.
     */
    fun cloudPermission(): Boolean {
        val json = if (!own && device?.shareAclsList != null) {
            device?.shareAclsList?.containsAll(listOf(5, 6))
                ?: false
        } else {
            false
        }
        return own || json
    }

    /**
     * Sharers need code 7; this gates showResolution and showOverturn.
     */
    fun controlPermission(): Boolean {
        val json = if (!own && device?.shareAclsList != null) {
            device?.shareAclsList?.contains(7)
                ?: false
        } else {
            false
        }
        return own || json
    }

    /**
     * 是否自动播放
     */
    open fun initAutoPlay(): Boolean {
        return true
    }

    open fun onResume() {
        resume = true
    }


    /**
     * 点击播放播放
     */
    fun manualPlay() {
        // Repeats the final branch of sdkConnect without reloading the device or the command set.
        success.value = VideoState.LOAD
        viewModelScope.launch {
            if (device?.onoffLine == 1) {
                Log.e("msg", "hb_interval = " + config?.base?.hb_interval?.toString())
                Log.e("msg", "lastOnlinems = " + device?.lastOnlinems)
                ConnectPool.INSTANCE.setIpc(did)
                success.postValue(VideoState.CONFIG)
            } else {
                // The connection result is handed to ManualPlayConnectCallback, built with this
                // ViewModel and its scope.
                ConnectPool.INSTANCE.connect(device?.bi?.did) { ManualPlayConnectCallback(this@BaseIPCViewModel, viewModelScope)(it) }
            }
        }
    }

    /**
     * Returns 0 when config or conf is missing; like every capability getter here, it reads only
     * the first mconf entry.
     */
    fun getChansNum(): Int {
        return config?.mconf?.get(0)?.conf?.chans ?: 0
    }

    fun getRemoteAction(): Int {
        return config?.mconf?.get(0)?.conf?.remote_action ?: 0
    }
    /**
     * JvmName renames these property getters so they do not clash on the JVM with the getChansNum
     * and getRemoteAction functions.
     */
    @get:JvmName("chansNumKt") val chansNum: Int get() = getChansNum()
    @get:JvmName("remoteActionKt") val remoteAction: Int get() = getRemoteAction()

    fun getRecordMode(): Int {
        return config?.mconf?.get(0)?.conf?.record_mode ?: 0
    }

    fun isCloudMsg(): Boolean {
        return config?.mconf?.get(0)?.conf?.clouds == 2
    }

    /**
     * Returns a fresh empty list while _cmds is null, so callers cannot tell a list that was never
     * fetched from an empty command set.
     */
    val cmds: List<Int>
        get() = _cmds ?: arrayListOf<Int>()

    fun isSdMsg(): Boolean {
        return config?.mconf?.get(0)?.conf?.sdcard == 1
    }

    /**
     * 建立sdk连接
     */
    fun sdkConnect(autoPlay: Boolean = initAutoPlay()) {
        if (!autoPlay) success.value = VideoState.PAUSE
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (device == null) {
                    // Assigning through the setter parses the new config before the channel check
                    // below reads it. loadAgain re-runs sdkConnect with the default autoPlay.
                    device = RpcManager.getInstance()
                        .deviceAddQuery(
                            UserCache.INSTANCE.accessToken,
                            mutableListOf(did),
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    sdkConnect()
                                }
                            }
                        )
                        .didsList[0]
                }

                // Any channel count above 1 selects channel 1; the later check for exactly 2 gives
                // the same result.
                if ((config?.mconf?.get(0)?.conf?.chans ?: 0) > 1) {
                    Log.e("msg", "双摄设备")
                    channel = 1
                }


                if (_cmds == null) {
                    // Set to an empty list before the request; the catch resets it to null so that
                    // the next sdkConnect tries again.
                    _cmds = arrayListOf<Int>()
                    try {
                        RpcManager.getInstance()
                            .modelGetCmdSet(
                                UserCache.INSTANCE.accessToken,
                                mutableListOf(device?.modelCode ?: ""),
                                mutableListOf("IPAV"),
                                object : OnHeaderRespListener {
                                    override fun loadAgain() {
                                    }
                                }
                            )
                            .apply {
                                // 只取新版本命令集中的 IPAV 命令
                                if (lastTime > 1657779337) {
                                    // Runs only when the response's lastTime exceeds the fixed
                                    // threshold; otherwise _cmds stays an empty list and is not
                                    // fetched again.
                                    cmdsList.forEach {
                                        if (it.classCode == "IPAV") {
                                            it.cmdsList.forEach {
                                                _cmds?.add(it)
                                            }
                                        }
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        _cmds = null
                    }
                }

                zoom.postValue(config?.mconf?.get(0)?.conf?.zoom ?: 0)
                // Throws into the outer catch, which posts FAIL, if device is still null at this
                // point.
                own = device!!.ownerUid == UserCache.INSTANCE.userId
                if (getChansNum() == 2) channel = 1
                mTitle.postValue(device?.name)
                permission.postValue(Unit)
                IpcUtils.syncInit(mApplication)
                if (device?.onoffLine == 1) {
                    Log.e("msg", "hb_interval = " + config?.base?.hb_interval?.toString())
                    Log.e("msg", "lastOnlinems = " + device?.lastOnlinems)
                    ConnectPool.INSTANCE.setIpc(did)
                    success.postValue(VideoState.CONFIG)
                } else {
                    // A false result posts FAIL. A true result starts video on viewModelScope,
                    // whose main dispatcher suits videoStart's use of success.value.
                    ConnectPool.INSTANCE.connect(device?.bi?.did) {
                        Log.e("ConnectPool", "sub___________ $it")
                        if (!it) {
                            success.postValue(VideoState.FAIL)
                        } else {
                            viewModelScope.launch {
                                if (autoPlay) videoStart()
                            }
                        }
                    }
                }


            } catch (e: Exception) {
                Log.e("ConnectPool", "device_______ fail")
                e.printStackTrace()
                success.postValue(VideoState.FAIL)
            }
        }


    }

    protected open fun otherConfig() {}

    /**
     * Needs a speaker. Builds VideoTalk once from the device's talkback format: bit 8 gives 8-bit
     * PCM and anything else 16-bit; track 2 gives stereo and anything else the default channel. It
     * then posts talkEnd false and starts recording.
     */
    fun initVideoTalk(stop: Boolean = true, startAudio: Boolean = true) {
        if (!isSpeaker()) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // talkbackPlay is requested on every call, even when talk already exists.
                var pa: XCAudioInfo = Ipc.INSTANCE.talkbackPlay(0)
                if (talk == null) {
                    talk = VideoTalk(
                        device?.bi?.did,
                        pa.rate,
                        if (pa.bit == 16) AudioFormat.ENCODING_PCM_16BIT else if (pa.bit == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT,
                        if (pa.track == 1) AudioFormat.CHANNEL_IN_DEFAULT else if (pa.track == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_DEFAULT,
                        pa.codec
                    )
                }
                // Playback audio is started only when stop and startAudio are both true, and only
                // if audio was never started or is currently paused.
                if (stop && startAudio) {
                    if (audio.value != null) {
                        if (audio.value?.pause == true) audioStart()
                    } else audioStart()
                }
                talkEnd.postValue(false)
                talk?.startRecordAudio()
            } catch (e: Exception) {
                Log.e("msg", "e " + e)
            }
        }


    }

    /**
     * Stops an active talk first. saveAudio is captured synchronously, before the pause callback
     * arrives.
     */
    fun videoPause() {
        if (talk?.isRecording == true) stopRecordAudio()

        Ipc.INSTANCE.videoPause(channel, object : IpcSub<Unit>() {
            // On success this marks the front stream paused, stops the helper thread only if the
            // back flag is also set, stops polling, and sets STOP or PAUSE according to
            // initAutoPlay.
            override fun next(t: Unit) {
                frond_video_pause_flag = true
                if (back_video_pause_flag) IpcConfigHelper.INSTANCE.stopThread()
                handler.removeCallbacksAndMessages(null)
                if (initAutoPlay()) success.value = VideoState.STOP
                else success.value = VideoState.PAUSE
                handleVideoPause()
            }

            override fun onError(e: Throwable) {
            }
        })

        saveAudio = hasAudio
        // Playback audio is paused here only while back_video_pause_flag is true; it starts as
        // true.
        if (back_video_pause_flag) {
            audioPause()
        }
    }

    protected open fun handleVideoPause() {

    }

    /**
     * Both flags start true. handleVideo clears the front flag and a successful videoPause sets it
     * again.
     */
    var back_video_pause_flag = true
    var frond_video_pause_flag = true
    fun videoStart() {
        // Returns early when onoffLine is 1, when success is CONFIG, or when autoplay is off.
        // Otherwise a play request is sent only from null, STOP or PAUSE, so a LOAD or playing
        // state is never re-requested.
        if (device?.onoffLine == 1) return
        if (success.value == VideoState.CONFIG) return
        if (!initAutoPlay()) return
        if (success.value == null || success.value == VideoState.STOP || success.value == VideoState.PAUSE) {
            success.value = VideoState.LOAD
            ipc({
                Ipc.INSTANCE.videoPlay(channel, 0, 0)
            }, {
                handleVideo(it)
            })
        }

        // Runs whether or not a play request was issued above.
        if (saveAudio) audioStart()

    }

    /**
     * Publishes the stream info, reads the flip mode and stores qos. The poller starts 1 s later
     * and then repeats every 2 s. A code of 1 posts PRIVATE instead of starting the helper thread.
     */
    open fun handleVideo(t: XCVideoInfo) {
        frond_video_pause_flag = false
        videoInit.value = t
        getFilp()
        qos.value = t.qos
        cacheQos = t.qos
        handler.postDelayed(netStatsPoller, 1000)
        if (t.code == 1) {
            success.postValue(VideoState.PRIVATE)
        } else {
            IpcConfigHelper.INSTANCE.startThread()
        }
    }

    protected open fun playSecond() {


    }


    protected open fun isPlayBack() = true

    fun getService(ownerUid: String) {
        // Returns early when clouds is 0, when the owner is another user, or in local mode.
        val json = config?.mconf?.get(0)?.conf?.clouds == 0
        if (json || ownerUid != UserCache.INSTANCE.userId || isLocalMode) return
        ipc({
            RpcManager.getInstance()
                .getCSCfgByUser(
                    UserCache.INSTANCE.accessToken,
                    mutableListOf(did),
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getService(ownerUid)
                        }
                    })
        }, {
            if (it.servicesList.isNotEmpty()) {
                // Sets gift to 2 when the first service has expired and to 3 when it expires
                // within 604800 s (7 days). For example, an expiry 86400 s from now gives 3; more
                // than 7 days leaves gift unchanged. With no services, queryGift runs instead.
                val offset = it.servicesList[0].serviceExpiredTimesec - System.currentTimeMillis() / 1000
                if (offset < 0) {
                    gift.value = 2
                } else if (offset < 60 * 60 * 24 * 7) {
                    gift.value = 3
                }
            } else {
                queryGift()
            }
        })
    }

    /**
     * Reads channel 0's mirror mode into cacheOverturn.
     */
    private fun getFilp() {
        ipc({
            Ipc.INSTANCE.videoMirror(0)
        }, {
            cacheOverturn = it
        }, {})
    }


    val mp4Record = Mp4Record(mApplication)
    var isLocalMode = false

    fun audioPause(auto: Boolean = true) {
        // Returns early when playback audio is not on. Success posts a paused AudioNet and clears
        // hasAudio; failure publishes AudioNet(false).
        if (!hasAudio) return
        ipc({
            Ipc.INSTANCE.audioPause(0)
        }, {
            audio.value = AudioNet(pause = true)
            hasAudio = false
        }, {
            audio.value = AudioNet(false)
        })
    }

    fun audioStart() {
        // Unless the config's audio value is 2, an active talk is stopped before playback audio
        // starts; videoTalkHandle applies the same rule in reverse.
        val json = config?.mconf?.get(0)?.conf?.audio == 2

        if (!json) {
            if (talk?.isRecording == true) stopRecordAudio()
        }
        ipc({
            Ipc.INSTANCE.audioPlay(0)
        }, {
            audio.postValue(AudioNet(info = it))
            hasAudio = true
        }, {
            audio.value = AudioNet(false)
        })
    }

    /**
     * Hook that either turns playback audio on or pauses it.
     */
    open fun checkAudio(audio: Boolean) {
        if (audio) audioStart() else audioPause(false)
    }

    /**
     * Needs control permission. No dialog is shown for zero or one option, and choosing an option
     * calls setQos.
     */
    open fun showResolution(fm: FragmentManager) {
        if (!controlPermission()) return
        checkResolution()
        if (resolutions!!.size <= 1) return
        val sprSettingDialog = VideoConfigDialog(resolutions!!)
        sprSettingDialog.l = {
            setQos(it)
        }
        sprSettingDialog.show(fm, "VideoConfigDialog")
    }

    /**
     * On success only the checked marks change; cacheOverturn is not updated here.
     */
    fun setFlip(flipType: Int) {
        ipc({
            Ipc.INSTANCE.videoMirrorSet(0, flipType)
        }, {
            overturns?.forEach {
                it.checked = it.code == flipType
            }
        }, {})
    }

    /**
     * Updates local state only, without sending anything to the device.
     */
    fun refreshQos(qos: Int) {

        Log.e("msg", "refreshQos")
        cacheQos = qos
        this.qos.postValue(qos)
        resolutions?.forEach {
            it.checked = it.code == qos
        }
    }

    /**
     * Sends the level on the current channel and updates local state only after the device
     * confirms.
     */
    fun setQos(qos: Int) {
        ipc({
            Ipc.INSTANCE.videoQosSet(channel, qos, 0)
        }, {
            cacheQos = qos
            this.qos.postValue(qos)
            resolutions?.forEach {
                it.checked = it.code == qos
            }
        }, {})
    }


    /**
     * Needs control permission; choosing an entry calls setFlip.
     */
    fun showOverturn(context: Context, v: View) {
        if (!controlPermission()) return
        checkOverturn()
        val popWindow = VideoConfigPop(context, overturns!!)
        popWindow.l = { setFlip(it) }
        popWindow.show(v)
    }

    /**
     * 初始化翻转选项
     */
    private fun checkOverturn() {
        if (overturns == null) {
            overturns = arrayListOf<VideoConfig>()
            when (ModeConfigUtil.getFlip(config)) {
                1 -> {
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
                2 -> {
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                }
                3 -> {
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                }
                4 -> {
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            string(mApplication,R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps each pixel level 0 to 6 onto quality codes 0, 5, 10 and so on up to 30, and marks an
     * option checked when cacheQos falls in its 5-wide range. Unknown levels are skipped, and a
     * missing conf leaves the list empty.
     */
    open fun checkResolution() {
        if (resolutions == null) {
            resolutions = arrayListOf<VideoConfig>()
            val config_video = config?.mconf?.get(0)?.conf
            if (config_video != null) {
                Log.e("msg", config_video.pixel.toString())
                // Sorts the config's own array in place, so the descending order persists in
                // config.
                config_video.pixel?.sortDescending()
                config_video.pixel?.forEach {
                    when (it.toInt()) {
                        0 -> resolutions!!.add(
                            VideoConfig(
                                string(
                                    mApplication,
                                    R.string.auto
                                ), 0, cacheQos == 0
                            )
                        )
                        1 -> resolutions!!.add(
                            VideoConfig(
                                string(
                                    mApplication,
                                    R.string.video_sd
                                ), 5, cacheQos in 1..5
                            )
                        )
                        2 -> resolutions!!.add(
                            VideoConfig(
                                string(
                                    mApplication,
                                    R.string.video_hd
                                ), 10, cacheQos in 6..10
                            )
                        )
                        3 -> resolutions!!.add(
                            VideoConfig(
                                string(
                                    mApplication,
                                    R.string.video_fhd
                                ), 15, cacheQos in 11..15
                            )
                        )
                        4 -> resolutions!!.add(
                            VideoConfig(
                                "1080P", 20, cacheQos in 16..20
                            )
                        )
                        5 -> resolutions!!.add(
                            VideoConfig(
                                "2K", 25, cacheQos in 21..25
                            )
                        )
                        6 -> resolutions!!.add(
                            VideoConfig(
                                "4K", 30, cacheQos in 26..30
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the list on first use and returns the cached list afterwards.
     */
    fun getRes(): MutableList<VideoConfig> {
        checkResolution()
        return resolutions!!
    }

    /**
     * Builds the list on first use and returns the cached list afterwards.
     */
    fun getOver(): MutableList<VideoConfig> {
        checkOverturn()
        return overturns!!
    }

    override fun onDestroy() {
        // talkEnd is false only after a talk has started and before it ended, so talkback is
        // paused only in that case.
        if (talkEnd.value == false) {
            ipc({
                Ipc.INSTANCE.talkbackPause()
            }, {}, {})
        }
        talk?.release()
        ConnectPool.INSTANCE.unRegisterConn(this)
        IpcConfigHelper.INSTANCE.setConnPpiotListener(null)
        disConnect()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 关闭视频对讲
     */
    protected fun stopRecordAudio() {
        ipc({
            Ipc.INSTANCE.talkbackPause()
        }, {
            Log.d("video_talk", "talk back pause success")
            talk?.stopRecordAudio()
            talkEnd.value = true
        }, {})
    }

    fun videoTalkHandle() {
        // Toggles talk. When the config's audio value is 2, talk starts without touching playback
        // audio. Otherwise playback audio is paused first, and initVideoTalk is called with stop
        // false so that it does not restart playback audio.
        if (!isSpeaker()) return
        if (talk?.isRecording == true) {
            stopRecordAudio()
        } else {
            val json = config?.mconf?.get(0)?.conf?.audio == 2
            if (json) {
                initVideoTalk(startAudio = false)
            } else {
                ipc({
                    Ipc.INSTANCE.audioPause(0)
                }, {
                    audio.value = AudioNet(pause = true)
                    hasAudio = false
                    initVideoTalk(false)
                }, {
                    audio.value = AudioNet(false)
                })
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(bus: WifiConnBus) {
        device = null
        success.value = VideoState.LOAD
        sdkConnect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGift(bus: ServiceReceiveBus) {
        // Clears the gift indicator when the event is for this device.
        if (bus.did == did) {
            gift.value = 0
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        mTitle.value = bus.name
        if (device != null) device = device?.toBuilder()?.setName(bus.name)?.build()
    }

    /**
     * Skipped in local mode. The password is MD5-hashed, then hashed again together with the user
     * id. A token-refresh retry calls openDoor again with the same pwd.
     */
    fun openDoor(pwd: String, did: String) {
        if (!isLocalMode) {
            RpcManager.getInstance().unlockCheck(
                UserCache.INSTANCE.accessToken,
                2,
                Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        openDoor(pwd, "")
                    }
                },
                object : BaseSubscribe<user.UnlockCheck.Resp>(
                    mLoad
                ) {
                    override fun onNext(t: user.UnlockCheck.Resp) {
                        super.onNext(t)
                        showToast(mApplication,"开门")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        }
    }

    /**
     * True for any onoffLine value except 2, including when device is null.
     */
    fun isOffLine(): Boolean {
        return !(device?.onoffLine == 2)
    }
    @get:JvmName("isOffLineKt") val isOffLine: Boolean get() = isOffLine()
    @get:JvmName("isMicKt") val isMic: Boolean get() = isMic()
    @get:JvmName("isSpeakerKt") val isSpeaker: Boolean get() = isSpeaker()

    /**
     * 是否有麦克风
     */
    fun isMic(): Boolean {
        return config?.mconf?.get(0)?.conf?.mic == 1
    }

    /**
     * 是否有扬声器
     */
    fun isSpeaker(): Boolean {
        return config?.mconf?.get(0)?.conf?.speaker == 1
    }

    /**
     * Sends i as the first field of the PTZ command, with both other fields set to 0.
     */
    fun ptz(i: Int) {
        val ptz = XCPtzInfo(i, 0, 0)
        ipc({
            Ipc.INSTANCE.ptz(ptz)
        }, {}, {})
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFirmware(bus: FirmwareBus) {
        mFinish.value = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFlip(flipBus: FlipBus) {
        overturns?.forEach {
            it.checked = it.code == flipBus.flip
        }
    }

    // 加密开关
    fun secretSet() {
        // Toggles encryption. From PRIVATE it sends 0 and posts CONFIG on success; from any other
        // state it sends 1 and posts PRIVATE.
        val isEncrypt = success.value != VideoState.PRIVATE
        val i = if (isEncrypt) 1 else 0
        ipc({
            Ipc.INSTANCE.encrySet(0, i)// 0 关闭加密 1 开启加密
        }, {
            if (i == 0) {
                //关闭加密
                success.postValue(VideoState.CONFIG)
            } else {
                //开启加密
                success.postValue(VideoState.PRIVATE)
            }
        }, {})
    }

    /**
     * Reschedules itself in finally every 2 s, even when reading stats throws; only removing
     * handler callbacks stops it.
     */
    val netStatsPoller: Runnable = object : Runnable {
        override fun run() {
            try {
                val bps = Ipc.INSTANCE.downSpeed()
                rtt.postValue(Ipc.INSTANCE.rtt())
                speed.postValue(bps.netSpeed())
            } catch (e: Exception) {
            } finally {
                handler.postDelayed(this, 2000)
            }
        }
    }

    open fun toSd(){
        // A record_mode of 0 opens SDMessageActivity and any other value opens PlaybackActivity. A
        // spec above 2 also passes the channel count as "channel".
        val intent = if (getRecordMode() == 0) Intent(
            mApplication,
            SDMessageActivity::class.java
        ) else Intent(mApplication, PlaybackActivity::class.java)
        val spec_config = config?.mconf?.get(0)?.conf?.spec ?: 0
        if (spec_config > 2) {
            intent.putExtra("channel", config?.mconf?.get(0)?.conf?.chans ?: 0)
        }
        intent.putExtra("did", did)
        mJump.value = intent
    }

    fun queryGift() {
        // Skipped in local mode. Sets gift to 1 only when the first gift's first description has
        // surplusNum above 0.
        if (!isLocalMode) {
            ipc({
                val device = Device.newBuilder().setDid(did).setSdid("").build()
                RpcManager.getInstance().giftList(
                    UserCache.INSTANCE.accessToken,
                    mutableListOf(device),
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            queryGift()
                        }
                    })
            }, {
                if (it.giftsList.isNotEmpty()) {
                    val gift = it.giftsList[0]
                    if (gift.giftdescsList.isNotEmpty()) {
                        val desc = gift.giftdescsList[0]
                        if (desc.surplusNum > 0) {
                            this.gift.value = 1
                            Log.e("msg", "description " + desc.description)
                            Log.e("msg", "giftName " + desc.name)

                        }
                    }
                }
            }, {})
        }


    }


    /**
     * Hook that receives the reported value before the pause or close decision is made.
     */
    protected open fun saveCarState(state: Int) {

    }
}
