/*
 * Runs a live IP-camera viewing screen. Subclasses assign the shared views in initView, and this
 * class then binds the view model's LiveData to the player and status views and routes player
 * buttons to view-model calls. It registers with MediaPool and filters incoming audio/video
 * packets by did and channel. Accepted packets go to the player and, while mp4 is on, to
 * mp4Record. The lifecycle overrides start, pause and release the stream, using init_create so the
 * first resume after creation does not call videoStart.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.qos
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.BaseIPCViewModel
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.widge.CommonToolBar
import com.xc.august.smart.widge.RecordTimeView
import com.xc.august.smart.widge.XCVideoPlayer

import common.device.DeviceAdvinfo

import java.io.Serializable
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Subclasses must implement initView, which has to assign every lateinit view below, as well as
 * recordMp4ByNet, screenShotByNet and goToSettingActivity. They may override the empty open hooks
 * to update their own controls.
 */
abstract class BaseIPCActivity<VB: ViewBinding, V : BaseIPCViewModel> : MiddleActivity<VB, V>() {

    /**
     * Every lateinit view here throws UninitializedPropertyAccessException if read before initView
     * assigns it. initData therefore calls initView before touching any of them.
     */
    lateinit var videoDownSpeed: TextView
    @JvmName("setVideoDownSpeedKt") fun setVideoDownSpeed(value: TextView) { videoDownSpeed = value }
    lateinit var ipcServiceReceive: TextView
    @JvmName("setIpcServiceReceiveKt") fun setIpcServiceReceive(value: TextView) { ipcServiceReceive = value }
    lateinit var toolbar: CommonToolBar
    @JvmName("setToolbarKt") fun setToolbar(value: CommonToolBar) { toolbar = value }
    lateinit var videoPlayer: XCVideoPlayer
    @JvmName("setVideoPlayerKt") fun setVideoPlayer(value: XCVideoPlayer) { videoPlayer = value }
    lateinit var videoResolution: FrameLayout
    @JvmName("setVideoResolutionKt") fun setVideoResolution(value: FrameLayout) { videoResolution = value }
    /**
     * Aspect ratio string such as "16:9". initData sets it from the "ratio" extra, or "16:9" when
     * the extra is absent. It is used both for the player layout and for full-screen mode.
     */
    private var ratio = ""
    lateinit var videoFullScreen: ImageView
    @JvmName("setVideoFullScreenKt") fun setVideoFullScreen(value: ImageView) { videoFullScreen = value }
    lateinit var videoResolutionText: TextView
    @JvmName("setVideoResolutionTextKt") fun setVideoResolutionText(value: TextView) { videoResolutionText = value }
    lateinit var battery: ImageView
    @JvmName("setBatteryKt") fun setBattery(value: ImageView) { battery = value }
    lateinit var batteryOuter: ImageView
    @JvmName("setBatteryOuterKt") fun setBatteryOuter(value: ImageView) { batteryOuter = value }
    lateinit var recordMp4: RecordTimeView
    @JvmName("setRecordMp4Kt") fun setRecordMp4(value: RecordTimeView) { recordMp4 = value }
    lateinit var wifiSignal: ImageView
    @JvmName("setWifiSignalKt") fun setWifiSignal(value: ImageView) { wifiSignal = value }
    /**
     * True from onCreate until the first onPause, so only the first onResume skips videoStart;
     * every later resume restarts the video.
     */
    protected var init_create = false


