/*
 * A FrameLayout that inflates a two-camera layout, sends incoming video packets to frontPlayer
 * and, while local recording is on, writes them to an MP4 through Mp4Record. The host supplies
 * behaviour through lambda properties, and the init block wires these to button clicks and player
 * callbacks. Recording is driven by the mp4 flag: recordMp4 sets it, startVideo then starts or
 * continues Mp4Record on each video packet, and stopRecordVideo clears it and stops the recorder.
 * remoteAction decides whether screenshot and record taps are handled here or passed to the host.
 * As a LifecycleObserver it resumes the player on ON_RESUME, and it releases the player when
 * detached.
 */
package com.xc.august.smart.widge.car

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ViewTwoCarCameraBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.setDoubleClickListener
import com.xc.august.smart.utils.Mp4Record

class TwoCarCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleObserver {

    val binding: ViewTwoCarCameraBinding =
        ViewTwoCarCameraBinding.inflate(LayoutInflater.from(context), this, true)

    var did = ""
    /**
     * The JvmName keeps this function's JVM signature from clashing with the setter Kotlin
     * generates for the property. The other setters below use the same pattern.
     */
    @JvmName("setDidKt") fun setDid(value: String) { did = value }

    /**
     * Set to true while local MP4 recording is active. startVideo writes frames only while this
     * flag is set.
     */
    var mp4 = false

    val mp4Record: Mp4Record = Mp4Record(context)

    // 1 and 3 route screenshots to screenShot, 2 and 3 route recording to recordBack
    var remoteAction = 0
    @JvmName("setRemoteActionKt") fun setRemoteAction(value: Int) { remoteAction = value }

    var exitTwoCamera: () -> Unit = {}
    @JvmName("setExitTwoCameraKt") fun setExitTwoCamera(value: () -> Unit) { exitTwoCamera = value }

    var screenShot: (Int) -> Unit = {}
    @JvmName("setScreenShotKt") fun setScreenShot(value: (Int) -> Unit) { screenShot = value }

    var record: () -> Unit = {}
    @JvmName("setRecordKt") fun setRecord(value: () -> Unit) { record = value }

    var recordBack: () -> Unit = {}
    @JvmName("setRecordBackKt") fun setRecordBack(value: () -> Unit) { recordBack = value }

    var play: (Boolean) -> Unit = {}
    @JvmName("setPlayKt") fun setPlay(value: (Boolean) -> Unit) { play = value }

    var screen: (Boolean) -> Unit = {}
    @JvmName("setScreenKt") fun setScreen(value: (Boolean) -> Unit) { screen = value }

    var voice: (Boolean) -> Unit = {}
    @JvmName("setVoiceKt") fun setVoice(value: (Boolean) -> Unit) { voice = value }

    var talkback: () -> Unit = {}
    @JvmName("setTalkbackKt") fun setTalkback(value: () -> Unit) { talkback = value }

    var albumJump: () -> Unit = {}
    @JvmName("setAlbumJumpKt") fun setAlbumJump(value: () -> Unit) { albumJump = value }

    val full get() = binding.frontPlayer.isScreenFull()

    /**
     * A null state resets the voice control, while true or false is passed to its play method.
     */
    fun setAudioState(state: Boolean?) {
        if (state == null) {
            binding.videoVoiceOne.resetView()
        } else {
            binding.videoVoiceOne.play(state)
        }
    }

    /**
     * The more-functions button follows conn alone. The outer voice button needs both conn and
     * mic, so conn=true with mic=false disables it.
     */
    fun setSelectedByConn(conn: Boolean, mic: Boolean) {
        binding.functionMoreOne.apply {
            isSelected = conn
            isEnabled = conn
        }
        binding.videoVoiceOuterOne.apply {
            isSelected = conn && mic
            isEnabled = conn && mic
        }
    }

    /**
     * With remoteAction 2 or 3, recording is handed to the host. With any other value the tap
     * toggles local recording: if mp4 is false it starts, and if true it stops.
     */
    private fun recordMp4Check() {
        when(remoteAction) {
            2,3 -> recordBack()
            else -> if (mp4) stopRecordVideo() else recordMp4()
        }
    }

    /**
     * Only the UI and the flag change here. Mp4Record actually starts on the next video packet in
     * startVideo. The recording timer is shown only outside fullscreen.
     */
    fun recordMp4() {
        binding.videoRecordTwo.setImageResource(R.drawable.video_recording_v2_icon)
        binding.frontPlayer.setRecordImg(true)
        if (!binding.frontPlayer.isScreenFull()) binding.recordMp4.visibility = VISIBLE
        mp4 = true
    }

    fun checkStopRecordVideo() {
        if (mp4) stopRecordVideo()
    }

    private fun stopRecordVideo() {
        // Clearing the flag first means later startVideo calls stop feeding frames to the
        // recorder.
        mp4 = false
        binding.recordMp4.visibility = GONE
        binding.videoRecordTwo.setImageResource(R.drawable.selector_video_record)
        binding.frontPlayer.setRecordImg(false)
        mp4Record.stopRecord()
        binding.recordMp4.stop()
        binding.recordTwo.isSelected = true
    }

