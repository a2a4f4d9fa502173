/*
 * Shows a live stream for one doorbell device and wires its controls to DoorBellViewModel.
 * initData copies intent extras into the view model, starts the SDK connection and registers with
 * MediaPool. Packets whose did matches go to the video player and, while mp4 is set, to mp4Record.
 * initObserve turns view model LiveData into UI state, and the success state decides through
 * setSeleted and setClickListener which controls are highlighted and clickable. Recording is
 * toggled by checkRecordTime and is stopped on pause, on disconnect or at the elapsed-time limit;
 * onDestroy undoes the registrations made in initData and releases the player.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaeger.library.StatusBarUtil
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDoorBellBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.qos
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorBellViewModel
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.NoDoubleClickListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated(message = "弃用")
class DoorBellActivity : MiddleActivity<ActivityDoorBellBinding, DoorBellViewModel>() {

    /**
     * True only from onCreate until the first onPause. The first onResume therefore skips
     * videoStart, since initData already calls sdkConnect, while every later resume restarts
     * video.
     */
    private var initCreate = false

    /**
     * Kept so onDestroy can remove it from ProcessLifecycleOwner; the anonymous observer captures
     * this activity and would otherwise stay reachable from the process lifecycle.
     */
    private var appObserver: LifecycleObserver? = null

    private fun setPartternPwd() {
    }

    /**
     * Every observer is bound to this activity's lifecycle, so updates arrive only while it is at
     * least started and stop after destroy.
     */
    override fun initObserve() {
        mViewModel.mTitle.observe(this, Observer {
            mBinding.toolbar.setCenterTitle(it)
            mBinding.videoPlayer.setTitle(it)
        })
        mViewModel.permission.observe(this, Observer {
            // The emitted value is ignored and cloudPermission is asked again on each emission.
            // The message button is only ever enabled here, never disabled.
            if (mViewModel.cloudPermission()) {
                mBinding.doorBellMsg.isSelected = true
                mBinding.doorBellMsg.setOnClickListener(doorBellClick)
            }
        })
        mViewModel.firmware.observe(this, Observer {
            if (it) {
                mBinding.toolbar.addRightPoint()
            } else {
                mBinding.toolbar.removeRightPoint()
            }
        })
        // play false resets the voice views. play with pause mutes output. play without pause
        // starts audio decoding from info and sets up mp4Record's audio track.
        mViewModel.audio.observe(this, Observer {
            if (it.play) {
                if (it.pause) {
                    mBinding.videoVoice.play(true)
                    mBinding.videoPlayer.pauseAudio()
                    mBinding.videoPlayer.askNetEnd(true)
                } else {
                    // info must be non-null whenever play is true and pause is false, or this
                    // throws.
                    val info = it.info!!
                    // startAudio runs on the IO dispatcher, so initParams and the view updates
                    // below run on the main thread without waiting for it to return.
                    lifecycleScope.launch(Dispatchers.IO) {
                        mBinding.videoPlayer.startAudio(info.codec, info.rate, info.track, info.bit)
                    }
                    mViewModel.mp4Record.initParams(info.codec, info.rate, info.track)

                    mBinding.videoVoice.play(false)
                    mBinding.videoPlayer.askNetEnd(false)
                }
            } else {
                mBinding.videoVoice.resetView()
                mBinding.videoPlayer.resetMuteView()
            }
        })
        // The qos extension turns the value into display text using this context; the player and
        // the resolution label show the same string.
        mViewModel.qos.observe(this, Observer {
            mBinding.videoPlayer.setQos(it.qos(this))
            mBinding.videoResolutionText.text = it.qos(this)
        })
        mViewModel.videoInit.observe(this, Observer {
            mBinding.videoPlayer.initDecode(it.format)
        })
        // Every state except SUCCESS deselects the controls and detaches their listeners, so the
        // toolbar buttons only respond while the stream is playing.
        mViewModel.success.observe(this, Observer {
            when (it) {
                VideoState.LOAD -> {
                    mBinding.videoPlayer.playLoad()
                    setSeleted(false)
                    setClickListener(null)
                }
                VideoState.SUCCESS -> {
                    Log.e("msg", "gson VideoState.SUCESS")
                    setSeleted(true)
                    setClickListener(doorBellClick)
                    // netQuality 0 to 5 picks the matching icon; null or any other value, for
                    // example 6 or -1, falls through to the six-bar icon.
                    val posi = mViewModel.device?.bi?.netQuality
                    val signal = when (posi) {
                        0 -> R.drawable.white_signal_no_icon
                        1 -> R.drawable.white_signal_one_icon
                        2 -> R.drawable.white_signal_two_icon
                        3 -> R.drawable.white_signal_three_icon
                        4 -> R.drawable.white_signal_four_icon
                        5 -> R.drawable.white_signal_five_icon
                        else -> R.drawable.white_signal_six_icon
                    }
                    mBinding.wifiSignal.setImageResource(signal)
                    // A missing battery level counts as 0, which hides the battery views further
                    // down.
                    val myButteryNum = mViewModel.device?.bi?.buttery ?: 0

                    // Thresholds are inclusive: 95 gives full, 80 gives more, 30 gives middle, 29
                    // gives low. This set is all white icons, for the player overlay.
                    val bigBatteryRes = when {
                        myButteryNum >= 95 -> R.drawable.electricity_white_full_icon
                        myButteryNum >= 70 -> R.drawable.electricity_white_more_icon
                        myButteryNum >= 30 -> R.drawable.electricity_white_middle_icon
                        else -> R.drawable.electricity_white_low_icon
                    }

                    // Same thresholds as above, but middle and low use the non-white icons, for
                    // the separate battery view.
                    val batteryRes = when {
                        myButteryNum >= 95 -> R.drawable.electricity_white_full_icon
                        myButteryNum >= 70 -> R.drawable.electricity_white_more_icon
                        myButteryNum >= 30 -> R.drawable.electricity_middle_icon
                        else -> R.drawable.electricity_low_icon
                    }

                    // powerState 1 means the device is charging
                    mBinding.videoPlayer.setBatteryImage(bigBatteryRes, myButteryNum, mViewModel.device?.bi?.powerState == 1)
                    mBinding.battery.setImageResource(batteryRes)
                    // powerState 1 with a nonzero level shows the outer charging icon, using
                    // electricity_power_icon only above 70 (71 does, 70 does not). A level of 0
                    // hides both views, charging or not.
                    if (mViewModel.device?.bi?.powerState == 1) {
                        mBinding.batteryOuter.visibility = View.VISIBLE
                        if (myButteryNum != 0) {
                            mBinding.batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                            mBinding.battery.visibility = View.VISIBLE
                            if (myButteryNum > 70) mBinding.batteryOuter.setImageResource(R.drawable.electricity_power_icon)
                            else mBinding.batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                        } else {
                            mBinding.battery.visibility = View.GONE
                            mBinding.batteryOuter.visibility = View.GONE
                        }
                    } else {
                        // When not charging, the battery view shows only for a nonzero level and
                        // the charging overlay is always hidden.
                        mBinding.battery.visibility = if (myButteryNum != 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        mBinding.batteryOuter.visibility = View.GONE
                    }

                    mBinding.wifiSignal.visibility = View.VISIBLE
                    mBinding.videoDownSpeed.visibility = View.VISIBLE
                    mBinding.videoPlayer.setNetImage(signal)
                    mBinding.videoPlayer.playSuccess()
                }
                VideoState.PRIVATE -> {
                    setSeleted(false)
                    setClickListener(null)
                }
                VideoState.FAIL-> {
                    mBinding.videoPlayer.playError()
                    setSeleted(false)
                    setClickListener(null)
                }
                VideoState.STOP-> {
                    setSeleted(false)
                    setClickListener(null)
                }
                VideoState.CONFIG -> {
                    mBinding.videoPlayer.configNetwork()
                    setSeleted(false)
                    setClickListener(null)
                }
                else -> {}
            }
        })
        // true means talking ended, so the button offers start again; false shows the stop icon.
        mViewModel.talkEnd.observe(this, Observer {
            mBinding.videoPlayer.setTalkImg(it)
            if (it) {
                mBinding.videoTalk.setImageResource(R.drawable.start_talk_icon)
            } else {
                mBinding.videoTalk.setImageResource(R.drawable.stop_talk_icon)
            }
        })
        mViewModel.speed.observe(this, Observer {
            mBinding.videoDownSpeed.text = it
            mBinding.videoPlayer.setSpeed(it)
        })
        mViewModel.buy.observe(this, Observer {
            mBinding.goToCloudVideo.visibility = View.GONE
        })
        // A dropped connection ends any recording in progress so that frames stop being written to
        // mp4Record.
        mViewModel.disconnect.observe(this, Observer {
            if (mViewModel.mp4Record.isRecord) {
                stopRecordVideo()
            }
        })
        mViewModel.zoom.observe(this, Observer { mBinding.videoPlayer.setScale(it) })
    }

    fun videoTalkHandle() {
        mViewModel.videoTalkHandle()
    }

    /**
     * Highlighting requires both playback (seleted) and the per-feature flags: the SD card needs
     * sd and sdPermission, and open door needs open. The talk icon is no_talk whenever playback is
     * off or there is no speaker; otherwise it reflects isTalking.
     */
    fun setSeleted(seleted: Boolean) {
        mBinding.sdCard.isSelected = seleted && mViewModel.sd && mViewModel.sdPermission()
        mBinding.openDoor.isSelected = seleted && mViewModel.open
        mBinding.careHome.isSelected = seleted
        if (seleted && mViewModel.isSpeaker()) {
            if (mViewModel.isTalking()) {
                mBinding.videoTalk.setImageResource(R.drawable.stop_talk_icon)
            } else {
                mBinding.videoTalk.setImageResource(R.drawable.start_talk_icon)
            }
        } else {
            mBinding.videoTalk.setImageResource(R.drawable.no_talk_icon)
        }
        mBinding.videoPlayer.setTalkImgEnable(seleted && mViewModel.isSpeaker())
        // Full-screen open-door visibility depends only on open, not on playback state.
        mBinding.videoPlayer.setScreenFullOpenDoorVis(if (!mViewModel.open) View.GONE else View.VISIBLE)
    }

    /**
     * null detaches listeners, and doorBellClick attaches them. The talk, voice and SD card views
     * are only updated when their feature checks pass.
     */
    fun setClickListener(listener: View.OnClickListener?) {
        mBinding.videoResolution.setOnClickListener(listener)
        mBinding.videoOverturn.setOnClickListener(listener)
        mBinding.videoScreenshot.setOnClickListener(listener)
        mBinding.videoRecord.setOnClickListener(listener)
        mBinding.videoFullScreen.setOnClickListener(listener)
        Log.d("speaker", "can Speaker ${mViewModel.isSpeaker()}")
        if (mViewModel.isSpeaker()) {
            mBinding.videoTalk.setOnClickListener(listener)
        }
        if (mViewModel.isMic()) {
            // The voice views take a flag rather than the listener: they are enabled exactly when
            // a listener is given.
            mBinding.videoVoice.setClickListener(listener != null)
            mBinding.videoPlayer.setVoiceClick(listener != null)
        }
        mBinding.careHome.setOnClickListener(listener)
        // Open door gets the listener only when open is set; otherwise it is always cleared.
        mBinding.openDoor.setOnClickListener(if (mViewModel.open) listener else null)
        if (mViewModel.sdPermission() && mViewModel.sd) {
            mBinding.sdCard.setOnClickListener(listener)
        }
    }

    override fun initStatusBar() {
        // The status bar colour is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, color(this, R.color.uniform_bg_black_color), 0)
        }
    }

    /**
     * Aspect ratio text from the intent; empty keeps the layout's own ratio. It is also passed to
     * the full-screen player.
     */
    private var ratio: String = ""

    override fun initData() {
        ratio = intent.getStringExtra("ratio") ?: ""
        mViewModel.call = intent.getBooleanExtra("call", false)
        mViewModel.onResume()
        // One-shot layout listener: it removes itself on the first callback, then applies
        // "h,<ratio>" so ConstraintLayout derives the player's height from its width. The player
        // also keeps the string through saveRatio.
        mBinding.videoPlayer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.videoPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (ratio.isNotEmpty()) {
                    val params = mBinding.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "h,${ratio}"
                    mBinding.videoPlayer.layoutParams = params
                    mBinding.videoPlayer.saveRatio("h,${ratio}")
                }
            }
        })
        // did must be set before bindDid and sdkConnect below, which read it.
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        // device may be null; the settings button then does nothing.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> finish()
                R.id.rl_right -> {
                    if (mViewModel.device == null) return@setL
                    // Owners open the full settings with cloud, buy and upgrade extras; others
                    // open the shared-device settings with only device and did.
                    if (mViewModel.own) {
                        val intent = Intent(this, DeviceSettingActivity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        intent.putExtra("did", mViewModel.did)
                        // 获取云存储权益

                        val motion = mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0
                        // Taken from the first mconf entry's clouds, or 0 when config or any link
                        // in the chain is null.
                        intent.putExtra("cloud", motion)
                        val buy = mViewModel.buy.value ?: false
                        intent.putExtra("buy", buy)
                        // firmware was assigned from the upgrade extra earlier in initData, so its
                        // value is non-null here.
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, DeviceSettingShareActivity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        intent.putExtra("did", mViewModel.did)
                        startActivity(intent)
                    }
                }
            }
        }
        mBinding.videoPlayer.bindDid(mViewModel.did)
        // Retry hook from the player: it shows loading and reconnects through the same path as the
        // first connect.
        mBinding.videoPlayer.setObtain {
            mBinding.videoPlayer.playLoad()
            mViewModel.sdkConnect()
        }

        mBinding.videoPlayer.setJump {
            it.putExtra("device", DeviceType.coverDeviceAdvInfo(mViewModel.device, true, true))
            startActivity(it)
        }
        // Pushing SUCCESS into success runs the SUCCESS branch of the observer, which enables the
        // controls and the status icons.
        mBinding.videoPlayer.setSuccess {
            mViewModel.success.value = VideoState.SUCCESS
        }
        // Initial connection; stream state then arrives through the success observer.
        mViewModel.sdkConnect()

        mBinding.goToCloudVideo.setOnClickListener {
            val intent = Intent(this, CloudVideoOrder2Activity::class.java)
            intent.putExtra("did", mViewModel.device?.bi?.did)
            intent.putExtra("name", mViewModel.device?.name)
            startActivity(intent)
        }

        mBinding.doorBellAlbum.setOnClickListener(doorBellClick)
        mBinding.doorBellAlbum.isSelected = true
        MediaPool.INSTANCE.register(this, object : XCAVInterface {

            override fun avCallback(packet: AVPacket) {
                // Packets for other devices are dropped, and only sources 0 and 1 are played or
                // recorded.
                if (packet.did != mViewModel.did) return
                if (packet.source == 1 || packet.source == 0) {
                    if (packet.isVideo) {
                        mBinding.videoPlayer.startVideo(packet.payload, packet.aviFrame)
                        // While mp4 is set and mp4Record.record is false, each video frame is
                        // offered to startRecord. Once recording is active, frames are appended
                        // with their timestamps.
                        if (mViewModel.mp4) {
                            if (mViewModel.mp4Record.record) {
                                mViewModel.mp4Record.writeVideoData(packet.payload, packet.aviFrame, packet.timestamp)
                            } else {
                                mViewModel.mp4Record.startRecord(packet.payload, mViewModel.hasAudio, packet.avFormat, packet.aviFrame, packet.timestamp, mViewModel.did)
                            }
                        }
                    } else {
                        mBinding.videoPlayer.playAudioFrame(packet.payload)
                        // Audio is written only when recording and mp4Record reports an audio
                        // track.
                        if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                            mViewModel.mp4Record.writeAudioData(packet.payload, packet.timestamp)
                        }
                    }
                }
            }
        })
        mBinding.videoVoice.setL {
            mViewModel.checkAudio(it)
        }
        mBinding.videoPlayer.setAudio {
            mViewModel.checkAudio(it)
        }

        mBinding.videoPlayer.setScreenShot {
            screenShot()
        }
        mBinding.videoPlayer.setResolution {
            // -1 asks for the option list, shown only with controlPermission; any other value is
            // applied as the new quality.
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getRes())
                }
            } else {
                mViewModel.setQos(it)
            }
        }

        // Same convention as resolution: -1 shows flip options under controlPermission, and other
        // values go to setFlip.
        mBinding.videoPlayer.setOverturn { it ->
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getOver())
                }
            } else {
                mViewModel.setFlip(it)
            }
        }

        mBinding.videoPlayer.setRecord {
            checkRecordTime()
        }

        mBinding.videoPlayer.setO { pwd, did ->
            mViewModel.openDoor(pwd, did)
        }

        mBinding.videoPlayer.setTalk { videoTalkHandle() }

        mBinding.recordMp4.setL {
            mBinding.videoPlayer.setRecordTimeText(it)
        }
        // The callback reports elapsed recording time to recordMp4. At 1000 * 60 * 15 = 900,000 or
        // more, recording stops. stopRecordVideo touches views, so it is posted to the UI thread.
        mViewModel.mp4Record.setStart {
            mBinding.recordMp4.start(it)
            if (it >= 1000 * 60 * 15) {
                runOnUiThread {
                    stopRecordVideo()
                }
            }
        }
        // true toggles the toolbar between visible and gone, treating INVISIBLE as hidden; false
        // always hides it.
        mBinding.videoPlayer.setClickToOuter {
            if (it) {
                if (mBinding.videoToolbar.visibility == View.INVISIBLE || mBinding.videoToolbar.visibility == View.GONE) {
                    mBinding.videoToolbar.visibility = View.VISIBLE
                } else {
                    mBinding.videoToolbar.visibility = View.GONE
                }
            } else {
                mBinding.videoToolbar.visibility = View.GONE
            }
        }

        // Process-wide observer: when the whole app moves to the background, not just this screen,
        // timerClose is called on the view model.
        appObserver = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {
                mViewModel.timerClose()
            }
        }.also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
    }

    /**
     * One listener, dispatched by view id, serves the album and message buttons and every view
     * setClickListener attaches; NoDoubleClickListener wraps it.
     */
    val doorBellClick = NoDoubleClickListener(View.OnClickListener {
        when (it.id) {
            R.id.door_bell_album -> {
                toImages()
            }
            R.id.video_record -> {
                // The toolbar is forced visible before toggling, so the recording state stays on
                // screen.
                mBinding.videoToolbar.visibility = View.VISIBLE
                checkRecordTime()
            }
            R.id.video_full_screen -> {
                mBinding.videoPlayer.gotoScreenFullscreen(ratio, true)
            }
            R.id.door_bell_msg -> {
                val intent = Intent(this, AlertMessageActivity::class.java)
                intent.putExtra("did", mViewModel.device?.bi?.did)
                intent.putExtra("name", mViewModel.device?.name)
                startActivity(intent)
            }
            R.id.video_screenshot -> {
                screenShot()
            }
            R.id.video_resolution -> {
                mViewModel.showResolution(this, it)
            }
            R.id.video_overturn -> {
                mViewModel.showOverturn(this, it)
            }
            R.id.video_talk -> {
                videoTalkHandle()
            }
            R.id.open_door -> {
                mViewModel.unlockGet(this)
            }
            R.id.sd_card -> {
                //SD卡消息
                val intent = Intent(this, SDMessageActivity::class.java)
                intent.putExtra("did", mViewModel.did)
                startActivity(intent)
            }
            R.id.care_home -> {
                //移动侦测
                val intent = Intent(this, GuardingModeActivity::class.java)
                intent.putExtra("device", mViewModel.device)
                // Motion zone count from the first mconf entry, or 0 when the chain is null.
                val motion = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                intent.putExtra("motion", motion)
                startActivity(intent)
            }
        }
    })

    /**
     * Back first leaves full screen, and only a second back goes through the normal path.
     */
    override fun onBackPressed() {
        if (mBinding.videoPlayer.isScreenFull) {
            mBinding.videoPlayer.gotoScreenNormal()
            return
        }
        super.onBackPressed()
    }

    fun screenShot() {
        mBinding.videoPlayer.getBitmap(mViewModel.device?.bi?.did)
    }

    /**
     * This only sets flags and views. The file actually starts on the next video packet in
     * avCallback, when mp4 is seen as true.
     */
    fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.video_record_blue_icon)
        mBinding.videoPlayer.setRecordImg(true)
        mBinding.recordMp4.visibility = View.VISIBLE
        mBinding.goToCloudVideo.visibility = View.GONE
        mViewModel.mp4 = true
    }

    fun toImages() {
        val intent = Intent(this, DeviceImagesActivity::class.java)
        intent.putExtra("did", mViewModel.device?.bi?.did)
        startActivity(intent)
    }

    /**
     * The cover is captured with the current success state and did before homeFinish runs.
     */
    override fun finish() {
        mBinding.videoPlayer.getCover(mViewModel.success.value, mViewModel.device?.bi?.did)
        homeFinish()
    }

    /**
     * Toggles recording on the mp4 flag: true stops it, false starts it.
     */
    private fun checkRecordTime() {
        if (mViewModel.mp4) {
            stopRecordVideo()
        } else {
            recordMp4()
        }
    }

    /**
     * mp4 is cleared first so avCallback stops feeding frames before mp4Record.stopRecord runs.
     */
    private fun stopRecordVideo() {
        mViewModel.mp4 = false
        mBinding.recordMp4.visibility = View.GONE
        if (mViewModel.buy.value == false && mViewModel.own) {
            mBinding.goToCloudVideo.visibility = View.GONE
        }
        mBinding.videoRecord.setImageResource(R.drawable.video_record_icon)
        mBinding.videoPlayer.setRecordImg(false)
        mViewModel.mp4Record.stopRecord()
        mBinding.recordMp4.stop()
    }

    /**
     * The IPC thread is stopped, the process observer removed, the MediaPool callback unregistered
     * and the player released, in that order.
     */
    override fun onDestroy() {
        super.onDestroy()
        IpcConfigHelper.INSTANCE.stopThread()
        appObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        MediaPool.INSTANCE.unRegister(this)
        mBinding.videoPlayer.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true by the first onResume.
        initCreate = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Any active recording is stopped before video pauses, and clearing initCreate makes the next
     * onResume call videoStart.
     */
    override fun onPause() {
        if (mViewModel.mp4Record.isRecord) {
            stopRecordVideo()
        }
        initCreate = false
        mViewModel.onPause()
        mViewModel.videoPause()
        super.onPause()
    }

    /**
     * The view model resumes on every resume, but videoStart only follows a pause; the player's
     * own onResume runs after super.onResume.
     */
    override fun onResume() {
        mViewModel.onResume()
        if (!initCreate) {
            mViewModel.videoStart()
        }
        mBinding.videoPlayer.hideSystemUI()
        super.onResume()
        mBinding.videoPlayer.onResume()

    }

    /**
     * Empty, so reload requests have no effect on this screen.
     */
    override fun reload() {}
}