    /**
     * Called only after RECORD_AUDIO is granted from the player's talk button (see setTalk in
     * initData).
     */
    protected open fun videoTalkHandle(){
        mViewModel.videoTalkHandle()
    }
    override fun initObserve() {
        mViewModel.run {
            mTitle.observe(this@BaseIPCActivity) {
                toolbar.setCenterTitle(it)
                videoPlayer.setTitle(it)
            }
            // The permission value itself is ignored; any change just redraws the signal and
            // battery icons from the current device.
            permission.observe(this@BaseIPCActivity) {
                showSignalPower()
            }
            firmware.observe(this@BaseIPCActivity) {
                if (it) {
                    toolbar.addRightPoint()
                } else {
                    toolbar.removeRightPoint()
                }
            }

            // Three cases. When play and pause are both set, audio is paused and
            // setAudioState(true) is called. When play is set without pause, decoding starts and
            // setAudioState(false) is called. When play is unset, the mute view is reset and
            // setAudioState(null) is called.
            audio.observe(this@BaseIPCActivity) {
                if (it.play) {
                    if (it.pause) {
                        videoPlayer.askNetEnd(true)
                        videoPlayer.pauseAudio()
                        setAudioState(true)
                    } else {
                        // info must be non-null whenever play is true and pause is false;
                        // otherwise the !! throws NullPointerException.
                        val info = it.info!!
                        // startAudio runs on the IO dispatcher. The recorder init and UI updates
                        // below run right away on the main thread without waiting for it.
                        lifecycleScope.launch(Dispatchers.IO) {
                            videoPlayer.startAudio(
                                info.codec,
                                info.rate,
                                info.track,
                                info.bit
                            )
                        }
                        mViewModel.mp4Record.initParams(info.codec, info.rate, info.track)

                        initMp4Param(info.codec, info.rate, info.track)
                        videoPlayer.askNetEnd(false)
                        setAudioState(false)
                    }
                } else {
                    videoPlayer.resetMuteView()
                    setAudioState(null)
                }
            }



            // The same qos text, formatted through the qos extension, goes to both the player
            // overlay and the resolution label.
            qos.observe(this@BaseIPCActivity) {
                videoPlayer.setQos(it.qos(this@BaseIPCActivity))
                videoResolutionText.text =  it.qos(this@BaseIPCActivity)

            }

            videoInit.observe(this@BaseIPCActivity) {
                // The recorder receives the fps before the decoder is initialised, and the
                // subclass videoInit hook runs last.
                mViewModel.mp4Record.initFps(it.fps)
                videoPlayer.initDecode(it.format, it.render)

                videoInit(it.format, it.render, it.fps)
            }
            // Each state first clears private mode and re-shows the full-screen button unless
            // already full screen; PRIVATE then hides it again. Only SUCCESS enables the controls
            // and attaches doorBellClick; every other listed state disables them and detaches the
            // listeners.
            success.observe(this@BaseIPCActivity) {
                videoPlayer.setPrivateMode(false)
                if (!videoPlayer.isScreenFull) {
                    videoFullScreen.visibility = View.VISIBLE
                }
                when (it) {
                    VideoState.CONFIG -> {
                        videoPlayer.configNetwork()
                        setSelected(false)
                        setClickListener(null)

                        configNetwork()

                    }

                    VideoState.LOAD -> {
                        videoPlayer.playLoad()
                        setSelected(false)
                        setClickListener(null)

                    }

                    VideoState.STOP -> {
                        setSelected(false)
                        setClickListener(null)

                    }

                    VideoState.PAUSE -> {
                        setSelected(false)
                        setClickListener(null)
                        videoPlayer.pause()
                    }

                    VideoState.PRIVATE -> {
                        setSelected(false, true)
                        videoPlayer.setPrivateMode(true)
                        videoFullScreen.visibility = View.GONE
                        setClickListener(null, true)
                    }

                    VideoState.FAIL -> {
                        videoPlayer.playError()
                        setPlayFail()
                        setSelected(false)
                        setClickListener(null)
                    }

                    VideoState.SUCCESS -> {

                        // The "ptz" extra defaults to 1, so PTZ is enabled unless the caller
                        // passes 0 and the user lacks control permission. When this branch runs,
                        // setPtz always receives true.
                        if (intent.getIntExtra("ptz",1) != 0 && mViewModel.controlPermission()) {
                            videoPlayer.setPtz(mViewModel.controlPermission())
                        }
                        setSelected(true)
                        setClickListener(doorBellClick)
                        videoPlayer.playSuccess()
                    }

                    else -> {}
                }
            }

            talkEnd.observe(this@BaseIPCActivity) {
                videoPlayer.setTalkImg(it)
                setTalkState(it)

            }

            speed.observe(this@BaseIPCActivity) {
                videoDownSpeed.text = it
                videoPlayer.setSpeed(it)
            }

            disconnect.observe(this@BaseIPCActivity){
                // An active recording is stopped before the disconnect hook, so the recorder is
                // closed when the stream drops.
                if (mViewModel.mp4Record.isRecord){
                    stopRecordVideo()
                }
                disconnect()
            }
            zoom.observe(this@BaseIPCActivity) {
                videoPlayer.setScale(it)

            }




            // Gift codes: 0 hides the label, 1 shows the blue gift text, and 2 and 3 show the red
            // expired and expiring texts. Any other value leaves the label as it was. The click
            // handler in initData uses the same codes.
            gift.observe(this@BaseIPCActivity) {
                when (it) {
                    0 -> {
                        ipcServiceReceive.visibility = View.GONE
                    }

                    1 -> {
                        ipcServiceReceive.text =
                            this@BaseIPCActivity.string(R.string.ipc_service_gift)
                        ipcServiceReceive.setTextColor(this@BaseIPCActivity.color(R.color.uniform_text_blue_color))

                        ipcServiceReceive.visibility = View.VISIBLE
                    }

                    2 -> {
                        ipcServiceReceive.text =
                            this@BaseIPCActivity.string(R.string.device_service_expire_already)
                        ipcServiceReceive.setTextColor(this@BaseIPCActivity.color(R.color.uniform_text_red_color))

                        ipcServiceReceive.visibility = View.VISIBLE
                    }

                    3 -> {
                        ipcServiceReceive.text =
                            this@BaseIPCActivity.string(R.string.device_service_expire_immediately)
                        ipcServiceReceive.setTextColor(this@BaseIPCActivity.color(R.color.uniform_text_red_color))

                        ipcServiceReceive.visibility = View.VISIBLE

                    }
                }
            }
        }
    }


