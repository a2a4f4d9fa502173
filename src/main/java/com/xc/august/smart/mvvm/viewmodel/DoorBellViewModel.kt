/*
 * Drives a doorbell camera screen: it loads the device record, connects through ConnectPool, plays
 * and pauses live video over Ipc, and switches between monitor audio and two-way talk. Results
 * reach the view only through LiveData fields such as success, audio, talkEnd, qos, speed and buy.
 * sdkConnect has to run first, because it fills device and, through that field's setter, config,
 * which most other methods read via config?.mconf?.get(0)?.conf. The resolution and flip picker
 * lists are built once from config and the cached values, then re-marked when a setting succeeds
 * or a FlipBus event arrives.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.media.AudioFormat
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.FlipBus
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.netSpeed
import com.xc.august.smart.extension.string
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoorBellViewModel(application: Application) : MiddleViewModel(application){
    var mTitle = MutableLiveData<String>()
    private var talk: VideoTalk? = null
    var call = false

    var config: ModeConfig? = null //设备配置
    var device: DeviceAdvinfo? = null
        /**
         * Every assignment reparses modelConfig into config. A null device or a null modelConfig
         * parses "{}", so config becomes a ModeConfig with empty fields instead of null.
         */
        set (value) {
            config = Gson().fromJson (value?.modelConfig?:"{}", ModeConfig::class.java)
            field = value
        }
    var did: String? = null
    var own: Boolean = true
    var resolutions: MutableList<VideoConfig>? = null //支持的清晰度
    var overturns: MutableList<VideoConfig>? = null //支持的翻转度
    var firmware = MutableLiveData<Boolean>()
    var open = false
    var permission = MutableLiveData<Unit>()
    var audio = MutableLiveData<AudioNet>()
    var qos = MutableLiveData<Int>() //查看清晰度
    var success = MutableLiveData<VideoState>() //是否监控成功
    var hasAudio = false
    var mp4 = false
    var saveAudio = false
    var sd = false //TF卡录放
    val mp4Record = Mp4Record(application)
    var resume = false
    var timer: CountDownTimer? = null
    var talkEnd = MutableLiveData<Boolean>() //双向语音(true-未开启，false-开启中)

    /**
     * The default 18 falls in 16..20, so until the first video info arrives, the 1080P entry is
     * the one marked checked.
     */
    var cacheQos = 18 //缓存清晰度值
    /**
     * The default 1 marks the upright flip entry as checked.
     */
    var cacheOverturn = 1 //缓存翻转度值
    /**
     * Handler() binds to the looper of the thread that creates the ViewModel, and netSpeedPoller
     * runs on that thread.
     */
    val handler: Handler = Handler()
    val speed = MutableLiveData<String>()
    val buy = MutableLiveData<Boolean>()
    val disconnect = MutableLiveData<Unit>()
    val zoom = MutableLiveData<Int>()
    /**
     * Owners always pass. A shared user needs both ACL codes 3 and 4. device is read only when own
     * is false, and own is false only after sdkConnect has loaded device.
     */
    fun sdPermission():Boolean{
        return own||device!!.shareAclsList.containsAll(mutableListOf(3, 4))
    }

    fun cloudPermission():Boolean{
        //亲友云服务查看权限
        return own||device!!.shareAclsList.containsAll(mutableListOf(5, 6))
    }

    /**
     * Shared users need ACL code 7. This gates both the resolution picker and the flip picker.
     */
    fun controlPermission():Boolean{
        return own||device!!.shareAclsList.contains(7)
    }

    fun sdkConnect() {
        /**
         * 获取设备信息 -》 获取设备在线情况 -》连接IPC -》开始监控
         */
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A device that is already loaded is reused. updateCover clears device to force a
                // fresh query. An empty didsList throws, and the catch below turns that into FAIL.
                if (device == null)
                    device = RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did), SdkConnectDeviceAddQueryRefreshListener(this, this@DoorBellViewModel,mApplication)).didsList.get(0)
                // zoom falls back to 0 when the config has no zoom entry.
                zoom.postValue(config?.mconf?.get(0)?.conf?.zoom?:0)
                own = device!!.ownerUid == UserCache.INSTANCE.userId

                permission.postValue(Unit)
                mTitle.postValue(device?.name)
                IpcUtils.syncInit(mApplication)
                // With onoffLine 1, the device is only registered in the pool and CONFIG is
                // posted. No connect call is made on this path.
                if (device?.onoffLine == 1) {
                    val hbInterval = config?.base?.hb_interval.toString()
                    Log.e("msg", "hb_interval = " + hbInterval)

                    val lastOnlineMs = device?.lastOnlinems.toString()
                    Log.e("msg", "lastOnlinems = " + lastOnlineMs)
                    ConnectPool.INSTANCE.setIpc(did)
                    success.postValue(VideoState.CONFIG)
                } else {
                    // Collects the owner's devices whose class code is "SMLK" and whose onoffLine
                    // is 2. open becomes true when at least one of them exists.
                    val mList = RpcManager.getInstance().deviceListByOwner(UserCache.INSTANCE.accessToken, 1, Int.MAX_VALUE, 2, 0, SdkConnectDeviceListByOwnerRefreshListener(this, this@DoorBellViewModel,mApplication)).didsList.filter { device ->
                        ModeConfigUtil.getClassCode(device) == "SMLK"&&device.onoffLine==2
                    }
                    open = mList.isNotEmpty()
                    ConnectPool.INSTANCE.connect(device?.bi?.did) { SdkConnectResultHandler(this@DoorBellViewModel)(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                success.postValue(VideoState.FAIL)
            }
        }
    }


    fun initVideoTalk(stop:Boolean = true){
        // Does nothing unless the config's speaker flag is 1.
        if(!isSpeaker())
            return
        viewModelScope.launch(Dispatchers.IO){
            try {
                // The talkback parameters decide the recorder format. bit 8 maps to 8-bit PCM,
                // while 16 or any other value maps to 16-bit. track 2 maps to stereo, and anything
                // else maps to the default channel.
                val xcAudioInfo = Ipc.INSTANCE.talkbackPlay(0)
                // The VideoTalk is built only once and reused on later calls.
                if (talk == null) {
                    talk = VideoTalk(
                        device?.bi?.did,
                        xcAudioInfo.rate,
                        if (xcAudioInfo.bit == 16) AudioFormat.ENCODING_PCM_16BIT
                        else if (xcAudioInfo.bit == 8) AudioFormat.ENCODING_PCM_8BIT
                        else AudioFormat.ENCODING_PCM_16BIT,
                        if (xcAudioInfo.track == 1) AudioFormat.CHANNEL_IN_DEFAULT
                        else if (xcAudioInfo.track == 2) AudioFormat.CHANNEL_IN_STEREO
                        else AudioFormat.CHANNEL_IN_DEFAULT,
                        xcAudioInfo.codec
                    )
                }
               // With stop true, monitor audio is resumed if it was paused. videoTalkHandle passes
               // false because it has just paused that audio on purpose.
               if(stop){
                   if (audio.value?.pause == true) {
                       audioStart()
                   }
               }

                // talkEnd false means two-way talk is active. A failure posts true, meaning it is
                // not running.
                talkEnd.postValue(false)
                talk?.startRecordAudio()
            }catch (e:Exception){
                e.printStackTrace()
                talkEnd.postValue(true)
            }
        }
    }

    fun getService() {
        ipc({
            RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did), ServiceReloadListener(this@DoorBellViewModel,mApplication))
        }, {
            // With no services, buy becomes !own, so false for the owner and true for a shared
            // user. The owner gets true only while the first service's expiry, in seconds, is
            // still ahead. For example, an expiry of 1000 at a current time of 999 s gives true.
            if (it.servicesList.isEmpty())
                buy.value = !own
            else buy.value = if (own) it.servicesList[0].serviceExpiredTimesec > System.currentTimeMillis() / 1000 else true
        })
    }

    /**
     * 获取翻转状态
     */
    fun getFilp() {
        ipc({
            getFlip()
        }, {
            // The cached flip code marks entries only when checkOverturn builds the list for the
            // first time.
            cacheOverturn = it
        })
    }

    fun audioPause() {
        // On success, the AudioNet is marked paused and hasAudio is cleared. On failure, an
        // AudioNet(false, false, null) is published.
        ipc(::audioPauseCall, { audio.value = AudioNet(pause = true);hasAudio = false }, { audio.value = AudioNet(false, false, null) })
    }

    fun audioStart() {
        //          关闭当前录音、切回监控语音推送监控语音没有关闭当前录音，同步
        if(config?.mconf?.get(0)?.conf?.audio!=2 ){
            if(talk?.isRecording == true){
                stopRecordAudio()
            }
        }
        ipc(::audioStartTask, { audio.postValue(AudioNet(info = it));hasAudio = true }, { audio.value = AudioNet(false, false, null) })
    }

    fun checkAudio(audio: Boolean) {
        if (audio)//开启监控声音
            audioStart()
        else
            audioPause()
    }
    fun showResolution(context: Context,v:View){//显示分辨率列表
        // Returns without showing anything when the user lacks control permission or there is at
        // most one resolution to choose. A selection goes to setQos.
        if(!controlPermission())
            return
        checkResolution()
        if(resolutions!!.size <=1)
            return
        VideoConfigPop(context,resolutions!!).apply {
            setL {
               setQos(it)
            }
            show(v)
        }
    }

    fun setFlip(flipType:Int){
        ipc({
            flipSetCall(flipType)
        },{
            // After the device accepts the flip, exactly the entry with that code is marked. A
            // failure changes nothing.
            overturns?.forEach {
                it.checked = it.code==flipType
            }
        },{

        })
    }
    fun setQos(qos:Int){
        ipc({
            IpcConfigHelper.INSTANCE.setQos(qos)
        },{
            // Publishes the new qos and re-marks the list. cacheQos is not updated here.
            this.qos.postValue(qos)
            resolutions?.forEach {
                it.checked = (it.code==qos)
            }
        },{
        })

    }
    fun showOverturn(context: Context,v:View){//显示翻转度
        if(!controlPermission())
            return
        // A selection goes to setFlip.
        checkOverturn()
        VideoConfigPop(context,overturns!!).apply {
            setL{
                setFlip(it)
            }
            show(v)
        }
    }
    private fun checkOverturn(){
        if(overturns == null){
            overturns = mutableListOf()
            // Flip support 1 offers codes 1 to 4, 2 offers 1 and 2, 3 offers 1 and 3, and 4 offers
            // 1 and 4. Any other value leaves the list empty, but it is still non-null, so it is
            // never rebuilt.
            when(ModeConfigUtil.getFlip(config)){
                1->{
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_upright),1,1==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_horizontal),2,2==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_vertical),3,3==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_turn_180),4,4==cacheOverturn))
                }
                2->{
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_upright),1,1==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_horizontal),2,2==cacheOverturn))
                }
                3->{
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_upright),1,1==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_vertical),3,3==cacheOverturn))
                }
                4->{
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_upright),1,1==cacheOverturn))
                    overturns?.add(VideoConfig(mApplication.string(R.string.video_flip_turn_180),4,4==cacheOverturn))
                }
            }
        }
    }
    private fun checkResolution(){
        if(resolutions == null){
            resolutions = mutableListOf()
            val conf = config?.mconf?.get(0)?.conf
            conf?.let {
                // Each pixel code maps to a qos value and a range that marks it as checked. For
                // example, pixels [2, 4] with cacheQos 18 give HD(10, unchecked) and 1080P(18,
                // checked). Codes outside 1..6 are skipped.
                val p:(Number) -> Unit={
                    when(it.toInt()){
                        1-> resolutions?.add(VideoConfig(mApplication.string(R.string.video_sd),5, cacheQos in 1..5))
                        2-> resolutions?.add(VideoConfig(mApplication.string(R.string.video_hd),10, cacheQos in 6..10))
                        3-> resolutions?.add(VideoConfig(mApplication.string(R.string.video_fhd),15, cacheQos in 11..15))
                        4-> resolutions?.add(VideoConfig("1080P",18, cacheQos in 16..20))
                        5-> resolutions?.add(VideoConfig("2K",23, cacheQos in 21..25))
                        6-> resolutions?.add(VideoConfig("4K",28, cacheQos in 26..30))
                    }
                }
                Log.e("msg",it.pixel.toString())
                it.pixel?.forEach(p)
            }
        }
    }
    fun getRes():MutableList<VideoConfig>{
        // After checkResolution runs, the list is non-null even when the config has no conf.
        checkResolution()
        return resolutions!!
    }
    fun getOver():MutableList<VideoConfig>{
        checkOverturn()
        return overturns!!
    }

    /**
     * 关闭视频
     */
    override fun onDestroy() {
        // talkEnd false means a talk session is live, so the device talkback is paused and the
        // recorder is released.
        if (talkEnd.value == false) {
            ipc({ talkbackPauseTask() }, {}, {})
            talk?.release()
        }
        // Unregisters from the pool first so the disconnect below does not trigger this
        // ViewModel's own callback. Then the handler, which holds netSpeedPoller, is cleared, any
        // pending close timer is cancelled, and the connection is dropped.
        ConnectPool.INSTANCE.unRegisterConn(this)
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        did?.let { ConnectPool.INSTANCE.disConnIpc(it) }
        super.onDestroy()
    }

    private fun stopRecordAudio() {
        // The local recorder is stopped only after the device confirms the talkback pause.
        ipc({ stopRecordAudioCall() }, {
            Log.d("video_talk","talk back pause success")
            talk?.stopRecordAudio()
            talkEnd.value = true
        }, {

        })
    }
    fun isTalking():Boolean{
       return talk?.isRecording == true
    }
    fun videoTalkHandle() {
        if(!isSpeaker())
            return
        // Acts as a toggle: a running talk is stopped, and nothing else happens.
        if(talk?.isRecording == true){
            stopRecordAudio()
            return
        }
//        逻辑重组：开启双向语音前，判断监控是否有声音，否->直开双向；是->关闭监控声音，再打开双向
        if(config?.mconf?.get(0)?.conf?.audio==2) {
            initVideoTalk()
        }else{
            ipc({
                videoTalkHandleAction()
            }, {
                audio.value = AudioNet(pause = true);
                hasAudio = false
                initVideoTalk(false)
            }, {
                audio.value = AudioNet(false, false, null)
            })
        }
    }

    /**
     * Clears device so sdkConnect queries it again, and shows the loading state while that runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(bus: WifiConnBus) {
        //device绑定成功后，刷新界面
        device = null
        //开启加载菊花
        success.value = VideoState.LOAD
        sdkConnect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        mTitle.value = bus.name
        // Assigning the rebuilt record runs the device setter again, so config is reparsed as
        // well.
        device?.let {
            device = it.toBuilder().setName(bus.name).build()
        }
    }

    override fun useEventBus() = true

    fun openDoor(pwd: String, did: String) {
        // The password is sent as MD5(MD5(pwd) + userId). After a token refresh, loadAgain repeats
        // the same call with the same arguments.
        RpcManager.getInstance().unlockCheck(UserCache.INSTANCE.accessToken, 2, Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId), object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                openDoor(pwd, did)
            }
        }, OpenDoorUnlockSubscribe(did, this, pwd))
    }

    fun isMic():Boolean{
        return config?.mconf?.get(0)?.conf?.mic==1
    }
    fun isSpeaker():Boolean{//实际为对讲 为1的时候开启对讲
        Log.e("msg","isSpeaker     ==== " +
                "config =  "+(config==null)+
                "  mconf = "+(config?.mconf==null)+
                "  get= "+(config?.mconf?.get(0)==null)+
                "   item = "+(config?.mconf?.get(0)?.conf==null)+
                "   "+config?.mconf?.get(0)?.conf?.speaker)
        // A speaker value of 1 enables two-way talk, and every talk entry point checks this value.
        return config?.mconf?.get(0)?.conf?.speaker==1
    }
    fun videoPause(){ //暂停视频
        // While talking, only the talk is stopped and the video keeps playing.
        if(talk?.isRecording == true){
            stopRecordAudio()
            return
        }
        Ipc.INSTANCE.videoPause(0,object : IpcSub<Unit>(){
            override fun onError(e: Throwable) {

            }

            // On success, the keepalive thread stops and the handler is cleared, which also stops
            // netSpeedPoller. A failure is ignored.
            override fun next(t: Unit) {
                IpcConfigHelper.INSTANCE.stopThread()
                handler.removeCallbacksAndMessages(null)
                success.value = VideoState.STOP
            }
        })
        // Captured before audioPause clears hasAudio, so videoStart can restore monitor sound
        // later.
        saveAudio = hasAudio
        audioPause()
    }
    fun videoStart(){ //开始监控视频
        if(device?.onoffLine == 1)
            return
        // Playback starts only from the initial state or from STOP, which keeps a second call from
        // opening another stream.
        if (success.value==null||success.value == VideoState.STOP) {
            success.value = VideoState.LOAD
            Ipc.INSTANCE.videoPlay(0, 0, 0,object : IpcSub<XCVideoInfo>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    success.value = VideoState.FAIL
                }
                override fun next(t: XCVideoInfo) {
                    videoInit.value = t
                    getFilp()
                    qos.value = t.qos
                    cacheQos = t.qos
                    // Speed polling begins 500 ms after playback starts, together with the
                    // keepalive thread. The service lookup is skipped when clouds is 0.
                    handler.postDelayed(netSpeedPoller, 500) //监视网速
                    IpcConfigHelper.INSTANCE.startThread()//启用自动保活
                    if(config?.mconf?.get(0)?.conf?.clouds==0) return//无云服务
                    getService()
                }
            })
        }
        // This runs even when playback was already active, so saved monitor audio is requested
        // again.
        if (saveAudio) audioStart() //恢复监控声音
    }


    fun timerClose() { //10s后关闭设备
        timer?.cancel()
        // The countdown lasts 10 s and its ticks are unused. The previous timer is cancelled first
        // so only one close is pending, and onResume cancels it as well.
        timer = object : CountDownTimer(10000, 1000) {
            override fun onFinish() {
                did?.let { ConnectPool.INSTANCE.disConnIpc(it) }
                timer = null
                Log.d("conn", "doorbell close wait 10s  " + did)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer?.start()
    }

    fun onPause() {
        resume = false
    }

    fun onResume() {
        timer?.cancel()
        resume = true
    }

    /**
     * Rescheduling happens in finally, so a failed speed read does not stop the 2 s polling. Only
     * clearing the handler ends it.
     */
    val netSpeedPoller = object : Runnable {
        override fun run() {
            try {
                val pair = Ipc.INSTANCE.downSpeed()
                speed.postValue(pair.netSpeed())
            } catch (e: Exception) {

            } finally {
                handler.postDelayed(this, 2000)
            }

        }

    }

    /**
     * 监听视频是否成功
     */
    val videoInit = MutableLiveData<XCVideoInfo>()

    init {
        // The pool reports dropped connections. Only a drop that matches this device's bi.did
        // stops the talk, publishes FAIL with a speed of "0kb/s", and stops polling.
        ConnectPool.INSTANCE.registerConn(this,object:XCConnectStateInterface{
            override fun connCallback(uid: String, did: String) {
                if(did==device?.bi?.did){
                    Log.d("doorbell","start closeByDid   "+did)
                    talk?.stopRecordAudio()
                    this@DoorBellViewModel.disconnect.postValue(Unit)
                    this@DoorBellViewModel.success.postValue(VideoState.FAIL)
                    this@DoorBellViewModel.speed.postValue("0kb/s")
                    this@DoorBellViewModel.handler.removeCallbacksAndMessages(null)
                }

            }
        })
    }

    fun unlockGet(activity:FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Both queries run on IO. Only the owner's devices with class code "SMLK" and
                // onoffLine 2 are passed to the dialog, which is shown on Main. Any failure sets
                // mLoad to FAIL.
                val unlockInfo = RpcManager.getInstance().unlockGet(UserCache.INSTANCE.accessToken, UnlockGetRefreshListener(this,this@DoorBellViewModel,activity,mApplication))
                val deviceList = RpcManager.getInstance().deviceList(UserCache.INSTANCE.accessToken, 1, Int.MAX_VALUE, 0, 0,DeviceListRefreshListener(this,this@DoorBellViewModel,activity,mApplication))
                val mList = deviceList.ownerDidsList.filter { device ->
                    ModeConfigUtil.getClassCode(device) == "SMLK"&&device.onoffLine==2
                }
                withContext(Dispatchers.Main){
                    showUnlockGetDialog(unlockInfo,this@DoorBellViewModel,activity,mList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFirmware(bus: FirmwareBus) {
        // A firmware event closes the screen through mFinish.
        mFinish.value = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFlip(flipBus: FlipBus){
        // Has no effect until the flip list has been built.
        overturns?.forEach {
            it.checked = it.code==flipBus.flip
        }
    }
}
