package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceBiConfig
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.netSpeed
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.PspListAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CameraPixels
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.PpmqUtil
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

open class IPCViewModel(application: Application) : MiddleViewModel(application) {
    val moreState = MutableStateFlow(MoreState())
    var config: ModeConfig? = null
    var did: String? = null
    var call = false
    var videoCall = false
    var hasAudio = false
    private var lastAudio = false
    var resume = false
    private var sd = false
    internal var talk: VideoTalk? = null
    var device: DeviceAdvinfo? = null
        set(value) {
            // A null `modelConfig` parses as "{}", so `config` is then a default `ModeConfig`
            // rather than null.
            config = gson.fromJson(value?.modelConfig ?: "{}", ModeConfig::class.java)
            Log.e("msg", value?.modelConfig.toString())

            val deviceBiConfig =
                gson.fromJson(value?.bi?.config ?: "{}", DeviceBiConfig::class.java)
            UserCache.INSTANCE.temlate_yt = deviceBiConfig?.fv_temp

            getService(value?.ownerUid ?: "")

            checkConfig()
            // The backing field is assigned last, so anything that reads `device` while this
            // setter runs still sees the previous device. Only `config` is already updated when
            // `checkConfig` runs.
            field = value
        }
    var mTitle = MutableLiveData<String>()
    private var _cmds: List<Int>? = null
    var firmware = MutableLiveData<Boolean>()
    var permission = MutableLiveData<Unit>()
    private val gson = Gson()
    var audio = MutableLiveData<AudioNet>()
    val debugMode: MutableLiveData<Unit> = MutableLiveData()
    var qos = MutableLiveData<Int>()
    var osd = MutableLiveData<Int>()
    var videoTalk = MutableLiveData<CameraPixels>()
    var ble = MutableLiveData<Unit>()
    var success = MutableLiveData<VideoState>()
    var battery = MutableLiveData<Battery>()
    /**
     * This default stands until the first report. The Wi-Fi signal likewise stays -1 until then.
     */
    var currentBattery = Battery(0, false)
    var wifiSig = MutableLiveData<Int>()
    var currentWifiSig = -1
    var talkEnd = MutableLiveData<Boolean>()

    var otherConfig =
        MutableLiveData<Array<Any>>()

    private var needPause = true

    var cacheQos = 18
    var cacheOverturn = 1

    val handler = Handler(Looper.getMainLooper())
    private var doorbellCloseJob: Job? = null
    val speed = MutableLiveData<String>()

    val gift = MutableLiveData<ServiceState>()

    val rtt = MutableLiveData<Long>()

    val videoInit = MutableLiveData<XCVideoInfo>()

    // A device with ircut level 2 has no automatic night vision mode.
    private fun checkConfig() {
        if (ModeConfigUtil.getIrcutLevel(config) == 2) {
            nightModelItems.clear()
            nightModelItems.addAll(
                mutableListOf(
                    VideoConfig(
                        mApplication.string(R.string.always_have_night_vision_on), 1
                    ), VideoConfig(
                        mApplication.string(R.string.close_the_night_vision), 2
                    )
                )
            )
        }
    }

    var mp4 by mutableStateOf(false)
    var resolutions: List<VideoConfig>? = null
    var overturns: List<VideoConfig>? = null
    var own = true

    private var zoom by mutableStateOf(0)

    val disconnect = MutableLiveData<Unit>()