    /**
     * Maps device.bi.netQuality and buttery to icon resources for both the status bar and the
     * player overlay. A null device or netQuality falls into the else branch and gets the six
     * icon; for example, netQuality 2 gives the one icon.
     */
    private fun showSignalPower() = mViewModel.run {
        Log.e("msg", "showSignalPower")
        val netQuality = device?.bi?.netQuality
        //wifi 信号强度：
        val wifiRes = when (netQuality) {

            0 -> R.drawable.white_signal_no_v2_icon

            1, 2 -> R.drawable.white_signal_one_v2_icon

            3 -> R.drawable.white_signal_three_v2_icon

            4 -> R.drawable.white_signal_four_v2_icon

            5 -> R.drawable.white_signal_five_v2_icon

            else -> R.drawable.white_signal_six_v2_icon

        }
        wifiSignal.setImageResource(wifiRes)
        //电池电量
        val buttery = device?.bi?.buttery ?: 0

        // Same thresholds, different icon sets. For buttery 80, both sets pick the more icon. For
        // 50, the player gets electricity_white_middle_icon while the battery view gets
        // electricity_middle_icon. A missing battery value counts as 0 and gives the low icons.
        val batteryResWhite =
            if (buttery >= 95) R.drawable.electricity_white_full_icon else if (buttery >= 70) R.drawable.electricity_white_more_icon else if (buttery >= 30) R.drawable.electricity_white_middle_icon else
                R.drawable.electricity_white_low_icon

        val batteryRos =
            if (buttery >= 95) R.drawable.electricity_white_full_icon else if (buttery >= 70) R.drawable.electricity_white_more_icon else if (buttery >= 30) R.drawable.electricity_middle_icon else
                R.drawable.electricity_low_icon

        // powerState is true only when bi.powerState is exactly 1; null or any other value counts
        // as false.
        val powerState = device?.bi?.powerState == 1

        videoPlayer.setBatteryImage(batteryResWhite, buttery, powerState)

        battery.setImageResource(batteryRos)
        // With powerState 1 and a non-zero battery, the outer icon is shown: the dark power icon
        // above 70 and the white one at 70 or below, so 85 shows electricity_power_icon. A battery
        // of 0 hides both views.
        if (device?.bi?.powerState == 1) {
            batteryOuter.visibility = View.VISIBLE

            if (buttery != 0) {
                batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                battery.visibility = View.VISIBLE
                if (buttery > 70) {
                    batteryOuter.setImageResource(R.drawable.electricity_power_icon)
                } else {
                    batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                }

            } else {
                battery.visibility = View.GONE
                batteryOuter.visibility = View.GONE
            }
        } else {
            // Without powerState 1, the outer icon is always hidden, and the battery icon shows
            // only for a non-zero level.
            if (buttery != 0) {
                battery.visibility = View.VISIBLE
            } else {
                battery.visibility = View.GONE
            }

            batteryOuter.visibility = View.GONE
        }
        wifiSignal.visibility = View.VISIBLE
        videoDownSpeed.visibility = View.VISIBLE
        videoPlayer.setNetImage(wifiRes)
    }