    fun setRootView(rootView: ViewGroup) {
        binding.frontPlayer.setRootView(rootView)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        binding.frontPlayer.onResume()
    }

    /**
     * fps defaults to 25 and goes only to the recorder. The decoder takes format and render.
     */
    fun initVideo(format: Int, render: Int = 0, fps: Int = 25) {
        binding.frontPlayer.initDecode(format, render)
        mp4Record.initFps(fps)
    }

    fun startVideo(packet: AVPacket) {
        // Non-video packets are ignored. After recordMp4, the first video packet starts the
        // recorder with its format, frame info, timestamp and did. Each later packet is appended
        // while mp4Record.record is true.
        if (packet.isVideo) {
            binding.frontPlayer.startVideo(packet.payload, packet.aviFrame)
            if (mp4) {
                if (mp4Record.record) {
                    mp4Record.writeVideoData(packet.payload, packet.aviFrame, packet.timestamp)
                } else {
                    mp4Record.startRecord(packet.payload, false, packet.avFormat, packet.aviFrame, packet.timestamp, did)
                }
            }
        }
    }

    fun setVideoState(it: VideoState) {
        // Private mode is turned off on every state change. The fullscreen button is shown only
        // when the player is not already fullscreen.
        binding.frontPlayer.setPrivateMode(false)
        if (!binding.frontPlayer.isScreenFull()) binding.videoFullScreen.visibility = VISIBLE
        when(it) {
            VideoState.CONFIG -> binding.frontPlayer.configNetwork()
            VideoState.LOAD -> binding.frontPlayer.playLoad()
            VideoState.PAUSE -> binding.frontPlayer.pause()
            VideoState.FAIL -> binding.frontPlayer.playError()
            VideoState.SUCCESS -> binding.frontPlayer.playSuccess()
            else -> {}
        }
    }

    fun setRecordState(start: Boolean) {
        // Only the image varies with start. The selected state is set to true in both cases.
        binding.videoRecord.setImageResource(if (start) R.drawable.video_recording_v2_icon else R.drawable.selector_video_record)
        binding.videoRecord.isSelected = true
    }

    fun setAutoPlay(auto: Boolean) { binding.frontPlayer.setAutoPlay(auto) }

    init {
        binding.frontPlayer.setSuccess {
            setVideoState(VideoState.SUCCESS)
        }

        binding.videoFullScreen.setOnClickListener {
            binding.frontPlayer.gotoScreenFullscreen()
        }

        binding.frontPlayer.hidScreenFullLeftBottom()

        binding.frontPlayer.keepRecordAndShot()

        binding.backExitOne.setOnClickListener { exitTwoCamera() }
        binding.backExitTwo.setOnClickListener { exitTwoCamera() }

        binding.screenshotOne.setOnClickListener { screenShot(1) }

        // Follows the same remoteAction rule as the player's own screenshot callback below. Values
        // 1 and 3 send a request to the host, and anything else captures a local bitmap for did.
        binding.screenshotTwo.setOnClickListener {
            when(remoteAction) {
                1,3 -> screenShot(2)
                else -> binding.frontPlayer.getBitmap(did)
            }
        }

        binding.recordOne.setOnClickListener {
            record()
        }

        binding.recordTwo.setOnClickListener { recordMp4Check() }

        // post puts the timer update on the view's message queue. Once time reaches 15 * 60 * 1000
        // = 900000, recording is stopped the same way as a manual stop.
        mp4Record.setStart { time ->
            post {
                binding.recordMp4.start(time)
            }
            // stop after 15 minutes of recording
            if (time >= 15 * 60 * 1000L) {
                post {
                    stopRecordVideo()
                }
            }
        }

        binding.frontPlayer.setAutoPlay(false)

        binding.frontPlayer.setPlay {
            play(it)
        }

        binding.recordMp4.setL {
            binding.frontPlayer.setRecordTimeText(it)
        }

        binding.frontPlayer.setScreenCorrection {
            // The recording timer is hidden only when the new state is false and no recording is
            // running. The host's screen callback is called only for true.
            if (it || mp4) {
            } else {
                binding.recordMp4.visibility = GONE
            }
            if (it) {
                screen(it)
            }
        }

        binding.frontPlayer.setRecord {
            recordMp4Check()
        }

        binding.frontPlayer.setScreenShot {
            when(remoteAction) {
                1,3 -> screenShot(2)
                else -> binding.frontPlayer.getBitmap(did)
            }
        }

        binding.frontPlayer.setTryAgainText(context.string(R.string.error_connect_failed), context.string(R.string.ipc_connect_again))

        binding.videoVoiceOne.setL {
            voice(it)
        }

        // A double tap on the outer voice button acts like a click on the inner voice view.
        binding.videoVoiceOuterOne.setDoubleClickListener { binding.videoVoiceOne.click() }

        binding.videoAlbumOne.setDoubleClickListener { albumJump() }

        binding.functionMoreOne.setDoubleClickListener { talkback() }
    }

    override fun onDetachedFromWindow() {
        // The player is released before the superclass detaches the view.
        binding.frontPlayer.release()
        super.onDetachedFromWindow()
    }

    fun goToNormal() {
        binding.frontPlayer.gotoScreenNormal()
    }
}
