/*
 * Runs the live-view screen of one networked camera or doorbell: it loads the device record and
 * its model config, connects through ConnectPool, then starts video, live audio, talkback and
 * video talk and exposes their state as LiveData and flows. Setting device parses config, so
 * sdkConnect must load device before anything reads config; on success handleVideo caches qos,
 * starts the speed poller and applies pending call flags. Push and command callbacks registered in
 * init update battery and Wi-Fi values and publish them only while success is SUCCESS. The
 * main-thread handler, talk and the audio flags are shared by the pause, disconnect and destroy
 * paths, and onDestroy undoes the init registrations.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.google.protobuf.Message
import com.net.api.base.IPCCHeader
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RespEventEx
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.util.HistoryType
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.DeviceBiConfig
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.FlipBus
import com.xc.august.smart.entries.bus.ServiceReceiveBus
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.needClose
import com.xc.august.smart.extension.netSpeed
import com.xc.august.smart.extension.permission
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.BleEventChannel
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.CloudPlaybackActivity
import com.xc.august.smart.mvvm.activity.PayActivity
import com.xc.august.smart.mvvm.activity.PlaybackActivity
import com.xc.august.smart.mvvm.activity.SDMessage2Activity
import com.xc.august.smart.mvvm.activity.SDMessageActivity
import com.xc.august.smart.mvvm.adapter.PspListAdapter
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.BleWriteState
import com.xc.august.smart.utils.CameraPixels
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.utils.PpmqUtil
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import gift.GiftList.Device
import iotpublic.IotStateGet.Query
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so a subclass can override otherConfig, disResetAudio, autoReconnect, toSd, initVideoFormat
 * and postCmd; the base initVideoFormat and postCmd do nothing.
 */
open class IPCViewModel(application: Application) : MiddleViewModel(application) {
    //更多功能
    val moreState = MutableStateFlow(MoreState())
    /**
     * Stays null until device is first assigned; from then on the device setter replaces it on
     * every assignment, including assigning null.
     */
    var config: ModeConfig? = null
    var did: String? = null
    /**
     * One-shot request flags: handleVideo acts on them after the first video info arrives and then
     * resets each one to false.
     */
    var call = false
    var videoCall = false
    /**
     * hasAudio tracks whether live audio is playing now; lastAudio remembers the user's choice,
     * set only when saveState is passed, so videoStart and stopRecordAudio can resume audio later.
     */
    var hasAudio = false
    var lastAudio = false
    /**
     * Set by onResume and cleared by onPause.
     */
    var resume = false
    var sd = false
    var talk: VideoTalk? = null
    /**
     * The setter does its work before storing the field, so getService and checkConfig still see
     * the previous device. Assigning null also runs it: modelConfig falls back to "{}", so config
     * becomes an empty ModeConfig instead of null.
     */
    var device: DeviceAdvinfo? = null
        set(value) {
            // Every later config read goes through this parsed object, which is why sdkConnect
            // assigns device before reading osd, zoom, spec or permissions.
            config = gson.fromJson(value?.modelConfig ?: "{}", ModeConfig::class.java)
            Log.e("msg", value?.modelConfig.toString())

            val deviceBiConfig =
                gson.fromJson(value?.bi?.config ?: "{}", DeviceBiConfig::class.java)
            UserCache.INSTANCE.temlate_yt = deviceBiConfig?.fv_temp

            // getService reads config, which the line above has already replaced, so the
            // cloud-service check uses the new model's clouds value.
            getService(value?.ownerUid ?: "")

            // Runs after config is set because it reads the ircut level from it.
            checkConfig()
            field = value
        }
    var mTitle = MutableLiveData<String>()
    /**
     * Null means the command set hasn't been loaded yet; getCmds fetches it only in that state,
     * while setList and initCmds replace it directly.
     */
    private var _cmds: MutableList<Int>? = null
    /**
     * An unloaded or empty command set reads as an empty list, which makes customVis fall back to
     * its default visibility.
     */
    val cmds: List<Int> get() = _cmds ?: ArrayList()
    var firmware = MutableLiveData<Boolean>()
    var permission = MutableLiveData<Unit>()
    val gson = Gson()
    var audio = MutableLiveData<AudioNet>()
    val debugMode: MutableLiveData<Unit> = MutableLiveData()
    var qos = MutableLiveData<Int>()
    var osd = MutableLiveData<Int>()
    var videoTalk = MutableLiveData<CameraPixels>()
    var ble = MutableLiveData<Unit>()
    var success = MutableLiveData<VideoState>()
    var battery = MutableLiveData<Battery>()
    /**
     * Kept current even while the stream isn't playing; battery LiveData gets the value only while
     * success is SUCCESS.
     */
    var currentBattery = Battery(0, false)
    var wifiSig = MutableLiveData<Int>()
    /**
     * Stays -1 until the first Config push or command reports a signal value.
     */
    var currentWifiSig = -1
    var talkEnd = MutableLiveData<Boolean>()

    var otherConfig =
        MutableLiveData<Array<Any>>()

    /**
     * Cleared only by resetNeedPause and never set back to true; once false, videoPause keeps the
     * stream and stops only the handler and, when needed, the render thread.
     */
    var needPause = true

    // 缓存分辨率配置
    var cacheQos = 18
    // 缓存翻转配置
    var cacheOverturn = 1

    /**
     * Bound to the main looper, so speedPoller can set LiveData values directly;
     * removeCallbacksAndMessages(null) drops every pending post, the poller included.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * At most one doorbell timer runs at a time: startDoorbellTimer cancels the previous job
     * before it launches another.
     */
    var doorbellCloseJob: Job? = null
    val speed = MutableLiveData<String>()

    /**
     * Drives the cloud-service banner: Almost, After, Sales, Gift, Buy or None, set by getService,
     * queryGift and updateGift.
     */
    val gift = MutableLiveData<ServiceState>()

    val rtt = MutableLiveData<Long>()

    /**
     * Set from handleVideo with the full video info of each successful play.
     */
    val videoInit = MutableLiveData<XCVideoInfo>()

