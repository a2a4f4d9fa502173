/*
 * Shows a LAN pan-tilt camera's live stream through Compose panels and View-binding widgets,
 * driven by LanBallIpcViewModel. initData copies the launch extras into the view model, builds a
 * LanBallVideo, mounts three Compose trees and registers a MediaPool callback. That callback sends
 * each matching audio or video packet to the player and, while the mp4 flag is set, to one of two
 * recorders chosen by video channel. LiveData observers in initObserve mirror the view model's
 * connection state, battery, signal, rtt and quality into the layout, and the SUCCESS state alone
 * enables the resolution button. Lifecycle overrides pause and restart the stream, stop a running
 * recording on pause, and release the player in onDestroy.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.SideEffect
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.compose.ConstraintLayout
import com.bradalia.lib.util.logE
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanBallIpcBinding
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.intervalClick
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.extension.qos
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanBallIpcViewModel
import com.xc.august.smart.ui.AlbumItem
import com.xc.august.smart.ui.LanBallPage
import com.xc.august.smart.ui.LiveVideoPlayer
import com.xc.august.smart.ui.MoreItem
import com.xc.august.smart.ui.MsgItem
import com.xc.august.smart.ui.RecordItem
import com.xc.august.smart.ui.RecordTimePage
import com.xc.august.smart.ui.ScreeShotItem
import com.xc.august.smart.ui.SdItem
import com.xc.august.smart.ui.VoiceItem
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.VideoUtil
import com.xc.august.smart.widge.LanBallVideo
import com.xc.august.smart.widge.VideoTalkView
import common.device.DeviceAdvinfo
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 局域网球机
 */
class LanBallIpcActivity : MiddleActivity<ActivityLanBallIpcBinding, LanBallIpcViewModel>() {

    /**
     * Set true in onCreate and cleared in onPause, so the first onResume after creation skips
     * videoStart while every resume that follows a pause calls it.
     */
    private var initCreate: Boolean = false

    /**
     * lateinit and assigned in initData, so any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var video: LanBallVideo

    /**
     * Filled from the "ratio" extra, with "16:9" when the extra is absent.
     */
    private var ratio: String = ""
    /**
     * Acts only on the resolution button's id; any other view id falls through and does nothing.
     */
    private val doorBellClick_ = View.OnClickListener {
        when (it.id) {
            R.id.video_resolution -> {
                mViewModel.showResolution(supportFragmentManager)
            }
        }
    }
    /**
     * Attached to the resolution button only in the SUCCESS state; every other handled state
     * replaces it with null.
     */
    val doorBellClick = NoDoubleClickListener(doorBellClick_, 1000)

    /**
     * Renders a millisecond count as HH:mm:ss; the GMT+0 zone keeps the device's offset out, so
     * 65000 ms prints as 00:01:05 rather than a shifted clock time.
     */
    private val format = SimpleDateFormat("HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("GMT+0")
    }

    /**
     * Held as a lambda so the bottom panel and the full-screen bar run the same action; a null did
     * is passed on as an empty string.
     */
    var screenShot: () -> Unit = {
        video.screeShot(mViewModel.did ?: "")
    }

