/*
 * Wraps a history-playback screen: it inflates a layout holding a video player, a time ruler and
 * fullscreen control buttons, and routes their clicks and ruler gestures to the lambda fields that
 * the caller assigns. During construction it searches its own view tree for an XCVideoFactoryView
 * and keeps it in video. The decode, audio, scale, snapshot and rate methods forward to that view
 * and do nothing while it is null. changeState keeps the player's state display and the play
 * button icon in step. The two screen-mode methods swap layout params, group visibility and system
 * UI, and the screen flag makes each run only when the mode actually changes.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ViewHistoryVideo2Binding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.utils.VideoUtil
import java.util.TimeZone

class HistoryVideoView2 @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Aspect ratio string in ConstraintLayout form. It is handed to the player on entering
     * fullscreen and becomes the dimension ratio again on leaving it. saveRatio replaces it.
     */
    private var ratio: String = "16:9"
    var video: XCVideoFactoryView? = null
    /**
     * Each callback defaults to a no-op, so every button and ruler gesture can fire safely before
     * the caller assigns a handler.
     */
    var succ: (() -> Unit) = {}
    /**
     * JvmName renames this setter on the JVM. Otherwise it would clash with the setSucc method
     * Kotlin already generates for the succ property. The same holds for each setter below.
     */
    @JvmName("setSuccKt") fun setSucc(value: (() -> Unit)) { succ = value }
    var audio: ((Boolean) -> Unit) = {}
    @JvmName("setAudioKt") fun setAudio(value: ((Boolean) -> Unit)) { audio = value }
    var screenShot: (() -> Unit) = {}
    @JvmName("setScreenShotKt") fun setScreenShot(value: (() -> Unit)) { screenShot = value }
    var record: (() -> Unit) = {}
    @JvmName("setRecordKt") fun setRecord(value: (() -> Unit)) { record = value }
    var back: (() -> Unit) = {}
    @JvmName("setBackKt") fun setBack(value: (() -> Unit)) { back = value }
    var play: (() -> Unit) = {}
    @JvmName("setPlayKt") fun setPlay(value: (() -> Unit)) { play = value }
    var restart: ((Long) -> Unit) = {}
    @JvmName("setRestartKt") fun setRestart(value: ((Long) -> Unit)) { restart = value }
    var pause: (() -> Unit) = {}
    @JvmName("setPauseKt") fun setPause(value: (() -> Unit)) { pause = value }
    var day: ((Long) -> Unit) = {}
    @JvmName("setDayKt") fun setDay(value: ((Long) -> Unit)) { day = value }
    var obtain: (() -> Unit) = {}
    @JvmName("setObtainKt") fun setObtain(value: (() -> Unit)) { obtain = value }
    var time = 0L
    var pro = 0L
    /**
     * Screen mode: 0 means normal and 1 means fullscreen. Only the two transition methods change
     * it, and isScreenFull reads it.
     */
    private var screen = 0

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with attachToParent
     * true, so the layout becomes a child of this FrameLayout. It is declared before init, so it
     * has already run when init searches the children.
     */
    val binding =
        ViewHistoryVideo2Binding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, LayoutInflater.from(context), this, true) as ViewHistoryVideo2Binding

    init {
        // Must run after inflation, because the video view only exists inside the inflated layout.
        findVideoView(this)
        binding.screenFullScreenshot.setOnClickListener { screenShot() }
        binding.screenFullRecord.setOnClickListener { record() }
        binding.screenFullBack.setOnClickListener { back() }
        binding.screenFullPlay.setOnClickListener { play() }

        binding.screenFullVoice.setClickListener(true)
        // The toggle reports a Boolean. It goes to audio unchanged, while the icon receives the
        // negation, the same inversion that setVoicePlay applies.
        binding.screenFullVoice.setL {
            audio(it)
            binding.screenFullVoice.play(!it)
        }

        binding.videoPlayer2.setSucc { succ() }
        binding.videoPlayer2.setObtain { obtain() }

        binding.fullTimeRuler.setTimeText { showTime(it) }
        binding.fullTimeRuler.setStartScale { hideTime() }
        // Releasing the ruler hides the time label and asks for playback to restart from the Long
        // position the ruler supplies. Pressing it pauses playback first.
        binding.fullTimeRuler.setUp { hideTime();restart(it) }
        binding.fullTimeRuler.setDown { pause() }
        binding.fullTimeRuler.setDay { day(it) }
    }

    /**
     * Depth-first search of the child tree. Each XCVideoFactoryView found overwrites video, so the
     * last one in traversal order wins. Children that are not view groups are skipped.
     */
    private fun findVideoView(viewGroup: ViewGroup) {
        (0..viewGroup.childCount).forEach {
            val view = viewGroup.getChildAt(it)
            if (view is XCVideoFactoryView) {
                video = view
                Log.e("msg", "video find $view")

            } else if (view is ViewGroup) findVideoView(view)
        }
    }

    /**
     * Shows the play icon for EMPTY, FAIL and PAUSE and the pause icon for LOAD and SUCCESS. Any
     * other state changes nothing.
     */
    fun changeState(videoState: VideoState) {
        when (videoState) {
            VideoState.EMPTY -> {
                binding.videoPlayer2.empty()
                binding.screenFullPlay.setImageResource(R.drawable.screen_full_play)

            }
            VideoState.LOAD -> {
                binding.videoPlayer2.load()
                binding.screenFullPlay.setImageResource(R.drawable.screen_full_pause)
            }
            VideoState.SUCCESS -> {
                binding.videoPlayer2.success()
                binding.screenFullPlay.setImageResource(R.drawable.screen_full_pause)
            }
            VideoState.FAIL -> {
                binding.videoPlayer2.error()
                binding.screenFullPlay.setImageResource(R.drawable.screen_full_play)
            }
            VideoState.PAUSE -> {
                binding.videoPlayer2.pause()
                binding.screenFullPlay.setImageResource(R.drawable.screen_full_play)

            }
            else -> {
            }
        }
    }

    fun startVideo(data: ByteArray, type: Int) {
        video?.playVideoFrameCodec(data, type)
    }

    fun initDecode(type: Int) {
        video?.initDecode(type, 0)
    }

    fun startAudio(audioFormat: Int, sampleRate: Int, channelCount: Int, deep: Int, streamType: Int = 3) {
        video?.startAudioPlayer(audioFormat, sampleRate, channelCount, deep, streamType)
    }

    fun showTime(text: String) {
        binding.timeRulerText.text = text
        binding.timeRulerText.visibility = View.VISIBLE
    }

    fun hideTime() {
        binding.timeRulerText.visibility = View.INVISIBLE
    }

    fun playAudioFrame(data: ByteArray) {
        video?.playAudioFrame(data)
    }

    /**
     * Stopping also sets time and pro back to zero.
     */
    fun stop() {
        binding.videoPlayer2.stop()
        resetTime()
    }

    fun resetTime() {
        time = 0L
        pro = 0L
    }

    fun startRecord(da: Long) {
        binding.screenFullRecordMp4.start(da)
    }

    fun stopRecord() {
        binding.screenFullRecordMp4.stop()
    }

    /**
     * Passing true hides the recording timer and shows the idle record icon. Passing false shows
     * the timer and the recording icon.
     */
    fun setMp4TimeVis(b: Boolean) {
        if (b) {
            binding.screenFullRecordMp4.visibility = View.GONE
            binding.screenFullRecord.setImageResource(R.drawable.screen_video_record_icon)
        } else {
            binding.screenFullRecordMp4.visibility = VISIBLE
            binding.screenFullRecord.setImageResource(R.drawable.screen_video_recording_icon)
        }
    }

    fun pauseAudio() {
        video?.pauseAudioPlayer()
    }

    fun onResume() {
        video?.onResume()
    }

    fun release() {
        binding.videoPlayer2.releaseVideoCodec()
    }

    /**
     * Requires the parent to be a ConstraintLayout. The dimension ratio is cleared so that
     * MATCH_PARENT on both axes fills the parent. The parent's history_group is hidden and this
     * view's controller_group is shown.
     */
    fun goToScreenFullscreen() {
        if (screen == 1) return
        binding.videoPlayer2.fullScreen(ratio)

        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = null
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        this.layoutParams = layoutParams

        (parent as ConstraintLayout).findViewById<Group>(R.id.history_group).visibility = GONE
        findViewById<Group>(R.id.controller_group).visibility = VISIBLE

        screen = 1
        VideoUtil.hideSystemUI(context)
        VideoUtil.hideStatusBar(context)
        VideoUtil.setRequestedOrientation(context, 6)
    }

    /**
     * Restores width-driven sizing: with "h,16:9" and a width of 1080 px, ConstraintLayout
     * computes a height of 1080 × 9 / 16 = 607.5 px. The parent's history_group comes back and the
     * controllers are hidden.
     */
    fun goToScreenNormal() {
        if (screen == 0) return
        binding.videoPlayer2.fullNormal()

        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "h,$ratio"
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        this.layoutParams = layoutParams

        (parent as ConstraintLayout).findViewById<Group>(R.id.history_group).visibility = VISIBLE
        findViewById<Group>(R.id.controller_group).visibility = GONE

        screen = 0
        VideoUtil.showStatusBar(context)
        VideoUtil.showSystemUI(context)
        VideoUtil.setRequestedOrientation(context, 1)
    }

    /**
     * Maps 1 to Local and 2 to Ptz. Every other value turns scale gestures off.
     */
    fun setScale(it: Int) {
        video?.setScale(
            when (it) {
                1 -> XCVideoView.ScaleGestures.Local
                2 -> XCVideoView.ScaleGestures.Ptz
                else -> XCVideoView.ScaleGestures.None
            }
        )
    }

    fun timeToDistance(to: Long) {
        binding.fullTimeRuler.timeToDistance(to)
    }

    fun setTimeZone(timeZone: TimeZone?) {
        binding.fullTimeRuler.setTimeZone(timeZone)
    }

    fun setMove() {
        binding.fullTimeRuler.setMove()
    }

    /**
     * Adds one time segment to the ruler per call.
     */
    fun setTimeParts(part: TimeRulerView.TimeMap) {
        binding.fullTimeRuler.addMap(part)
    }

    fun setCal(year: Int, month: Int, day: Int) {
        binding.fullTimeRuler.setCalTime(year, month, day)
    }

    fun isScreenFull() = screen == 1

    /**
     * A null id is passed on as an empty string.
     */
    fun getBitmap(did: String?) {
        video?.saveImage(did ?: "")
    }

    fun setVoicePlay(item: Boolean) {
        binding.screenFullVoice.play(!item)
    }

    fun clear() {
        binding.fullTimeRuler.clear()
    }

    fun saveRatio(r: String) {
        ratio = r
    }

    fun setPlaybackRate(speed: Int) {
        video?.setPlaybackRate(speed)
    }

    //获取首帧
    fun waitKeyFrame(){
        video?.watermarkingTag
    }
}