    // A device with ircut level 2 has no automatic night vision mode.
    private fun checkConfig() {
        // Replaces the contents in place because nightModelItems is a val and showNightModel
        // passes the same list object to its dialog; any other level keeps the three default
        // entries.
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

    /**
     * Compose state, so a composable that reads it recomposes when it changes.
     */
    var mp4 by mutableStateOf(false)
    // 分辨率列表
    var resolutions: MutableList<VideoConfig>? = null
    // 翻转列表
    var overturns: MutableList<VideoConfig>? = null
    var own = true

    /**
     * Set in sdkConnect from the first mconf's zoom value, 0 when absent.
     */
    var zoom by mutableStateOf(0)

    val disconnect = MutableLiveData<Unit>()

    /**
     * Its render field is refreshed by handleVideo each time a stream starts.
     */
    val mp4Record = Mp4Record(mApplication)

    /**
     * These three registrations are bound to this instance; onDestroy removes each of them.
     */
    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            // Fires for any device; only a did that matches this screen's device resets state.
            override fun connCallback(uid: String, did: String) {
                if (did == device?.bi?.did) {
                    Log.d("ipc", "start closeByDid   $did")
                    // Steps run in order: notify the UI, stop local recording, queue a reconnect
                    // five seconds out, zero the speed text, stop polling and pending posts, stop
                    // the doorbell timer, then reset audio state on the main thread.
                    disconnect.postValue(Unit)
                    talk?.stopRecordAudio()
                    autoReconnect()
                    speed.postValue("0KB")
                    handler.removeCallbacksAndMessages(null)
                    stopDoorbellTimer()
                    disResetAudio()
                }
            }
        })

        PpmqUtil.instance.register(this, object : XCPushInterface {
            override fun pushCallback(push: XCPush) {
                // Battery push layout: pint[0] is the level and pint[1] a state code; states 1 and
                // 139 both count as charging, so pint [80, 139] gives Battery(80, true).
                if (push.cid == CID.Battery.id) {
                    currentBattery = Battery(
                        push.pint[0].toInt(), push.pint[1].toInt() == 1 || push.pint[1].toInt() == 139
                    )

                    if (success.value == VideoState.SUCCESS) {
                        Log.e("msg", "pushCallback 1 ${currentBattery.electricity}")
                        battery.postValue(currentBattery)
                    }
                }

                // Config push layout is shifted: pint[0] is the Wi-Fi signal, pint[1] the level
                // and pint[2] the state code.
                if (push.cid == CID.Config.id) {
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
            // The return value is always null; the callback is used only for its side effects.
            override fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec): PpiotCmdExec? {
                logE("connPpiotListener rececive did  = $did")
                if (did == device?.bi?.did) {
                    ppiotCmdExec.apply {
                        // Inside apply the receiver's own cmds array is found first, so this is
                        // the incoming PpiotCmdExec's first command, not the view model's command
                        // list; later entries are ignored.
                        val baseCmdExec = cmds[0]
                        logE("baseCmdExec cid = ${baseCmdExec.cid}")
                        // Subclasses see every matching command before the built-in handling
                        // below.
                        postCmd(baseCmdExec)
                        if (baseCmdExec.cid == CID.Config.id) {
                            // Uses the same offsets as the Config push: signal, level, then state
                            // code.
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

                            // Stored per device so other screens can read the versions by did.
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
                return null
            }
        })
    }

    /**
     * Starts empty; defaultPspList seeds it once and the psp methods edit that same adapter.
     */
    val mPspAdapter = MutableLiveData<PspListAdapter>()

    /**
     * All three default to true and change only in sdkConnect for B users, when the ACL query
     * succeeds.
     */
    var talkBackPermissionB = true
    var audioPermissionB = true
    var controlPermissionB = true
    // B-user talk and sound permissions as flows; the live screen shows the voice button by them.
    val mSpeakerState = MutableStateFlow(true)
    val mMuteState = MutableStateFlow(true)
    var talkPrivilege = true

    /**
     * Built on the first read and then reused; LazyThreadSafetyMode.NONE adds no locking, so the
     * first reads must not race. getSBHIMode marks which entry is checked.
     */
    val refrigerationMode by lazy(LazyThreadSafetyMode.NONE, RefrigerationModeSource)

    val heatingMode by lazy(LazyThreadSafetyMode.NONE, heatingModeProvider)

    val suctionMode by lazy(LazyThreadSafetyMode.NONE, suctionModeSource)
    //夜视设置
    private val nightModelItems = mutableListOf(
        VideoConfig(application.string(R.string.auto), 3),
        VideoConfig(application.string(R.string.always_have_night_vision_on), 1),
        VideoConfig(application.string(R.string.close_the_night_vision), 2)
    )

    /**
     * Filled by startVideoTalk with one entry per resolution parsed from the device;
     * stopVideoTalk, passiveStopVideoTalk and disResetAudio clear it.
     */
    internal val cameraPixelsList = ArrayList<CameraPixels>()

    // Polls the download speed and round-trip time every two seconds.
    private val speedPoller = object : Runnable {
        override fun run() {
            try {
                val downSpeed = Ipc.INSTANCE.downSpeed()
                rtt.value = Ipc.INSTANCE.rtt()
                speed.value = downSpeed.netSpeed()
            } catch (ex: Exception) {
            } finally {
                handler.postDelayed(this, 2000)
            }
        }
    }

    /**
     * 门铃长按说话状态
     * true开始说话
     * false结束说话
     */
    val doorBellLongClickStateLiveData = MutableLiveData<Boolean>()

    // Owners always pass; shared users need both ACL entries 3 and 4.
    fun sdPermission(): Boolean {
        // For a shared user a null device or ACL list yields false, because the safe call gives
        // null and null == true is false; the list [3] alone is also false.
        return own || (device?.shareAclsList?.containsAll(mutableListOf(3, 4)) == true)
    }

    // Owners always pass; shared users need both ACL entries 5 and 6.
    fun cloudPermission(): Boolean {
        return own || (device?.shareAclsList?.containsAll(mutableListOf(5, 6)) == true)
    }

    fun controlPermission(): Boolean {
        // Needs the cached control check (true unless the B-user ACL query in sdkConnect denied
        // it) plus ownership or ACL entry 7.
        return controlPermissionB && (own || (device?.shareAclsList?.contains(7) == true))
    }

    /**
     * Passing null makes the next sdkConnect fetch the command set again through getCmds.
     */
    fun setList(_cmds: MutableList<Int>?) {
        this._cmds = _cmds
    }

    fun onPause() {
        resume = false
    }

    fun onResume() {
        resume = true
    }

    /**
     * 获取IPAV的CMD列表
     */
    private fun getCmds() {
        // The empty list is assigned before the request, so a failed request or a stale lastTime
        // leaves an empty, non-null list and getCmds won't try again unless setList(null) is
        // called.
        if (_cmds == null) {
            _cmds = mutableListOf()
            try {
                // Blocking call on the caller's thread (sdkConnect's IO coroutine); the result is
                // read from the return value.
                val ret = RpcManager.getInstance().modelGetCmdSet(
                    UserCache.INSTANCE.accessToken,
                    mutableListOf(device?.modelCode ?: ""),
                    mutableListOf("IPAV"),
                    object : OnHeaderRespListener {
                        override fun onHeaderResp(
                            context: Context?,
                            seq: Int,
                            header: IPCCHeader?,
                            resp: Message?
                        ) {

                        }

                        override fun onErr(context: Context?, ex: RespEventEx?) {

                        }
                    })
                // Commands are copied only when lastTime is above this fixed threshold; otherwise
                // the set stays empty.
                if (ret.lastTime > 1657779337) {
                    for (cmdSets in ret.cmdsList) {
                        // Only command sets of class IPAV contribute; cmd ids from several IPAV
                        // sets are merged into one list.
                        if (cmdSets.classCode == "IPAV") {
                            for (cmd in cmdSets.cmdsList) {
                                _cmds?.add(cmd)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Loads the device, its state and battery, its permissions, and then starts the connection.
    fun sdkConnect() {
        // Runs on IO, so LiveData updates here use postValue; the order of steps matters because
        // each later one reads device or config.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fetched on first open and after updateCover cleared it; the assignment runs the
                // setter, which parses config. An empty didsList throws, and the outer catch then
                // schedules a reconnect.
                if (device == null) {
                    device = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        SdkConnectRetryListener(this, this@IPCViewModel, mApplication)
                    ).didsList[0]
                }
                osd.postValue(ModeConfigUtil.getOsd(config))
                try {
                    val v = RpcManager.getInstance().iotStateGet(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(Query.newBuilder().setDid(did).build()),
                        emptyList(),
                        64,
                        DataLastGetRetryListener(this, this@IPCViewModel)
                    )
                    // The loop overwrites currentBattery, so the last state entry with commands
                    // wins; pint [55, 1] gives Battery(55, true).
                    for (pp in v.stateList) {
                        val stateProp = pp.cmdsList
                        if (stateProp.isNotEmpty()) {
                            val prop = stateProp.first()
                            Log.e("msg", "iotStateGet success ${device?.bi?.buttery}")
                            //设置电池等级
                            val level = (prop.pintList[0]).toInt()
                            //各种状态,充电,待机...
                            val state = (prop.pintList[1]).toInt()
                            val charging = state == 1 || state == 139
                            currentBattery = Battery(level, charging)
                        }
                    }
                } catch (e: Exception) {
                    // Fallback when the state query fails: the battery value from the device
                    // record, charging only when powerState is 1.
                    Log.e("msg", "iotStateGet eroor ${device?.bi?.buttery}")
                    //设置电池等级
                    currentBattery =
                        Battery(
                            device?.bi?.buttery ?: 0,
                            device?.bi?.powerState == 1
                        )
                } finally {
                    // The finally block runs on success and failure alike, so the connect state is
                    // refreshed on the main thread either way.
                    withContext(Dispatchers.Main) {
                        updateSdkConnectState()
                    }
                }
                getCmds()
                // Posts the zoom value (0 by default) together with the device's class codes for
                // the UI.
                otherConfig.postValue(arrayOf(config?.mconf?.get(0)?.conf?.zoom ?: 0, (device!!.classCodeList)))
                zoom =  config?.mconf?.get(0)?.conf?.zoom ?: 0
                // Every B user is treated as an owner here; otherwise only the device's owner uid
                // counts.
                own = device!!.ownerUid == UserCache.INSTANCE.userId || UserCache.isB
                //B设备获取权限
                if (UserCache.isB) {
                    try {
                        val acl = RpcManager.getInstance().tBUserDidAclQuery(
                            UserCache.INSTANCE.accessToken,
                            did, "", TbUserDidAclQueryListener()
                        )
                        val list = acl.denyCmdidsList
                        //双向对讲权限
                        talkBackPermissionB = !list.containsAll(listOf(2616, 2617))
                        //声音权限
                        audioPermissionB = !list.containsAll(listOf(2657))
                        // The flows mirror the two flags so the live screen reacts without
                        // polling.
                        mSpeakerState.value = talkBackPermissionB
                        mMuteState.value = audioPermissionB
                        //控制权限
                        controlPermissionB = !list.containsAll(listOf(2664))
                    } catch (e: Exception) {
                    }
                }
                mTitle.postValue(device?.name)  //设置主标题
                permission.postValue(Unit)  // 更新权限
                IpcUtils.syncInit(mApplication)
                val deviceSpec = config?.mconf?.get(0)?.conf?.spec
                if (isBle()) { ble.postValue(Unit) }
                // Spec 15 reloads the device record; the setter runs again, re-parsing config and
                // repeating getService.
                if (deviceSpec == 15) {
                    //重新获取设备信息
                    device = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        SdkConnectRetryListener(this, this@IPCViewModel, mApplication)
                    ).didsList[0]
                }
                //连接
                if (device == null || device!!.onoffLine != 1) {
                    if (UserCache.INSTANCE.debugMode) {
                        Log.e("debugTest", "开始连接设备")
                    }
                    // Each connect result is passed to a new IPCSdkConnectResultHandler for this
                    // view model.
                    ConnectPool.INSTANCE
                        .connect(device?.bi?.did, deviceSpec) { IPCSdkConnectResultHandler(this@IPCViewModel)(it) }
                } else {
                    if (UserCache.INSTANCE.debugMode) {
                        debugMode.postValue(Unit)
                        Log.e("debugTest", "设备离线,停止连接")
                    }
                    Log.e(
                        "msg",
                        "hb_interval = ${config?.base?.hb_interval}"
                    )
                    Log.e("msg", "lastOnlinems = ${device?.lastOnlinems}")
                    ConnectPool.INSTANCE.setIpc(did)
                    // Spec 15 devices retry after five seconds; the others show the CONFIG state
                    // and stop.
                    if (
                        deviceSpec != null
                        &&
                        deviceSpec == 15
                    ) {
                        //直接重连
                        autoReconnect()
                    } else success.postValue(VideoState.CONFIG)
                }
            } catch (e: Exception) {
                Log.d("ConnectPool", "device_______ fail")
                e.printStackTrace()
                // Any failure retries, and since the retry calls sdkConnect again this repeats
                // every five seconds until it succeeds, unless debugMode is set.
                autoReconnect()
            }
        }
    }

    open fun otherConfig() {
        // The base class fetches the preset, ball and zoom state; subclasses can replace this.
        lanBallConfig()
    }

    /**
     * stop decides whether live audio is started alongside talkback; videoTalkHandle passes false
     * when it has just paused audio itself.
     */
    fun initVideoTalk(stop: Boolean = true) {
        if (!isSpeaker()) return
        if (!talkBackPermissionB) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Channel 0 reports the talkback format, which is used only when talk is first
                // created; later calls reuse that VideoTalk even if the format changed.
                val v = Ipc.INSTANCE.talkbackPlay(0)
                if (talk == null) {
                    // Bit depth maps to the PCM encoding, track count to the input channel mask
                    talk = VideoTalk(device?.bi?.did, v.rate, if (v.bit == 16) 2 else if (v.bit == 8) 3 else 2,
                        if (v.track == 1) AudioFormat.CHANNEL_IN_DEFAULT else if (v.track == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_DEFAULT, v.codec)
                }
                if (stop) {
                    // Live audio starts when no audio state exists yet or the current state is
                    // paused; audio that is already playing is left alone.
                    if (audio.value != null) {
                        audio.value?.also {
                            if (it.pause) {
                                audioStart()
                            }
                        }
                    } else audioStart()
                }
                // false marks a talk in progress, and onDestroy sends stopTalk only in that case.
                talkEnd.postValue(false)
                talk?.startRecordAudio()
            } catch (e: Exception) {
                Log.e("msg", "talkback play $e")
            }
        }
    }


    /**
     * Talkback is stopped first in every path, before any of the three pause modes below runs.
     */
    fun videoPause() {
        if (talk?.isRecording == true) stopRecordAudio()
        // With needPause false the stream stays connected; the render thread is stopped unless
        // this device is the one held by the notification.
        if (!needPause) {
            handler.removeCallbacksAndMessages(null)
            Log.e("-->", "stopThread $did  ${NotificationUtil.INSTANCE.did}")
            if (NotificationUtil.INSTANCE.did != did) IpcConfigHelper.INSTANCE.stopThread()
            return
        }
        Log.e("-->", "videoPause $did  ${NotificationUtil.INSTANCE.did} $needPause")
        // The device the notification holds keeps its stream; only the video talk is stopped.
        if (NotificationUtil.INSTANCE.did == did) {
            stopVideoTalk()
            return
        }
        logE("videoPause invoke")
        // Handler cleanup and the STOP state wait for the device's confirmation, while video talk
        // and audio are stopped right away below.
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

    /**
     * Runs once per successful play with the device's video info; the order sets up recording, qos
     * and polling before the pending call flags are handled.
     */
    fun handleVideo(resp: XCVideoInfo) {
        Log.e("-->", "handleVideo $did  ${NotificationUtil.INSTANCE.did} $needPause")
        IpcConfigHelper.INSTANCE.setFps(resp.fps)
        mp4Record.render = resp.render
        videoInit.value = resp
        // Reads the flip value into cacheOverturn for the overturn list, which is built later on
        // first use.
        getFilp()
        qos.value = resp.qos
        // The cache matters only until resolutions is first built, because checkResolution builds
        // the list once.
        cacheQos = resp.qos
        // Polling starts one second after the stream comes up and reschedules itself every two
        // seconds after that.
        handler.postDelayed(speedPoller, 1000)
        // Code 1 shows the PRIVATE state and doesn't call startThread.
        if (resp.code == 1) {
            success.postValue(VideoState.PRIVATE)
        } else {
            IpcConfigHelper.INSTANCE.startThread()
        }
        if (videoCall) {
            // A pending video call starts video talk only if camera permission is already granted;
            // the flag is cleared either way.
            if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startVideoTalk()
            }
            videoCall = false
        }
        if (call) {
            // saveState is true, so lastAudio records that audio should come back later; two-way
            // devices also start talkback without restarting audio.
            audioStart(true)
            if (config?.mconf?.get(0)?.conf?.audio == 2) {
                if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    videoTalkHandle(false)
                }
            }
            call = false
        }
        // Hook for subclasses, called last once everything above has run.
        initVideoFormat(resp)
    }

    /**
     * Does nothing when onoffLine is 1, matching sdkConnect's no-connect branch.
     */
    fun videoStart() {
        if (device?.onoffLine == 1) return
        // Plays only from the idle states (null, STOP or Reconnect), so a LOAD or SUCCESS state
        // never starts a second play.
        if (success.value == null || success.value == VideoState.STOP || success.value == VideoState.Reconnect) {
            success.value = VideoState.LOAD
            Ipc.INSTANCE.videoPlay(0, 0, 0, object : IpcSub<XCVideoInfo>() {
                override fun next(resp: XCVideoInfo) {
                    handleVideo(resp)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A play error only shows Reconnect; it doesn't start autoReconnect itself.
                    success.value = VideoState.Reconnect
                }
            })
        }
        // Restores live audio when the user last left it on, whether or not a new play was
        // started.
        if (lastAudio) {
            audioStart()
        }
    }

    /**
     * Runs only when the first mconf's clouds isn't 0 and the given owner is the current user.
     */
    fun getService(ownerUid: String) {
        var e = false
        if (config?.mconf?.get(0)?.conf?.clouds == 0) {
            e = true
        }
        if (!e && ownerUid == UserCache.INSTANCE.userId) {
            ipc({
                RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did),
                    ServiceRespListener(this, ownerUid, mApplication))
            }, {
                if (it.servicesList.isNotEmpty()) {
                    // Seconds until expiry: expiring in 3 days gives 259200, below 604800, so
                    // Almost; already expired is negative, so After; more than 7 days leaves gift
                    // unchanged.
                    val l = it.servicesList[0].serviceExpiredTimesec - System.currentTimeMillis() / 1000
                    if (l < 0) {
                        gift.value = ServiceState.After
                    } else if (l < 7 * 24 * 60 * 60) {
                        gift.value = ServiceState.Almost
                    }
                } else {
                    // Without any service the gift and sale offers are queried instead.
                    queryGift()
                }
            })
        }
    }

    /**
     * Errors are ignored, so cacheOverturn keeps its previous value.
     */
    private fun getFilp() {
        ipc({
            Ipc.INSTANCE.getOverturn(0)
        }, {
            cacheOverturn = it
        }, {})
    }

    open fun disResetAudio() {
        // Launched on the main dispatcher, so this can be called from the connection callback and
        // still set values directly.
        viewModelScope.launch {
            audio.value = AudioNet(pause = true)
            hasAudio = false
            lastAudio = false
            talk?.stopRecordAudio()
            talkEnd.value = true
            videoTalk.value = CameraPixels()
            cameraPixelsList.clear()
        }
    }

    /**
     * saveState true also clears lastAudio, so videoStart and stopRecordAudio won't bring audio
     * back.
     */
    fun audioPause(saveState: Boolean = false) {
        ipc({
            Ipc.INSTANCE.audioPause(0)
        }, {
            // On success the UI gets a paused AudioNet; on failure it gets AudioNet(false).
            audio.value = AudioNet(pause = true)
            hasAudio = false
            if (saveState) lastAudio = false
        }, {
            audio.value = AudioNet(false)
        })
    }

    /**
     * Does nothing when B-user audio is denied; saveState true makes the choice stick in
     * lastAudio.
     */
    fun audioStart(saveState: Boolean = false) {
        if (!audioPermissionB) return
        // Unless the first mconf's audio value is 2, a running talkback is stopped before live
        // audio starts.
        val oneWay = config?.mconf?.get(0)?.conf?.audio == 2
        if (!oneWay && talk?.isRecording == true) {
            stopRecordAudio()
        }
        ipc(
            block = { IpcConfigHelper.INSTANCE.audioStart() },
            success = {
                audio.postValue(AudioNet(info = it))
                hasAudio = true
                if (saveState) {
                    lastAudio = true
                }
            },
            error = { audio.value = AudioNet(false) }
        )
    }

    /**
     * Both branches save state, so the user's toggle is remembered in lastAudio.
     */
    fun checkAudio(audio: Boolean) {
        if (audio) {
            audioStart(true)
        } else {
            audioPause(true)
        }
    }

    /**
     * Needs control permission; with one resolution option or none, no dialog is shown.
     */
    fun showResolution(fm: FragmentManager) {
        if (!controlPermission()) {
            return
        }
        checkResolution()
        if (resolutions!!.size <= 1) return
        val dialog = VideoConfigDialog(resolutions!!)
        dialog.setL {
            // The picked value is the entry's code (0, 5, 10 … 30), not its position in the list.
            setQos(it)
        }
        dialog.show(fm, "VideoConfigDialog")
    }

    /**
     * Same permission guard as the other dialogs, but the options and the pick handler come from
     * the caller.
     */
    fun showVideoType(videoTypes: List<VideoConfig>, fm: FragmentManager, block: (Int) -> Unit) {
        if (!controlPermission()) {
            return
        }
        val dialog = VideoConfigDialog(videoTypes)
        dialog.setL { block(it) }
        dialog.show(fm, "VideoConfigDialog")
    }

    /**
     * On success only the overturn entries' checked flags change; cacheOverturn keeps its old
     * value.
     */
    fun setFlip(flipType: Int) {
        ipc(
            block = { IpcConfigHelper.INSTANCE.setFlip(flipType) },
            success = {
                overturns?.forEach { it.checked = it.code == flipType }
            },
            error = {}
        )
    }

    /**
     * The device receives the exact code, e.g. 10 for HD, and on success exactly that entry is
     * marked.
     */
    fun setQos(qos: Int) {
        ipc(
            block = { IpcConfigHelper.INSTANCE.setQos(qos) },
            success = {
                this.qos.postValue(qos)
                resolutions?.forEach {
                    it.checked = it.code == qos
                }
            },
            error = {}
        )
    }


    /**
     * Needs control permission; the list is built from the model's flip capability the first time.
     */
    fun showOverturn(fm: FragmentManager, context: Context, v: View) {
        if (!controlPermission()) {
            return
        }
        checkOverturn()
        val dialog = VideoConfigDialog(overturns!!)
        dialog.setL {
            setFlip(it)
        }
        dialog.show(fm, "VideoConfigDialog")
    }


    /**
     * Built only once; the flip level picks the options: 1 gives codes 1–4, 2 gives 1 and 2, 3
     * gives 1 and 3, 4 gives 1 and 4, and any other level leaves the list empty.
     */
    private fun checkOverturn() {
        if (overturns == null) {
            overturns = ArrayList()
            val flip = ModeConfigUtil.getFlip(config)
            Log.e("msg", "flip $flip")
            // checked is fixed from cacheOverturn when the list is built; with flip 3 and
            // cacheOverturn 3, vertical is checked and upright is not.
            when (flip) {
                1 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
                2 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                }
                3 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                }
                4 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
            }
        }
    }

    /**
     * Built only once from the first mconf's pixel levels; later qos changes update checked flags
     * through setQos, not here.
     */
    private fun checkResolution() {
        if (resolutions == null) {
            resolutions = ArrayList()
            val mconfBean =
                if (config != null && config!!.mconf != null) config!!.mconf!![0] else null

            if (mconfBean?.conf != null) {
                Log.e("msg", "${mconfBean.conf!!.pixel}")
                mconfBean.conf!!.pixel?.apply {
                    // Sorts the config's own array in place, so the highest resolution comes first
                    // in both the list and the config.
                    sortDescending()
                    forEach {
                        // Level n maps to code 5n and is checked when cacheQos falls in the five
                        // values ending at that code; cacheQos 13 marks FHD (code 15, band 11
                        // until 16). Levels above 6 are skipped.
                        when (it) {
                            0 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.auto),
                                        0,
                                        cacheQos == 0
                                    )
                                )
                            }
                            1 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_sd),
                                        5,
                                        cacheQos in 1 until 6
                                    )
                                )
                            }
                            2 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_hd),
                                        10,
                                        cacheQos in 6 until 11
                                    )
                                )
                            }
                            3 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_fhd),
                                        15,
                                        cacheQos in 11 until 16
                                    )
                                )
                            }
                            4 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "1080P",
                                        20,
                                        cacheQos in 16 until 21
                                    )
                                )
                            }
                            5 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "2K",
                                        25,
                                        cacheQos in 21 until 26
                                    )
                                )
                            }
                            6 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "4K",
                                        30,
                                        cacheQos in 26 until 31
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the list on first use, so the result is non-null after the check.
     */
    fun getRes(): MutableList<VideoConfig> {
        checkResolution()
        return resolutions!!
    }

    fun getOver(): MutableList<VideoConfig> {
        checkOverturn()
        return overturns!!
    }

    /**
     * Only an IPAV device whose first mconf asks for closing gets its connection dropped, and only
     * when did is set.
     */
    fun closeDoorbellCoon() {
        if (ModeConfigUtil.getClassCode(device) == "IPAV") {
            if (config?.mconf?.get(0)?.conf.needClose()) {
                did?.apply {
                    ConnectPool.INSTANCE.disConnIpc(this)
                }
            }
        }
    }

    /**
     * Listeners are removed first so no push or command callback reaches a view model that is
     * being torn down.
     */
    override fun onDestroy() {
        PpmqUtil.instance.unRegister(this)
        IpcConfigHelper.INSTANCE.setConnPpiotListener(null)
        // Only an explicit false stops the talk; if talkEnd was never set, no stopTalk is sent.
        if (talkEnd.value == false) {
            ipc({ IpcConfigHelper.INSTANCE.stopTalk() }, {}, {})
        }
        talk?.release()
        // Stops the speed poller and any other pending posts.
        handler.removeCallbacksAndMessages(null)
        stopDoorbellTimer()
        if (did != null && ModeConfigUtil.getClassCode(device) == "IPAV") {
            val isLock = device?.classCodeList?.contains("SMLK") == true
            // A lock device (class codes include SMLK) is also disconnected, unless the
            // notification holds this same device.
            if ((config?.mconf?.get(0)?.conf.needClose() || isLock) && NotificationUtil.INSTANCE.did != did)
                ConnectPool.INSTANCE.disConnIpc(did!!)
        }
        ConnectPool.INSTANCE.unRegisterConn(this)
        UserCache.INSTANCE.temlate_yt = null
        // BLE is released only for models whose lock config has device_ble set to 1.
        if (isBle()) {
            disConnectBle()
        }
        // The parent teardown runs last, after this class has released everything it owns.
        super.onDestroy()
    }


    /**
     * Local recording stops only after the device confirms the stop; if the request fails,
     * recording continues.
     */
    fun stopRecordAudio() {
        ipc({ IpcConfigHelper.INSTANCE.stopTalk() }, {
            Log.d("video_talk", "talk back pause success $lastAudio")
            talk?.stopRecordAudio()
            talkEnd.value = true
            // If live audio was paused for talkback and the user wanted it, it resumes here.
            if (lastAudio) {
                audioStart()
            }
        }, {})
    }

    /**
     * Works as a toggle: a running talk is stopped, otherwise a new one is started.
     */
    fun videoTalkHandle(stop: Boolean = true) {
        if (!isSpeaker()) return
        if (talk?.isRecording == true) {
            stopRecordAudio()
            return
        }
        //远程-双向模式
        if (config?.mconf?.get(0)?.conf?.audio == 2) {
            initVideoTalk(stop)
        } else {
            ipc({ videoTalkHandleAction() },
                {
                    audio.value = AudioNet(pause = true)
                    hasAudio = false
                    initVideoTalk(false)
                },
                {
                    // On failure the UI gets AudioNet(false, false) and no talk is started.
                    audio.value = AudioNet(false, false)
                }
            )
        }
    }

    /**
     * A Wi-Fi change forgets the device; the setter runs with null, resetting config, and
     * sdkConnect then reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(bus: WifiConnBus) {
        device = null
        success.value = VideoState.LOAD
        sdkConnect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGift(bus: ServiceReceiveBus) {
        if (bus.did == did) {
            gift.value = ServiceState.None
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        mTitle.value = bus.name
        device?.let {
            device = it.toBuilder().setName(bus.name).build()
        }
    }

    /**
     * The password is checked first; the lock user page opens only when config has an SMLK entry,
     * with length limits from the first one (6 and 12 when unset).
     */
    fun doorUser(pwd: String, did: String) {
        ipc({ unlockCheckForDoorUser(pwd, this, did) },
            {
                val list = config?.mconf?.filter {
                    it.class_code == "SMLK"
                }?.toList() ?: ArrayList()
                if (list.isEmpty()) return@ipc
                FlutterPageRouter.sharedInstance()
                    .pushToDoorLockUserPageVer2(
                        AppManager.currentActivity,
                        device?.bi?.did ?: "",
                        device?.bi?.timeZone ?: "",
                        list.first().conf?.min_len ?: 6,
                        list.first().conf?.max_len ?: 12
                    )
            })
    }

    /**
     * Reads the status at pintList[3]: 100 shows success as a dialog or, without an activity, a
     * toast; 101 shows the message for the code at pintList[4]; other statuses show nothing; fewer
     * than four values shows the generic failure.
     */
    fun openDoor(pwd: String, did: String? = this.did) {
        grpc({ requestOpenDoorWithPassword(pwd, did ?: "") },
            {
                if (it.pintList.size >= 4) {
                    when (it.pintList[3].toInt()) {
                        100 -> {
                            AppManager.curAppCompatActivity?.let {
                                it.showTipDialog(
                                    mApplication.string(R.string.open_door_success)
                                )
                            }
                                ?: mApplication.showToast(
                                    mApplication.string(R.string.open_door_success)
                                )
                        }
                        101 -> openFail(
                            ErrorCode.getMsgStrByErrorCode(
                                it.pintList[4].toInt(),
                                mApplication
                            )
                        )
                    }
                } else {
                    openFail()
                }
            })
    }

    /**
     * Same result handling as the password variant, for a request sent without a password.
     */
    fun openDoor(did: String? = this.did) {
        grpc({ requestOpenDoor(did ?: "") },
            {
                if (it.pintList.size >= 4) {
                    when (it.pintList[3].toInt()) {
                        100 -> {
                            AppManager.curAppCompatActivity?.let {
                                it.showTipDialog(
                                    mApplication.string(R.string.open_door_success)
                                )
                            }
                                ?: mApplication.showToast(
                                    mApplication.string(R.string.open_door_success)
                                )
                        }
                        101 -> openFail(
                            ErrorCode.getMsgStrByErrorCode(
                                it.pintList[4].toInt(),
                                mApplication
                            )
                        )
                    }
                } else {
                    openFail()
                }
            })
    }

    /**
     * True only when the first mconf's mic value is exactly 1; a missing config reads as false.
     */
    fun isMic(): Boolean {
        return config?.mconf?.get(0)?.conf?.mic == 1
    }


    /**
     * Talkback entry points return early when this is false.
     */
    fun isSpeaker(): Boolean {
        return config?.mconf?.get(0)?.conf?.speaker == 1
    }

    fun ptz(cmd: Int, para1: Int = 0, para2: Int = 0) {
        "ptz $cmd".logE()
        val open = XCPtzInfo(cmd, para1, para2)
        // The command goes out asynchronously; result and error go to the shared callbacks.
        ipc({ ptzAction(open) }, PtzUnitCallback, PtzEmptyCallback)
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

    /**
     * Seeds the adapter once with a single placeholder item (id -1), which pspAdd keeps at the
     * end.
     */
    fun defaultPspList() {
        if (mPspAdapter.value == null) {
            mPspAdapter.value =
                PspListAdapter(
                    mutableListOf(PspItem("", -1, false, 2)),
                    1,
                    did ?: ""
                )
        }
    }

    fun requestPspList() {
        ipc({ requestPspListAction() },
            {
                // Replaces the rows and sets the total to the number of presets returned; without
                // an adapter nothing happens.
                mPspAdapter.value?.setNewDataAndTotal(it.toMutableList(), it.size.toLong())
            })
    }

    /**
     * An id of -1 in the result means the add failed; otherwise the preset goes before the last
     * row, so with 3 rows it is inserted at 2 and the placeholder stays last.
     */
    fun pspAdd(name: String, isDef: Boolean, pspId: Int) {
        ipcUI({ pspAddAction(name, isDef, pspId) },
            {
                if (it.pspId == -1) mApplication.showToast("添加失败")
                else mPspAdapter.value?.addData(mPspAdapter.value!!.data.size - 1, it)
            })
    }

    /**
     * pos is the adapter row that is replaced with the updated preset.
     */
    fun pspUpdate(name: String, isDef: Boolean, pspId: Int, pos: Int) {
        ipcUI({ pspUpdateAction(name, isDef, pspId) },
            {
                mPspAdapter.value?.setData(pos, it)
            })
    }

    fun pspCall(pspId: Int) {
        ipc({ pspCallAction(pspId) },
            PspCallUnitCallback)
    }


    /**
     * The row is removed only after the device confirms the delete.
     */
    fun pspDel(pspId: Int, pos: Int) {
        ipcUI({ pspDelAction(pspId) },
            {
                mPspAdapter.value?.remove(pos)
            })
    }

    /**
     * Refreshes every row, since a new default changes the flags of more than one preset.
     */
    fun setPspDefault(pspId: Int, name: String, pos: Int) {
        ipcUI({ setPspDefaultTask(name, pspId, pos) },
            {
                mPspAdapter.value?.notifyDataSetChanged()
            })
    }


    /**
     * Toggles privacy: from PRIVATE it sends 0, from any other state 1, and the callback gets the
     * same value.
     */
    fun secretSet() {
        val bol = if (success.value == VideoState.PRIVATE) 0 else 1
        ipc({ secretSetCall(bol) },
            SecretSetCallback(bol, this),
            SecretSetNoop)
    }

    /**
     * Record mode 0 asks for the first history page of all record types and opens
     * SDMessageActivity when the total is null or 0, otherwise SDMessage2Activity; any other mode
     * opens PlaybackActivity.
     */
    open fun toSd() {
        grpc(block = {
            if (getRecordMode() == 0) {
                val req = XCHistoryDayListReq(
                    0, 0, 1, 15, 1, 0L,
                    intArrayOf(HistoryType.e_history_record_all.type),
                    1
                )
                val resp = Ipc.INSTANCE.historyDayList(req)
                if (resp.total == null || resp.total == 0)
                    Intent(mApplication, SDMessageActivity::class.java) else Intent(mApplication, SDMessage2Activity::class.java)
            } else {
                Intent(mApplication, PlaybackActivity::class.java)
            }
        }, success = {
            it.putExtra("did", did)
            if (this@IPCViewModel.config?.mconf?.get(0)?.conf?.spec == 7) it.putExtra("channel", 1)
            mJump.value = it
        })
    }

    /**
     * number is sent as the feed amount; a success toast is shown once the request returns.
     */
    fun feed(number: Int) {
        grpc(
            block = {
                RpcManager.getInstance().petfFeed(
                    UserCache.INSTANCE.accessToken, did, "", true,
                    number,
                    FeedRefreshListener(this, number, mApplication)
                )
            },
            success = {
                showToast(mApplication, string(mApplication, R.string.successed))
            },
        )
    }

    fun unlockGetDoor(a: FragmentActivity) {
        // The request runs on IO and the result dialog on the main thread; a failure sets mLoad to
        // FAIL.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = RpcManager.getInstance().unlockGet(
                    UserCache.INSTANCE.accessToken,
                    UnlockGetListener(this, this@IPCViewModel, a, mApplication)
                )
                withContext(Dispatchers.Main){
                    showUnlockGetDoorDialog(resp, this@IPCViewModel, a)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    // 开启指纹后，判断当前是 ble 还是 wifi，ble 则通过蓝牙写入开门，wifi 则发送普通开门
    fun biometricOpenDoor() {
        if (isBle()) {
            // The BLE name comes from the stored Wi-Fi config (empty when none), and the whole BLE
            // attempt is limited to 8 seconds.
            ipcUI(
                block = {
                    var bleName = IpcConfigHelper.INSTANCE.getWifiConfV2(did ?: "")?.first ?: ""
                    withTimeout(8000L) { connectAndOpenDoorBle(bleName) }
                },
                success = {
                    it ?: kotlin.run {
                        // A null result falls back to the ordinary open-door request.
                        openDoor()
                        return@ipcUI
                    }
                    when (it) {
                        BleWriteState.Fail, BleWriteState.DisConnect -> {
                            // A failed or dropped BLE write falls back to the ordinary open-door
                            // request.
                            openDoor()
                        }
                        is BleWriteState.Success -> {
                            val pint = it.cmd.pint
                            // Status codes are read as in openDoor: pint[3] holds the status and
                            // pint[4] the error code for 101.
                            if (pint == null || pint.size < 4) {
                                openFail()
                                return@ipcUI
                            }
                            when (pint[3].toInt()) {
                                100 -> AppManager.getCurAppCompatActivity()?.run {
                                    showTipDialog(string(mApplication, R.string.open_door_success))
                                } ?: showToast(mApplication, string(mApplication, R.string.open_door_success))

                                101 -> openFail(ErrorCode.getMsgStrByErrorCode(pint[4].toInt(), mApplication))
                            }
                        }
                        else -> {}
                    }
                },
                error = { openDoor() }
            )

        } else openDoor()
    }

    /**
     * Looks only at the first gift and its first description.
     */
    fun queryGift() {
        ipc(
            block = {
                val device =
                    Device.newBuilder().setDid(did)
                        .setSdid("").build()
                RpcManager.getInstance().giftList(
                    UserCache.INSTANCE.accessToken, mutableListOf(device), QueryGiftListener(this, mApplication)
                )
            },
            success = {
                if (it.giftsList.isNotEmpty()) {
                    val info = it.giftsList[0]
                    if (info.giftdescsList.isNotEmpty()) {
                        val gifts = info.giftdescsList[0]
                        // When the first description has no units left, gift keeps its previous
                        // value.
                        if (gifts.surplusNum > 0) {
                            // 处于服务活动期内
                            if (gifts.isSale == 2) {
                                // 处于购买服务活动期内
                                gift.value = ServiceState.Sales(gifts.description, gifts.name, gifts.skuCode)
                            } else {
                                // 处于赠送服务期内
                                gift.value = ServiceState.Gift(gifts.name)
                            }
                            Log.e("msg", "description ${gifts.description}")
                            Log.e("msg", "giftName ${gifts.name}")
                        }
                    }
                } else
                // 购买服务无赠送
                    gift.value = ServiceState.Buy
            },
            error = {}
        )
    }

    /**
     * Both getters read the first mconf and give 0 when config or the value is missing.
     */
    fun getRemoteAction() = config?.mconf?.get(0)?.conf?.remote_action ?: 0

    fun getRecordMode() = config?.mconf?.get(0)?.conf?.record_mode ?: 0

    /**
     * Any non-zero sdcard value counts as SD card messaging being supported.
     */
    fun isSdMsg(): Boolean {
        val sdcard = config?.mconf?.get(0)?.conf?.sdcard ?: 0
        return sdcard != 0;
    }


    /**
     * The result goes to the handler built for this mode and level.
     */
    fun setSBHIMode(mode: Int, level: Int) {
        ipc({
            sendSbhiModeCmd(mode, level)
        }, sbhiModeApplied(mode, level))
    }

    fun getSBHIMode(it: List<Int>) {
        ipc({
            // Sends command 1101 with no arguments and reads pint[0] as the mode type and pint[1]
            // as the mode code; a missing value reads as 0.
            val baseCmdExec =
                BaseCmdExec(1101, null, null, null)
            val ppiotCmdExec =
                PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
            val req = gson.toJson(ExecIot(ppiotCmdExec))
            val execIotResp = ExecIot::class.java
            val getSCAHIMode = Ipc.INSTANCE.execIOTCMD(req)
            val response = gson.fromJson(getSCAHIMode, execIotResp)
            val type = response.iot_cmds.cmds[0].pint?.get(0)?.toInt() ?: 0
            val mode = response.iot_cmds.cmds[0].pint?.get(1)?.toInt() ?: 0
            // A response with pint [2, 4] checks the heating entry coded 4; types other than 1, 2
            // and 3 change nothing.
            when (type) {
                1 -> refrigerationMode.forEach {
                    it.checked = it.code == mode
                }
                2 -> heatingMode.forEach {
                    it.checked = it.code == mode
                }
                3 -> suctionMode.forEach {
                    it.checked = it.code == mode
                }
            }
        }, {
        })
    }


    fun forceIFrame() {
        ipc({
            Ipc.INSTANCE.forceIFrame()
        }, {
        })
    }

    /**
     * 启动门铃自动关闭计时器
     */
    internal fun startDoorbellTimer() {
        // Needs both the close flag and a positive conn_deadline, so a model with no deadline
        // never starts a timer.
        val closeTime = config?.mconf?.get(0)?.conf?.conn_deadline ?: 0
        val withOutDoor = config?.mconf?.get(0)?.conf.needClose()
        if (withOutDoor && closeTime > 0) {
            stopDoorbellTimer()
            doorbellCloseJob = viewModelScope.launch(Dispatchers.IO) {
                awaitDoorbellTimeout(closeTime)
            }
        }
    }


    /**
     * 不需要的时候清除定时器
     */
    fun stopDoorbellTimer() {
        // Safe to call repeatedly; with no timer running it does nothing.
        doorbellCloseJob?.cancel()
        doorbellCloseJob = null
    }

    fun toMsg() {
        // Local mode blocks messages entirely with a toast.
        if (UserCache.INSTANCE.localMode) {
            mApplication.showToast(
                mApplication.string(R.string.car_dev_local_mode_limit)
            )
            return
        }
        // 该设备直接进入云回放
        if(did == "PPZ2060013D679AC83"){
            val intent = Intent(mApplication, CloudPlaybackActivity::class.java)
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
            return
        }
        // Service type 200 on the first service opens cloud playback; no service, another type or
        // a failed query opens alert messages.
        ipcUI({
            RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did), toMsgListener)
        }, {
            val intent = if (it.servicesList.isEmpty()) {
                Intent(mApplication, AlertMessageActivity::class.java)
            } else {
                if (it.servicesList[0].serviceType == 200) {
                    Intent(mApplication, CloudPlaybackActivity::class.java)
                } else {
                    Intent(mApplication, AlertMessageActivity::class.java)
                }
            }
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
        }, {
            val intent = Intent(mApplication, AlertMessageActivity::class.java)
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
        })
    }

    /**
     * With no command set loaded, the caller's default decides; otherwise the set is checked for
     * cmd.
     */
    fun customVis(oriVis: Boolean, cmd: Int) =
        if (cmds.isNotEmpty()) cmds.permission(cmd) else oriVis

    fun initCmds(cmd: IntArray) {
        logE("initCmds and cmd size is ${cmd.size}")
        // Replaces the set, so a later getCmds sees a non-null list and sends no request.
        _cmds = ArrayList<Int>().apply { addAll(cmd.toMutableList()) }
    }

    fun isBle(): Boolean {
        // BLE counts as enabled only when the first SMLK config entry has device_ble set to 1.
        val mConfigs: List<ModeConfig.MconfBean> =
            config?.mconf?.filter { it.class_code == "SMLK" } ?: arrayListOf()
        if (mConfigs.isNotEmpty() && mConfigs[0].conf?.device_ble == 1) {
            return true
        }
        return false
    }

    private fun disConnectBle() {
        BleEventChannel.INSTANCE.releaseBle()
    }

    /**
     * Null, Fail and DisConnect results and errors all fall back to openDoor with the same
     * password.
     */
    internal fun openDoorBle(pwd: String) {
        ipcUI({
            openDoorBleAction(pwd)
        }, {
            if (it == null || it == BleWriteState.Fail || it == BleWriteState.DisConnect) openDoor(pwd)
            else if (it is BleWriteState.Success) {
                val pint = it.cmd.pint
                if (pint != null) {
                    // Statuses other than 100 and 101 show nothing; too few values or none show
                    // the generic failure.
                    if (pint.size >= 4) {
                        val state = pint[3].toInt()
                        if (state == 100) {
                            val ins = AppManager.getCurAppCompatActivity()
                            if (ins != null) {
                                ins.showTipDialog(mApplication.string(R.string.open_door_success))
                            } else {
                                mApplication.showToast(mApplication.string(R.string.open_door_success))
                            }
                        } else if (state == 101) {
                            val errorCode = pint[4].toInt()
                            val msg = ErrorCode.getMsgStrByErrorCode(errorCode, mApplication)
                            openFail(msg)
                        }
                    } else {
                        openFail()
                    }
                } else {
                    openFail()
                }
            }
        }, {
            openDoor(pwd)
        })
    }

    /**
     * Prefers a dialog on the current activity and falls back to a toast when there is none.
     */
    private fun openFail(error: String = mApplication.string(R.string.open_door_fail)) {
        val curAppCompatActivity = AppManager.getCurAppCompatActivity()
        if (curAppCompatActivity != null) {
            curAppCompatActivity.showTipDialog(error)
        } else {
            mApplication.showToast(error)
        }
    }

    val isTalking: Boolean
        get() = talk?.isRecording == true

    /**
     * Only an IPAV model with the close flag and a known did turns needPause off.
     */
    fun resetNeedPause(){
        if("IPAV" == ModeConfigUtil.getClassCode(device)){
            val conf = config?.mconf?.get(0)?.conf
            if (conf.needClose() && did!=null){
                needPause = false
            }
        }
    }

    /**
     * The dialog shows the shared night-mode list, so the marks set by ircutGet appear in it.
     */
    fun showNightModel(fm: FragmentManager) {
        val videoConfigDialog = VideoConfigDialog(nightModelItems)
        videoConfigDialog.setL {
            setNightModel(it)
        }
        videoConfigDialog.show(fm, "VideoConfigDialog")
    }

    private fun setNightModel(state: Int) = ipcUI({ Ipc.INSTANCE.ircutSet(state) }, {})


    /**
     * Marks the device's current mode in nightModelItems, then calls block; block runs only when
     * the read succeeds.
     */
    fun ircutGet(block: () -> Unit) {
        ipc({ Ipc.INSTANCE.ircutGet() }, { v ->
            nightModelItems.forEach {
                it.checked = it.code == v
            }
            block()
        })
    }

    //白光灯
    fun whiteLight() {
        // Command 201 with three zero arguments is sent for this device; the response is ignored.
        ipcUI({
            val baseCmdExec = BaseCmdExec(201, longArrayOf(0, 0, 0), null, null)
            val opid = did ?: ""
            // The device id goes in opid and did stays empty, as in the other single-command
            // requests below.
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            Ipc.INSTANCE.execIOTCMD(s)
        }, {})
    }

    //人体灵否分析
    fun personChange() {
        ipcUI({
            // Sends the opposite of the current state (0 when on) and flips moreState only after
            // the command succeeds.
            val person = moreState.value.person
            val v = if (person) 0L else 1L
            val baseCmdExec = BaseCmdExec(553, longArrayOf(v), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            val result = Ipc.INSTANCE.execIOTCMD(s)
            gson.fromJson(result, ExecIot::class.java)
        }, {
            moreState.update { c -> c.copy(person = !c.person) }
        })
    }

    //数字变焦
    fun zoomChange() {
        ipcUI({
            val zoom = moreState.value.zoom
            // Command 3113 sends [0, v], with v the opposite of the current zoom state.
            val baseCmdExec = BaseCmdExec(3113, longArrayOf(0, if (zoom) 0L else 1L), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            val result = Ipc.INSTANCE.execIOTCMD(s)
            gson.fromJson(result, ExecIot::class.java)
        }, {
            moreState.update { c -> c.copy(zoom = !c.zoom) }
        })
    }

    //灵球配置
    fun lanBallConfig() {
        // Makes three requests: the preset list (any is_def preset sets def), command 554 (ball
        // when pint[0] is 1) and command 23113 (zoom when pint[1] is 1).
        ipc({
            val pspList = Ipc.INSTANCE.pspList(0)
            var def = false
            val psps = pspList.psps
            val nullable = psps != null
            if (nullable) {
                if (psps.isNotEmpty()) {
                    for (p in psps) {
                        if (p.is_def) {
                            def = true
                        }
                    }
                }
            }

            val baseCmdExec = BaseCmdExec(554, longArrayOf(0), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)

            val result = Ipc.INSTANCE.execIOTCMD(s)
            val bodyOut = gson.fromJson(result, ExecIot::class.java)
            val ball = if ((bodyOut.iot_cmds.cmds[0].pint?.get(0) ?: 0L) == 1L) true else false

            val baseCmdExec3 = BaseCmdExec(23113, longArrayOf(0), null, null)
            val ppiotCmdExec3 = PpiotCmdExec(
                0,
                opid = did ?: "",
                did = "",
                cmds = arrayOf(baseCmdExec3),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot3 = ExecIot(ppiotCmdExec3)
            val s3 = gson.toJson(execIot3)
            val result3 = Ipc.INSTANCE.execIOTCMD(s3)
            val bodyOut3 = gson.fromJson(result3, ExecIot::class.java)
            val zoom = if ((bodyOut3.iot_cmds.cmds[0].pint?.get(1) ?: 0L) == 1L) true else false
            // Presets with one default, 554 returning [1] and 23113 returning [0, 0] give (true,
            // true, false).
            Triple(def, ball, zoom)
        }, {
            // copy receives the three values by position, so their order must match MoreState's
            // first three parameters.
            moreState.update { c -> c.copy(it.first, it.second, it.third) }
        })
    }



    /**
     * Disabled in debug mode; otherwise shows Reconnect, waits five seconds and runs sdkConnect
     * again, and the wait is cancelled with viewModelScope.
     */
    open fun autoReconnect() {
        if (UserCache.INSTANCE.debugMode) return
        viewModelScope.launch {
            success.value = VideoState.Reconnect
            delay(5000)
            sdkConnect()
        }
    }

    /**
     * Creates an order for one unit of the given sku; on success PayActivity opens with the order
     * id, price and unit from the response, and if there is no current activity nothing opens.
     */
    fun createOrder(skuCode: String, name: String) {
        val skuInfo = order.OrderCreate.SkuInfo.newBuilder()
            .setCount(1)
            .setSaleCode("")
            .setSkuCode(skuCode)
            .build()
        grpc({
            RpcManager.getInstance().createOrder(
                UserCache.INSTANCE.accessToken,
                1, did, 0, "", skuInfo,
                CreateOrderRefreshListener(this, skuCode, name, mApplication)
            )
        }, { resp ->
            AppManager.curAppCompatActivity?.let { activity ->
                activity.startActivity(Intent(activity, PayActivity::class.java).apply {
                    putExtra(
                        "info", order.OrderRenew.Resp.newBuilder()
                            .setOrderId(resp.orderId)
                            .setPayPrice(resp.payPrice)
                            .setUint(resp.uint).build()
                    )
                    putExtra("did", did)
                    putExtra("sku_code", skuInfo?.skuCode)
                    putExtra("orderSub", true)
                    putExtra("service_name", mApplication.string(R.string.car_service))
                    putExtra("service_detail", name)
                })
            }
        })
    }

    /**
     * Toggle for video talk: with no state yet or state false it starts video and, if needed,
     * talkback; with state true it stops.
     */
    fun checkVideoTalk() {
        if (videoTalk.value == null) {
            startVideoTalk()
            if (talk?.isRecording() != true) initVideoTalk()
        } else {
            if (videoTalk.value!!.state) stopVideoTalk()
            else {
                startVideoTalk()
                if (talk?.isRecording() != true) initVideoTalk()
            }
        }
    }

    /**
     * Called from the command callback for 561; launched on the main thread so LiveData can be set
     * directly.
     */
    fun passiveStopVideoTalk() {
        viewModelScope.launch {
            mApplication.showToast("对方已挂断通话")
            videoTalk.value = CameraPixels()
            if (talk?.isRecording() == true) stopRecordAudio()
            cameraPixelsList.clear()
        }
    }

    fun stopVideoTalk() {
        // Only models whose video config is 1 pause the app video; others return at once.
        if (ModeConfigUtil.getVideo(config) != 1) return
        ipcUI(
            { pauseAppVideo() },
            {
                videoTalk.value = CameraPixels()
                cameraPixelsList.clear()
                if (talk?.isRecording() == true) stopRecordAudio()
            })
    }

    fun startVideoTalk() {
        ipcUI(
            { playAppVideo() },
            {
                // Each WxH pair of 3 or 4 digits in the pixels string becomes one entry:
                // "1280x720,640x360" adds two, and the first becomes the current video talk
                // setting.
                Pattern.compile("(\\d{3,4})x(\\d{3,4})")
                    .matcher(it.pixels).let { m ->
                        logE("${it.channel}")
                        logE("${it.ansCode}")
                        logE("${it.avFormat}")
                        logE("${it.pixels}")
                        while (m.find()) {
                            val x = m.group(1).toInt() // 得到第一组匹配结果
                            val y = m.group(2).toInt() // 得到第二组匹配结果
                            cameraPixelsList.add(
                                CameraPixels(true, x, y, it.avFormat).apply { computePixels() })
                        }
                    }
                if (cameraPixelsList.isNotEmpty()) videoTalk.value = cameraPixelsList.first()
                // ansCode is returned as the block's result.
                it.ansCode
            })
    }

    /**
     * Options are labelled by width and coded by list position, so the handler receives an index
     * into cameraPixelsList.
     */
    fun showVideoTalkQos(fm: FragmentManager, block: (CameraPixels) -> Unit) {
        if (cameraPixelsList.isNotEmpty()) {
            VideoConfigDialog(cameraPixelsList.mapIndexed { index, camera ->
                VideoConfig(camera.width.toString(), index, false)
            }.toMutableList()).apply { l = onVideoTalkQosPicked(block) }
                .show(fm, "VideoConfigDialog")
        }
    }

    /**
     * Hands one encoded frame in the given format to the IPC layer.
     */
    fun writeVideoData(format: Int, bytes: ByteArray) {
        Ipc.INSTANCE.writeVideoData(0, 1, bytes, format)
    }

    fun connectBle(bleName: String) {}

    open fun initVideoFormat(info: XCVideoInfo) {}

    override fun useEventBus(): Boolean {
        return true
    }



    /**
     * Receives the first command of each ppiot callback for this device before the built-in
     * handling runs.
     */
    open fun postCmd(cmdExec: BaseCmdExec) {

    }
}