    /**
     * Each observer is bound to this activity's lifecycle, so LiveData only delivers while the
     * activity is active and drops the observers once it is destroyed.
     */
    override fun initObserve() {
        mViewModel.speed.observe(this) {
            mBinding.videoDownSpeed.text = it
        }
        mViewModel.mTitle.observe(this) {
            mBinding.toolbar.setCenterTitle(it)
        }

        mViewModel.wifiSig.observe(this) {
            // Signal level to icon: 0 shows none, 1 and 2 share the one-bar icon, 3 to 5 have
            // their own, and any other value, including negatives or anything above 5, falls to
            // the six icon.
            val res = when (it) {
                0 -> R.drawable.white_signal_no_v2_icon
                1, 2 -> R.drawable.white_signal_one_v2_icon
                3 -> R.drawable.white_signal_three_v2_icon
                4 -> R.drawable.white_signal_four_v2_icon
                5 -> R.drawable.white_signal_five_v2_icon
                else -> R.drawable.white_signal_six_v2_icon
            }
            mBinding.wifiSignal.setImageResource(res)
            // The icon stays hidden until the first signal value arrives.
            mBinding.wifiSignal.visibility = View.VISIBLE
        }

        mViewModel.battery.observe(this) {
            Log.e("msg", "---> battery observe")

            val electricity = it.electricity
            val res: Int
            // Thresholds are checked top-down, so 80 stops at the >= 70 branch and gets the "more"
            // icon, while 29 or any negative reading ends at the low icon.
            res = when {
                electricity >= 95 -> {
                    R.drawable.electricity_full_icon
                }
                electricity >= 70 -> {
                    R.drawable.electricity_more_icon
                }
                electricity >= 30 -> {
                    R.drawable.electricity_middle_icon
                }
                else -> {
                    R.drawable.electricity_low_icon
                }
            }

            mBinding.battery.setImageResource(res)

            // While charging, the bar and outer frame show and the outer power icon is white from
            // 70 upward. A reading of exactly 0 hides the views in both branches, charging or not.
            if (it.charge) {
                mBinding.batteryBar.visibility = View.VISIBLE
                mBinding.batteryOuter.visibility = View.VISIBLE
                if (electricity != 0) {
                    mBinding.battery.visibility = View.VISIBLE
                    if (electricity >= 70)
                        mBinding.batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                    else
                        mBinding.batteryOuter.setImageResource(R.drawable.electricity_power_icon)
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                    mBinding.batteryOuter.visibility = View.GONE
                }
            } else {
                if (electricity != 0) {
                    mBinding.batteryBar.visibility = View.VISIBLE
                    mBinding.battery.visibility = View.VISIBLE
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                }
                // The outer power frame only ever shows while charging.
                mBinding.batteryOuter.visibility = View.GONE
            }


        }

        // The rtt callback hides nothing here; pausing also hides ipcRtt in onPause.
        mViewModel.rtt.observe(this) {
            // rtt values are required to be non-null here. A tap on the poor-network notice stops
            // the video.
            mBinding.ipcRtt.checkRtt(it!!) {
                mViewModel.videoPause()
            }
        }
        // qos values must be non-null; the label text comes from the qos extension with this
        // activity as context.
        mViewModel.qos.observe(this) {
            mBinding.videoResolutionText.text = it!!.qos(this)
        }

        // The download-speed label hides on every state change and reappears only in the SUCCESS
        // branch.
        mViewModel.success.observe(this) {
            mBinding.videoDownSpeed.visibility = View.GONE
            when (it) {
                // CONFIG, LOAD, STOP and FAIL all deselect the resolution button and remove its
                // listener; any other state leaves both as they were.
                VideoState.CONFIG, VideoState.LOAD -> {
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.STOP -> {
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.FAIL -> {
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.SUCCESS -> {
                    setSelected(true)
                    setClickListener(doorBellClick)

                    // Re-posts the cached battery and signal values so the observers above redraw
                    // them once the stream is live.
                    mViewModel.battery.value = mViewModel.currentBattery
                    // Signal source order: currentWifiSig unless it is -1, then the device's
                    // netQuality, then 1 when device or bi is null. Example: -1 with no device
                    // gives 1, which the signal observer shows as the one-bar icon.
                    mViewModel.wifiSig.value =
                        if (mViewModel.currentWifiSig != -1) mViewModel.currentWifiSig else {
                            mViewModel.device?.bi?.run {
                                netQuality
                            } ?: 1
                        }
                    mBinding.videoDownSpeed.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        // Only a playing, unpaused audio update reconfigures the recorders, and info must be
        // non-null then; both recorders get the same codec, rate and track.
        mViewModel.audio.observe(this) {
            if (it.play && !it.pause) {
                with(it.info!!) {
                    mViewModel.mp4Record.initParams(codec, rate, track)
                    mViewModel.mp4Record2.initParams(codec, rate, track)
                }
            }
        }
    }


    private fun setSelected(selected: Boolean) {
        mBinding.videoResolution.isSelected = selected
    }

    fun setClickListener(listener: View.OnClickListener?) {
        mBinding.videoResolution.setOnClickListener(listener)
    }

    /**
     * Runs the setup in order: extras into the view model, player creation, toolbar, recording
     * callback, Compose content, sdkConnect, then packet registration.
     */
    override fun initData() {

        ratio = intent.getStringExtra("ratio") ?: "16:9"

        mViewModel.call = intent.getBooleanExtra("call", false)

        mViewModel.onResume()
        intent.getIntArrayExtra("cmds")?.let { mViewModel.initCmds(it) }
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.own = intent.getBooleanExtra("own", true)
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        // The nullable cast leaves device null when the extra is missing; later reads go through
        // safe calls.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?



        video = LanBallVideo(this)
        // postValue lets the player report success from any thread; the value lands on the main
        // thread and triggers the SUCCESS branch in initObserve.
        video.setSuccess {
            mViewModel.success.postValue(VideoState.SUCCESS)
        }

        // Assignment replaces the text view's paint flags with the underline flag alone.
        mBinding.ipcServiceReceive.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // Back goes through the overridden finish; the right button first saves a cover through
        // getCover with the current state and the device did.
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> finish()
                R.id.rl_right -> {
                    // Owners open DeviceSettingActivity with cloud and cmds extras added; shared
                    // users open DeviceSettingShareActivity with device, did and upgrade only.
                    if (mViewModel.own) {
                        video.getCover(
                            mViewModel.success.value,
                            mViewModel.device?.bi?.did
                        )

                        val intent = Intent(this, DeviceSettingActivity::class.java)
                        intent.putExtra("device", (mViewModel.device as Serializable?))
                        intent.putExtra("did", mViewModel.did)
                        // The cloud value comes from the first mconf entry and is 0 when config,
                        // mconf or that entry's conf is null.
                        intent.putExtra(
                            "cloud",
                            mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0
                        )
                        // firmware.value is set from the "upgrade" extra in initData before this
                        // listener can fire.
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        intent.putExtra(
                            "cmds", mViewModel.cmds.toIntArray()
                        )
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, DeviceSettingShareActivity::class.java)
                        intent.putExtra("device", (mViewModel.device as Serializable?))
                        intent.putExtra("did", mViewModel.did)
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        startActivity(intent)
                    }
                }
            }
        }


        // Receives elapsed recording time in milliseconds; the formatted string is stored in time,
        // which the record-time overlays show.
        mViewModel.mp4Record.setStart {
            val time = format.format(it)
            mViewModel.time = time
            // recording stops by itself after 15 minutes
            if (it >= 900000L) {
                // runOnUiThread runs stopRecordVideo at once when already on the main thread and
                // queues it otherwise; 900000 ms is 15 × 60 × 1000.
                runOnUiThread {
                    stopRecordVideo()
                }
            }
        }

        // Three separate ComposeViews host the inline player, the full-screen player and the
        // bottom control panel.
        mBinding.videoComposeOne.setContent {
            VideoPageOne()
        }
        mBinding.videoCompose.setContent {
            VideoPageTwo()
        }

        mBinding.ipcBottom.setContent {
            BottomPage()
        }

        // The connection starts here; the retry callback in VideoPageTwo calls sdkConnect again
        // after resetting the state to LOAD.
        mViewModel.sdkConnect()


        // Undone by unRegister in onDestroy. Packets for another did, or from any source other
        // than 0 or 1, are dropped without effect.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                if (packet.did == mViewModel.did) {
                    if (packet.source == 1 || packet.source == 0) {
                        if (packet.isVideo) {

                            // Every accepted video packet is played, whether or not a recording is
                            // running.
                            video.playVideoFrameCodec(
                                packet.avChannel,
                                packet.payload,
                                packet.aviFrame
                            )

                            // Channel 1 goes to mp4Record and every other channel to mp4Record2,
                            // so each channel has its own file.
                            if (packet.avChannel == 1) {
                                // With mp4 set, the first packet on a channel whose recorder is
                                // not yet recording starts it, passing format and hasAudio; later
                                // packets are written with frame info and timestamp. Example:
                                // after recordMp4, channel-1 packet A reaches startRecord and
                                // packet B writeVideoData once record turns true.
                                if (mViewModel.mp4 && mViewModel.mp4Record.record) {
                                    mViewModel.mp4Record.writeVideoData(
                                        packet.payload,
                                        packet.aviFrame, packet.timestamp
                                    )
                                } else if (mViewModel.mp4) {
                                    mViewModel.mp4Record.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,
                                        packet.avFormat, packet.aviFrame, packet.timestamp,
                                        mViewModel.did
                                    )
                                }
                            } else {
                                if (mViewModel.mp4 && mViewModel.mp4Record2.record) {
                                    mViewModel.mp4Record2.writeVideoData(
                                        packet.payload,
                                        packet.aviFrame, packet.timestamp
                                    )
                                } else if (mViewModel.mp4) {
                                    mViewModel.mp4Record2.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,
                                        packet.avFormat, packet.aviFrame, packet.timestamp,
                                        mViewModel.did
                                    )
                                }
                            }
                        } else {
                            // Audio is always played; it is written to both recorders only when
                            // mp4Record reports hasAudio, so mp4Record2 follows mp4Record's
                            // setting.
                            video.playAudioFrame(packet.payload)
                            if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                                mViewModel.mp4Record.writeAudioData(packet.payload, 0)
                                mViewModel.mp4Record2.writeAudioData(packet.payload, 0)
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Stops packet delivery to this activity before releasing the player it feeds.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaPool.INSTANCE.unRegister(this)
        video.release()
    }


    /**
     * Empty override; nothing reloads on this screen.
     */
    override fun reload() {

    }

    /**
     * Inline player area fixed at 16:9; its contents render only while video.full is false.
     */
    @Composable
    fun VideoPageOne() {


        val state = mViewModel.success.observeAsState(VideoState.LOAD)

        val scope = rememberCoroutineScope()
        var job = remember<Job?> { null }
        var showFullModel by remember {
            mutableStateOf(false)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f), contentAlignment = Alignment.TopStart
        ) {
            if (!video.full) {
                // A full-size Spacer over the player catches taps, sets showFullModel and launches
                // a coroutine in the composition scope that clears it after 3000 ms.
                LiveVideoPlayer(Modifier.fillMaxSize(), state.value!!) {
                    Spacer(
                        Modifier
                            .fillMaxSize()
                            .noRippleClick {
                                showFullModel = true
                                job?.cancel()
                                job = scope.launch {
                                    delay(3000)
                                    showFullModel = false
                                }
                            })
                }

                if (mViewModel.mp4) {
                    RecordTimePage(Modifier, mViewModel.time)
                }
            }

        }
    }

    /**
     * Turns the view model's LiveData and StateFlows into Compose state and hands them, with the
     * player and its host ComposeView, to LanBallPage.
     */
    @Composable
    fun VideoPageTwo() {


        val video_init = mViewModel.videoInit.observeAsState()

        val audiod = mViewModel.audio.observeAsState()

        val title = mViewModel.mTitle.observeAsState("")

        val state = mViewModel.success.observeAsState(VideoState.LOAD)

        val picInPic = mViewModel.picInPic.collectAsState()

        val lastPoint3d = mViewModel.lastPoint3d.collectAsState()

        LanBallPage(
            video,
            mBinding.videoCompose,
            state.value!!, video_init.value, audiod.value,
            lastPoint3d.value,
            mViewModel.mp4,
            title.value!!, mViewModel.time,
            mViewModel.fullFuncShow,
            picInPic.value,
            mViewModel.customVis(true, 23114),
            { finish() }, {
                // Retry: setting LOAD first makes the observers deselect the resolution button and
                // remove its listener before sdkConnect runs again.
                mViewModel.success.value = VideoState.LOAD
                mViewModel.sdkConnect()
            }, {
                mViewModel.checkFullDis()
            }, {
                // Always sets picture-in-picture on; the full-screen bar's button calls
                // changePicInPic instead.
                mViewModel.picInPic.update { true }
            }, { point ->
                mViewModel.point3d(point)
            }
        ) {
            // Slot content drawn inside LanBallPage for the full-screen controls.
            FullBottomFucPage(
                Modifier.fillMaxSize()
            )
        }
    }

    /**
     * Bottom panel; conn is true only in SUCCESS and is handed to every item.
     */
    @Composable
    fun BottomPage() {
        val state = mViewModel.success.observeAsState(VideoState.LOAD)
        "bottom page ${state.value}".logE()
        val conn = state.value == VideoState.SUCCESS
        // rememberSaveable keeps whether the More popup is open across activity recreation.
        var vis by rememberSaveable {
            mutableStateOf(false)
        }

        val talkEnd = mViewModel.talkEnd.observeAsState(initial = true)
        //对讲
        val talk = remember {
            // remember keeps a single VideoTalkView that AndroidView returns from its factory;
            // update re-applies enabled and the talk state on each recomposition.
            VideoTalkView(this)
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //第一行 默认功能 语音，截图 等按钮
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(98.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    VoiceItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f), mViewModel, conn
                    )
                    ScreeShotItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .noRippleClick {
                                screenShot()
                            }, conn
                    )
                    RecordItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f), mViewModel, conn, {
                            checkRecordTime()
                        }
                    )