    /**
     * Passes the render mode straight to the player.
     */
    fun changeRender(render: Int) {
        videoPlayer.changeRender(render)
    }


    /**
     * Empty hooks: setPlayFail runs on FAIL, and setAudioState receives true (paused), false
     * (playing) or null (audio off) from the audio observer.
     */
    protected open fun setPlayFail() {}
    protected open fun setAudioState(mute: Boolean?) {}

    protected open fun setTalkState(talkEnd: Boolean) {

    }


    abstract fun initView()


    /**
     * Receives the enabled flag together with the view model's mic, speaker and control-permission
     * flags, so subclasses can enable their own buttons consistently.
     */
    protected open fun setNextSelected(
        b: Boolean,
        isPrivate: Boolean,
        mic: Boolean,
        speaker: Boolean,
        control: Boolean
    ) {
    }

    /**
     * The talk image is enabled only when b is true and the user has speaker permission. The
     * resolution view is selected only when b is true and the stream is not private.
     */
    fun setSelected(b: Boolean, isPrivate: Boolean = false) {
        videoPlayer.setTalkImgEnable(b && mViewModel.isSpeaker)

        videoResolution.isSelected = b && !isPrivate


        setNextSelected(
            b,
            isPrivate,
            mViewModel.isMic,
            mViewModel.isSpeaker,
            mViewModel.controlPermission()
        )


        if (b) {
            if (mViewModel.isSpeaker) {
            }
        }

        if (b) {
            if (mViewModel.controlPermission()) {
            }
        }


    }

    /**
     * Passing null detaches the resolution and full-screen clicks. The player's voice click is
     * enabled only for users with mic permission and only when a listener is given.
     */
    fun setClickListener(clickListener: View.OnClickListener?, isPrivate: Boolean = false) {

        videoResolution.setOnClickListener(clickListener)

        videoFullScreen.setOnClickListener(clickListener)

        if (mViewModel.isSpeaker) {
        }

        if (mViewModel.isMic) {
            videoPlayer.setVoiceClick(clickListener != null)

        }

        if (mViewModel.controlPermission()) {
        }

        if (mViewModel.sdPermission()) {

            if (mViewModel.sd) {

            }

        }


    }

    /**
     * Invoked through the player's jump callback. It attaches the current device, converted by
     * DeviceType.coverDeviceAdvInfo and cast to Serializable, as the "device" extra before
     * starting the given intent.
     */
    protected open fun setNetwork(intent:Intent){
        intent.putExtra(
            "device",
            DeviceType.coverDeviceAdvInfo(mViewModel.device, true) as Serializable
        )
        this@BaseIPCActivity.startActivity(intent)
    }

    /**
     * Dispatches by view id: resolution opens the view model's resolution picker, and full screen
     * enters full-screen mode using the current ratio and the two hooks below.
     */
    private val doorBellClick_ = View.OnClickListener {

        when (it.id) {
            R.id.video_resolution -> {
                mViewModel.showResolution(supportFragmentManager)

            }
            R.id.video_full_screen -> {
                videoPlayer.gotoScreenFullscreen(ratio,hideResolution(),overlay())
            }
        }
    }
    /**
     * Hooks passed to gotoScreenFullscreen; by default the resolution is not hidden and overlay is
     * true.
     */
    protected open fun hideResolution():Boolean{
        return false
    }
    protected open fun overlay():Boolean = true

    /**
     * Only this NoDoubleClickListener wrapper is attached to views, and only in the SUCCESS state.
     */
    val doorBellClick = NoDoubleClickListener(doorBellClick_)//门铃

    override fun reload() {
    }