    private val mp4Record = Mp4Record(mApplication)

    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {
                // Events for other devices are ignored. While `device` or its `bi` is null,
                // nothing matches.
                if (did == device?.bi?.did) {
                    Log.d("ipc", "start closeByDid   $did")
                    disconnect.postValue(Unit)
                    talk?.stopRecordAudio()
                    autoReconnect()
                    speed.postValue("0KB")
                    // This clears every pending callback on `handler`, including the speed poller.
                    handler.removeCallbacksAndMessages(null)
                    stopDoorbellTimer()
                    disResetAudio()
                }
            }
        })

        PpmqUtil.instance.register(this, object : XCPushInterface {
            override fun pushCallback(push: XCPush) {
                if (push.cid == CID.Battery.id) {
                    // Index 0 is the level. A flag value of 1 or 139 both count as true.
                    currentBattery = Battery(
                        push.pint[0].toInt(), push.pint[1].toInt() == 1 || push.pint[1].toInt() == 139
                    )

                    // Before the video succeeds, the value is only cached in `currentBattery` and
                    // reaches observers on a later report.
                    if (success.value == VideoState.SUCCESS) {
                        Log.e("msg", "pushCallback 1 ${currentBattery.electricity}")
                        battery.postValue(currentBattery)
                    }
                }

                if (push.cid == CID.Config.id) {
                    // The config layout differs from the battery push. Index 0 is the Wi-Fi
                    // signal, index 1 the level and index 2 the flag, so `pint` needs at least
                    // three entries.
                    currentBattery = Battery(
                        push.pint[1].toInt(),
                        push.pint[2].toInt() == 1 || push.pint[2].toInt() == 139
                    )
                    currentWifiSig = push.pint[0].toInt()

                    if (success.value == VideoState.SUCCESS) {
                        Log.e("msg", "pushCallback  2 ${currentBattery.electricity}")
                        battery.postValue(currentBattery)
                        wifiSig.postValue(currentWifiSig)
                    }
                }
            }
        })

        IpcConfigHelper.INSTANCE.setConnPpiotListener(object : XCCmdConnPpiot {
            override fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec): PpiotCmdExec? {
                logE("connPpiotListener rececive did  = $did")
                if (did == device?.bi?.did) {
                    ppiotCmdExec.apply {
                        // Only the first command of the batch is handled, and an empty `cmds` list
                        // throws here.
                        val baseCmdExec = cmds[0]
                        logE("baseCmdExec cid = ${baseCmdExec.cid}")
                        // Every command for this device is forwarded, whatever its cid, before the
                        // cid-specific handling below.
                        postCmd(baseCmdExec)
                        if (baseCmdExec.cid == CID.Config.id) {
                            baseCmdExec.pint?.let {
                                currentBattery = Battery(
                                    it[1].toInt(),
                                    it[2].toInt() == 1 || it[2].toInt() == 139
                                )
                                currentWifiSig = it[0].toInt()

                                if (success.value == VideoState.SUCCESS) {
                                    Log.e("msg", "cmdCallback ${currentBattery.electricity}")
                                    battery.postValue(currentBattery)
                                    wifiSig.postValue(currentWifiSig)
                                }
                            }

                            // The `pstr` entries are stored per did, with index 0 as the device
                            // version and index 1 as the hardware version.
                            baseCmdExec.pstr?.let {
                                ShareUtil.putString("device_ver_$did", it[0]) //设备版本
                                ShareUtil.putString("hardware_ver_$did", it[1]) //硬件版本
                            }
                        } else if (baseCmdExec.cid == 561) {
                            passiveStopVideoTalk()
                        } else if (baseCmdExec.cid == 563) {
                            mFinish.postValue(Unit)
                        }
                    }
                }
                // No reply command is ever returned to the helper.
                return null
            }
        })
    }

    private val mPspAdapter = MutableLiveData<PspListAdapter>()

    private var talkBackPermissionB = true
    private var audioPermissionB = true
    private var controlPermissionB = true

    /**
     * The lazy holder has no locking, so these states must be read from a single thread.
     */
    private val refrigerationMode by lazy(LazyThreadSafetyMode.NONE) { mutableStateOf(false) }

    private val heatingMode by lazy(LazyThreadSafetyMode.NONE) { mutableStateOf(false) }

    private val suctionMode by lazy(LazyThreadSafetyMode.NONE) { mutableStateOf(false) }
    private val nightModelItems = mutableListOf(
        VideoConfig(application.string(R.string.auto), 3),
        VideoConfig(application.string(R.string.always_have_night_vision_on), 1),
        VideoConfig(application.string(R.string.close_the_night_vision), 2)
    )

    internal val cameraPixelsList = ArrayList<CameraPixels>()

    // Polls the download speed and round-trip time every two seconds.
    private val speedPoller = object : Runnable {
        override fun run() {
            try {
                val downSpeed = Ipc.INSTANCE.downSpeed()
                // `setValue` is used directly because this runnable only runs on the main-looper
                // `handler`.
                rtt.value = Ipc.INSTANCE.rtt()
                speed.value = netSpeed(downSpeed)
            } catch (ex: Exception) {
            } finally {
                // Rescheduling sits in `finally`, so a failed read never stops the loop. Only
                // removing the handler's callbacks, as the disconnect callback does, ends it.
                handler.postDelayed(this, 2000)
            }
        }
    }
}