                    AlbumItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .noRippleClick {
                                toImages()
                            }, conn
                    )

                    MoreItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        conn
                    ) {
                        vis = true
                    }
                }

                // The weighted spacer pushes the second row to the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                //第二行 消息 对讲 sd卡
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(72.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    MsgItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .noRippleClick {
                                // sd selects AlertMessage2Activity over AlertMessageActivity; both
                                // receive did and name from device, null when device is absent.
                                val intent = if (mViewModel.sd) {
                                    Intent(this@LanBallIpcActivity, AlertMessage2Activity::class.java)
                                } else {
                                    Intent(this@LanBallIpcActivity, AlertMessageActivity::class.java)
                                }
                                intent.putExtra("did", mViewModel.device?.bi?.did)
                                intent.putExtra("name", mViewModel.device?.name)
                                startActivity(intent)
                            }, conn
                    )

                    AndroidView(
                        modifier = Modifier
                            .weight(1f)
                            .height(53.dp)
                            .intervalClick {
                                // Taps act only while the talk view is enabled, which tracks conn.
                                // talkEnd true or null starts talk via initVideoTalk; false calls
                                // stopRecordAudio.
                                if (talk.isEnabled) {
                                    if (mViewModel.talkEnd.value != false) mViewModel.initVideoTalk() else mViewModel.stopRecordAudio()
                                }
                            },
                        factory = { talk },
                        update = {
                            talk.isEnabled = conn
                            talk.setTalk(talkEnd.value)
                        })
                    SdItem(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f), mViewModel, conn
                    )
                }

            }

            // Drawn after the column in the same Box, so the popup overlays both rows; it reports
            // open or closed back through visChange.
            BottomPopPage(vis, conn) {
                vis = it
            }
        }

    }

    /**
     * Slide-in popup for the More actions, built on each composition from the current moreState.
     */
    @Composable
    private fun BottomPopPage(vis: Boolean, conn: Boolean, visChange: (Boolean) -> Unit) {

        val moreState = mViewModel.moreState.collectAsState()
        val videoTrack = remember {
            mutableStateOf(0.dp)
        }
        // A plain holder recreated on each composition at 1; SideEffect, run after composition,
        // adds 1 per passing customVis check, 1 for own and 3 when zoom is 2, then takes modulo 3.
        // Example: own alone gives 2; both checks, own and zoom 2 give 7 % 3 = 1.
        val count = Ref.IntRef().apply { element = 1 }
        SideEffect {
            if (mViewModel.customVis(true, 553)) {
                count.element++
            }
            if (mViewModel.customVis(true, 3113)) {
                count.element++
            }
            if (mViewModel.own) {
                count.element++
            }
            if (mViewModel.zoom == 2) {
                count.element += 3
            }
            count.element %= 3
        }
        "--> count ${count.element} ${count.element}".logE()

        // Both lambdas offset by the full height negated, so the popup slides down from above on
        // entry and back up on exit.
        AnimatedVisibility(visible = vis,
            enter = slideInVertically {
                -it
            }, exit = slideOutVertically {
                -it
            }) {

            with(BottomPopPageContent(videoTrack, visChange, conn, this@LanBallIpcActivity, count, moreState)) {
                Content()
            }

        }
    }


    /**
     * Full-screen overlay: a four-way PTZ pad on the left and a pill of talk, audio, screenshot,
     * record and picture-in-picture buttons on the right.
     */
    @Composable
    private fun FullBottomFucPage(
        modifier: Modifier = Modifier,
    ) {

        // The default AudioNet(pause = true) makes the audio icon start in its not-playing form
        // until audio emits.
        val audio = mViewModel.audio.observeAsState(AudioNet(pause = true))
        val success = mViewModel.success.observeAsState(VideoState.LOAD)
        val talkEnd = mViewModel.talkEnd.observeAsState(initial = true)


        val picInPic = mViewModel.picInPic.collectAsState()

        val conn = success.value == VideoState.SUCCESS

        // Three icon states: disabled without a connection; otherwise playing only when play is
        // true and pause is false.
        val audioIco =
            if (conn)
                (if (audio.value.play && !audio.value.pause) R.drawable.lan_ball_audio_nor else R.drawable.lan_ball_audio)
            else R.drawable.lan_ball_audio_dis


        Row(modifier = modifier, verticalAlignment = Alignment.Bottom) {
            // direction pad
            ConstraintLayout(
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            ) {
                // Four invisible 36 dp targets pinned to the top, bottom, start and end of a
                // square box, each sending one PtzCtrlType.
                val (up, down, left, right) = createRefs()
                Spacer(
                    Modifier
                        .size(36.dp)
                        .constrainAs(up) {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }
                        .noRippleClick { ptz(PtzCtrlType.UP) })
                Spacer(
                    Modifier
                        .size(36.dp)
                        .constrainAs(down) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .noRippleClick { ptz(PtzCtrlType.DOWN) })
                Spacer(
                    Modifier
                        .size(36.dp)
                        .constrainAs(left) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                        .noRippleClick { ptz(PtzCtrlType.LEFT) })
                Spacer(
                    Modifier
                        .size(36.dp)
                        .constrainAs(right) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        }
                        .noRippleClick { ptz(PtzCtrlType.RIGHT) })
            }

            Spacer(
                modifier = Modifier.weight(1f)
            )

            Row(
                Modifier
                    .padding(bottom = 24.dp)
                    .background(Color.White.copy(alpha = 0.4f), CircleShape)
                    .border(1.dp, Color.White, CircleShape)
                    .padding(horizontal = 15.dp, vertical = 6.dp)
            ) {
                // With a connection, talkEnd true shows the idle talk icon and false the active
                // one; the tap repeats the bottom panel's talk toggle.
                Image(
                    painterResource(
                        if (conn) (if (talkEnd.value) R.drawable.lan_ball_talk_back else R.drawable.lan_ball_talk_back_nor) else R.drawable.lan_ball_talk_back_dis,
                    ), null, modifier = Modifier
                        .size(36.dp)
                        .noRippleClick {
                            if (conn) {
                                if (mViewModel.talkEnd.value != false) mViewModel.initVideoTalk() else mViewModel.stopRecordAudio()
                            }
                        }
                        .padding(6.dp)
                )


                Image(
                    //音频开关
                    painterResource(audioIco), null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            if (conn) {
                                // Requests the opposite of the current playing state, using the
                                // same play and pause test as the icon.
                                mViewModel.checkAudio(!(audio.value.play && !audio.value.pause))
                            }
                        }
                        .padding(6.dp)
                )

                Image(
                    painterResource(if (conn) R.drawable.lan_ball_shot else R.drawable.lan_ball_shot_dis),
                    null, modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            if (conn) {
                                screenShot()
                            }
                        }
                        .padding(6.dp)
                )

                // The record icon reflects the mp4 flag; taps go through the same checkRecordTime
                // toggle as the bottom panel.
                Image(
                    painterResource(
                        if (conn)
                            (if (mViewModel.mp4) R.drawable.lan_ball_record_nor else R.drawable.lan_ball_record)
                        else R.drawable.lan_ball_record_dis
                    ), null, modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            if (conn) {
                                checkRecordTime()
                            }
                        }
                        .padding(6.dp)
                )

                Image(
                    //画中画开关
                    painterResource(
                        if (picInPic.value)
                            R.drawable.picture_in_picture_nor
                        else R.drawable.picture_in_picture
                    ), null, modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            // Flips picture-in-picture and then calls startFullDis; unlike the
                            // other buttons this one is not gated by conn.
                            mViewModel.changePicInPic()
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp)
                )
            }
        }
    }


    /**
     * Forwards the enum's type value to the view model.
     */
    fun ptz(ctrl: PtzCtrlType) {
        mViewModel.ptz(ctrl.type)
    }


    /**
     * Toggles on the mp4 flag: set means stop, clear means start.
     */
    private fun checkRecordTime() {
        if (mViewModel.mp4) {
            stopRecordVideo()
        } else {
            recordMp4()
        }
    }

    /**
     * Only sets the flag and calls forceIFrame; the recorders themselves start in the packet
     * callback when the next video packet arrives on each channel.
     */
    fun recordMp4() {
        mViewModel.mp4 = true
        mViewModel.forceIFrame()
    }

    /**
     * Clearing the flag first means packets arriving afterwards are neither written nor start a
     * new file; both recorders then stop and the time label returns to the preparation text.
     */
    private fun stopRecordVideo() {
        mViewModel.mp4 = false
        mViewModel.mp4Record.stopRecord()
        mViewModel.mp4Record2.stopRecord()
        mViewModel.time = string(R.string.record_mp4_preparation)
    }


    private fun toImages() {
        val intent = Intent(this, DeviceImagesActivity::class.java)
        intent.putExtra("did", mViewModel.device?.bi?.did)
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already true when the first onResume checks it.
        initCreate = true
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Re-hides the navigation bar when resuming in full screen.
        if (video.full) {
            VideoUtil.hideNavigation(this)
        }
        mViewModel.onResume()

        // A fresh creation skips videoStart, since initData already calls sdkConnect.
        if (!initCreate) {
            mViewModel.videoStart()
        }

        super.onResume()
    }

    override fun onPause() {

        // A running recording is stopped whenever the activity leaves the foreground.
        if (mViewModel.mp4Record.isRecord) {
            stopRecordVideo()
        }
        initCreate = false
        mViewModel.onPause()
        mViewModel.videoPause()
        mBinding.ipcRtt.hide()
        super.onPause()
    }


    /**
     * Toolbar back and the page's close callback both end here: a cover is saved through getCover
     * with the current state and did, then homeFinish runs instead of super.finish.
     */
    override fun finish() {
        video.getCover(
            mViewModel.success.value,
            mViewModel.device?.bi?.did
        )
        super.homeFinish()
    }
}