    /**
     * initView must come first, because every later step reads the lateinit views. The ratio falls
     * back to "16:9", so it is empty only when the caller passes an empty string.
     */
    override fun initData() {
        initView()
        ratio = intent.getStringExtra("ratio") ?: "16:9"
        mViewModel.isLocalMode = intent.getBooleanExtra("isLocalMode",false)
        ipcServiceReceive.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // mViewModel.onResume is also called from this activity's onResume.
        mViewModel.onResume()
        // The listener removes itself on the first layout pass, so the ratio is applied once. A
        // dimensionRatio of "h,16:9" makes ConstraintLayout compute the height from the width.
        videoPlayer.viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                videoPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (ratio.isNotEmpty()) {
                    val layoutParams =
                        videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = "h,$ratio"
                    videoPlayer.layoutParams = layoutParams

                    videoPlayer.saveRatio(ratio)
                }
            }

        })


        // These extras must be read before bindDid and sdkConnect further down, which use did and
        // device.
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.own = intent.getBooleanExtra("own", true)
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade",false)
        // The cast yields null when the "device" extra is missing.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        lifecycle.addObserver(videoPlayer)


        toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }

                R.id.rl_right -> {
                    goToSettingActivity()
                }
            }
        }

        // Both setObtain and setJump delegate to open hooks, so subclasses can change retry and
        // network-config behaviour.
        videoPlayer.bindDid(mViewModel.did)
        videoPlayer.setObtain {
            obtainAgain()
        }

        videoPlayer.setJump{
            setNetwork(it)
        }

        videoPlayer.setScreenFullOpenDoorVis(View.GONE)

        // Connects only after did, own and device are set above.
        mViewModel.sdkConnect()
        // 视频数据回调
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            // MediaPool delivers packets for every device; anything whose did differs from this
            // screen's did is dropped.
            override fun avCallback(packet: AVPacket) {
                if (packet.did != mViewModel.did) {
                    return
                }
                // A packet on a non-zero channel different from the current one goes to
                // pushChannelData. Channel 0 and the current channel are played here; for example,
                // with channel 1, a packet on channel 2 is pushed and one on channel 0 is played.
                if (mViewModel.channel != packet.avChannel && packet.avChannel != 0) {
                    pushChannelData(packet)
                } else {
                    // Only sources 0 and 1 are handled; packets from any other source are ignored.
                    when (packet.source) {
                        1, 0 -> {
                            if (packet.isVideo) {
                                // The packet's extJSON and timestamp reach the hook before the
                                // frame is decoded.
                                pushExtJson(packet.extJSON,packet.timestamp)
                                videoPlayer.startVideo(
                                    packet.payload,
                                    packet.aviFrame
                                )

                                 // While mp4 is on, a video frame goes to startRecord when
                                 // mp4Record.record is false and to writeVideoData when it is
                                 // true. startRecord receives the format, frame, timestamp,
                                 // hasAudio flag and did.
                                 if (mViewModel.mp4) {
                                     if (mViewModel.mp4Record.record) {
                                         mViewModel.mp4Record.writeVideoData(
                                             packet.payload,
                                             packet.aviFrame,
                                             packet.timestamp
                                         )
                                     } else {
                                         mViewModel.mp4Record.startRecord(
                                             packet.payload,
                                             mViewModel.hasAudio,
                                             packet.avFormat,
                                             packet.aviFrame,
                                             packet.timestamp,mViewModel.did
                                         )
                                     }
                                 }

                            } else {
                                videoPlayer.playAudioFrame(
                                    packet.payload
                                )
                                // Audio is written only when recording is on and the recorder was
                                // started with audio.
                                if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                                    mViewModel.mp4Record.writeAudioData(packet.payload,packet.timestamp)
                                }

                            }

                        }

                        else -> {
                        }
                    }
                }

            }
        })

        videoPlayer.setAudio {
            mViewModel.checkAudio(it)
        }
        videoPlayer.setSuccess {
            mViewModel.success.value = VideoState.SUCCESS
        }
        // The screenshot is taken only after WRITE_EXTERNAL_STORAGE is granted; a denial does
        // nothing.
        videoPlayer.setScreenShot {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (it == PermissionState.GRANTED) {
                    screenShot()
                }
            }
        }
        // -1 opens the config panel with getRes(), and only for users with control permission. Any
        // other value is sent to setQos.
        videoPlayer.setResolution {
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    videoPlayer.showConfig(mViewModel.getRes())
                }
            } else {
                mViewModel.setQos(it)

            }
        }

        videoPlayer.setClickToOuter {
        }
        // Same pattern as resolution: -1 shows getOver() to users with control permission, and any
        // other value is sent to setFlip.
        videoPlayer.setOverturn {
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    videoPlayer.showConfig(mViewModel.getOver())
                }
            } else {
                mViewModel.setFlip(it)

            }
        }
        // The record button toggles recording through checkRecordTime.
        videoPlayer.setRecord {
            checkRecordTime()
        }
        // Passes the password and did supplied by the player straight to openDoor.
        videoPlayer.setO{pwd,did ->
            mViewModel.openDoor(pwd,did)
        }
        videoPlayer.setTalk{
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)) {
                if (it == PermissionState.GRANTED) {
                    videoTalkHandle()
                }
            }
        }

        // The record timer's text is mirrored into the player's own record-time label.
        recordMp4.setL{
            videoPlayer.setRecordTimeText(it)
        }
        videoPlayer.setScreenCorrection {
            backPlayAndPause(it)
        }
        // true pauses the stream and false resumes it through manualPlay.
        videoPlayer.setPlay{
            if (it){
                mViewModel.videoPause()
            } else {
                mViewModel.manualPlay()
            }
        }

        // The value goes to the record timer, and recording stops once it reaches 15 * 60 * 1000 =
        // 900000. runOnUiThread moves the stop to the main thread, where it updates views.
        mViewModel.mp4Record.setStart {
            recordMp4.start(it)
            if (it >= 15 * 60 * 1000) {
                runOnUiThread {
                    stopRecordVideo()
                }

            }
        }
        // Reads the gift value at click time: 0 does nothing, 1 opens the gift page, and 2 or 3
        // open the cloud-video order page with the device's did and name.
        ipcServiceReceive.setOnClickListener{
            val value = mViewModel.gift.value
            when(value){
                0 ->{

                }
                1 -> {
                    val intent = Intent(this, GiftReceiveActivity::class.java)
                    intent.putExtra("did", mViewModel.did)
                    startActivity(intent)
                }

                2,3 -> {
                    val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                    intent.putExtra("did", mViewModel.device?.bi?.did)
                    intent.putExtra("name", mViewModel.device?.name)
                    startActivity(intent)
                }
            }
        }
    }
    /**
     * Receives the player's screen-correction flag; empty by default.
     */
    protected open fun backPlayAndPause(it: Boolean) {

    }

    /**
     * Retry: show loading, then reconnect.
     */
    protected open fun obtainAgain(){
        videoPlayer.playLoad()
        mViewModel.sdkConnect()
    }


    /**
     * Back first leaves full-screen mode, and only a second back press exits.
     */
    override fun onBackPressed() {
        if (videoPlayer.isScreenFull) {
            videoPlayer.gotoScreenNormal()
            return
        }
        super.onBackPressed()
    }

    /**
     * Set before super.onCreate, so the flag is already true for the first onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init_create = true
        super.onCreate(savedInstanceState)
    }

    /**
     * After a pause, onPause has cleared init_create, so the stream restarts here; the first
     * resume skips videoStart. hideSystemUI runs on every resume.
     */
    override fun onResume() {
        mViewModel.onResume()

        if (!init_create){
            mViewModel.videoStart()

        }

        videoPlayer.hideSystemUI()


        super.onResume()
    }

    /**
     * Any recording is stopped before pausing, so no file is left open while the stream is paused.
     */
    override fun onPause() {
        if (mViewModel.mp4Record.isRecord) {
            stopRecordVideo()
        }
        init_create = false
        mViewModel.onPause()
        mViewModel.videoPause()

        super.onPause()
    }


    protected open fun configNetwork(){}

    protected open fun videoInit(format:Int, render:Int,fps:Int) {}

    /**
     * Checks run in order: a lost connection gives ipc_3_9_not_conn, no card gives no_sd_detected,
     * and no permission gives no_permission. Only when all pass is toSd called.
     */
    protected open fun checkSd(conn: Boolean) {

        if (conn) {
            if (mViewModel.sd) {
                if (mViewModel.sdPermission()) {
                    mViewModel.toSd()
                } else {
                    showToast(this.string(R.string.no_permission))
                }

            } else {
                showToast(this.string(R.string.no_sd_detected))
            }
        } else {
            showToast(this.string(R.string.ipc_3_9_not_conn))
        }
    }


    /**
     * remoteAction 1 or 3 captures through the network; any other value grabs the player's bitmap
     * and then calls secondGetBitmap.
     */
    open fun screenShot() {
        if (mViewModel.remoteAction == 1
            || mViewModel.remoteAction == 3
        ) {
            screenShotByNet()
        } else {
            videoPlayer.getBitmap(mViewModel.device?.bi?.did)
            secondGetBitmap()

        }

    }

    /**
     * remoteAction 2 or 3 records through the network. Value 3 therefore sends both screenshot and
     * recording to the network paths.
     */
    fun recordMp4(){
        if (mViewModel.remoteAction == 2
            || mViewModel.remoteAction == 3
        ) {
            recordMp4ByNet()
        } else {
            // Only the flag and UI change here; the recorder actually starts in avCallback when
            // the next video frame arrives.
            setRecordState(true)
            videoPlayer.setRecordImg(true)
            recordMp4.visibility = View.VISIBLE
            mViewModel.mp4 = true
        }

    }

    protected open fun setRecordState(open:Boolean){

    }

    protected open fun secondGetBitmap(){

    }

    abstract fun recordMp4ByNet()
    abstract fun screenShotByNet()
    protected open fun pushChannelData(packet: AVPacket){}
    protected open fun pushExtJson(extJSON: String?,time:Long){
    }
    protected open fun disconnect(){}
    /**
     * Opens the device image list for the current device's did.
     */
    fun toImages() {
        val intent = Intent(this@BaseIPCActivity, DeviceImagesActivity::class.java)
        intent.putExtra("did", mViewModel.device?.bi?.did)
        this@BaseIPCActivity.startActivity(intent)

    }

    /**
     * Asks the player for a cover using the last video state, did and channel before the activity
     * closes.
     */
    override fun finish() {
        videoPlayer.getCover(mViewModel.success.value, mViewModel.device?.bi?.did, mViewModel.channel)
        super.finish()
    }

    /**
     * A toggle: while mp4 is on, it stops; otherwise it starts recording once
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    fun checkRecordTime() {
        if (mViewModel.mp4) {
            stopRecordVideo()
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (it == PermissionState.GRANTED) {
                    recordMp4()
                }
            }
        }
    }

    protected open fun stopRecordVideo() {
        // mp4 is cleared first, so avCallback's checks stop routing frames to the recorder before
        // stopRecord runs.
        mViewModel.mp4 = false
        recordMp4.visibility = View.GONE
        setRecordState(false)
        videoPlayer.setRecordImg(false)
        mViewModel.mp4Record.stopRecord()
        recordMp4.stop()
    }

    protected open fun initMp4Param(codec:Int,rate:Int,bit:Int){}

    /**
     * Stops the IpcConfigHelper thread, leaves MediaPool so no more packets arrive, then releases
     * the player.
     */
    override fun onDestroy() {

        super.onDestroy()

        IpcConfigHelper.INSTANCE.stopThread()
        MediaPool.INSTANCE.unRegister(this)
        videoPlayer.release()
    }

    fun did(): String? {
        return mViewModel.did
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing happens unless the result carries extras whose "ActivityResult" entry is a
        // HashMap with a "result" key.
        val bundle = data?.extras ?: return
        val pageResult = bundle["ActivityResult"]
        if (pageResult is HashMap<*, *>) {
            //返回结果
            if (pageResult.containsKey("result")) {
                val result = pageResult["result"]
                when (result) {
                    "__result_reLogin__" -> {
                        // Re-login clears the user cache and releases IpcConfigHelper before
                        // jumping to LoginActivity.
                        UserCache.INSTANCE.clear()
                        IpcConfigHelper.INSTANCE.release()
                        AppManager.goToAssignActivity(LoginActivity::class.java)
                    }

                    "__result_delete__" -> {
                        // After a delete, the IPC screens are closed and HomeBus is posted.
                        AppManager.closeSpecialActivityBySuper(BaseIPCActivity::class.java)
                        EventBus.getDefault().post(HomeBus())
                        Log.e("msg", "onActivityResult: baseIpc", )
                    }

                    "__device_name__" -> {
                        // Missing name or did entries become the string "null", since toString on
                        // null returns "null".
                        val name = pageResult["name"].toString()
                        val did = pageResult["did"].toString()
                        EventBus.getDefault().post(
                            EditDeviceBus(
                                name, did
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * goto 设备设置页面
     */
    abstract fun goToSettingActivity()



}
