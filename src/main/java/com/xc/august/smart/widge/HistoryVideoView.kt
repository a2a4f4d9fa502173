/*
 * Wraps a history-playback layout: finds the embedded XCVideoFactoryView and forwards decode,
 * audio, render, scale and rotate calls to it, while passing clicks, seeks and player events to
 * callback lambdas the host assigns. The controller overlay switches between two ConstraintSets
 * with an animated transition, and a shared handler hides it three seconds after it is shown, with
 * the show flag tracking which set is applied. Switching to fullscreen rewrites this view's layout
 * params inside a ConstraintLayout parent, hides that parent's history_group and changes
 * orientation. Playback position comes from increaseProgress, which turns timestamps into seconds
 * elapsed since the first frame after a reset; setMaxProgress sets the bar's range and end label.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.transition.TransitionManager
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ViewHistoryVideoBinding
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.VideoUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.TimeZone

class HistoryVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attributeSet, defStyle) {


    /**
     * Only goToScreenFullscreen and goToScreenNormal change this, and both return early when
     * already in the target mode, so repeated calls do nothing.
     */
    private var screen: Int = SCREEN_NORMAL

    companion object{
        const val SCREEN_NORMAL= 0
        const val SCREEN_FULLSCREEN = 1

        const val NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        const val FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Assigned in init by findVideoView; if the inflated layout holds no XCVideoFactoryView it
     * stays null and every forwarding method below silently does nothing through its ?. call.
     */
    var video: XCVideoFactoryView? = null

    /**
     * Carries only the auto-hide task; every path calls removeCallbacksAndMessages(null) before
     * posting, so at most one hide is pending.
     */
    private val mHandler = Handler()

    /**
     * Callbacks default to no-ops. Each explicit setter has its own JVM name because the var
     * already generates a setter with the same JVM signature.
     */
    var play: () -> Unit = {}
    @JvmName("setPlayKt") fun setPlay(value: () -> Unit) { play = value }
    var succ: () -> Unit = {}
    @JvmName("setSuccKt") fun setSucc(value: () -> Unit) { succ = value }
    var obtain: () -> Unit = {}
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }
    var audio: (Boolean) -> Unit = {}
    @JvmName("setAudioKt") fun setAudio(value: (Boolean) -> Unit) { audio = value }
    var screenShot: () -> Unit = {}
    @JvmName("setScreenShotKt") fun setScreenShot(value: () -> Unit) { screenShot = value }
    var record: () -> Unit = {}
    @JvmName("setRecordKt") fun setRecord(value: () -> Unit) { record = value }
    /**
     * Receives the seek bar's progress, in seconds, when the user releases the thumb.
     */
    var drag: (Int) -> Unit = {}
    @JvmName("setDragKt") fun setDrag(value: (Int) -> Unit) { drag = value }

    /**
     * True while the full controller set is applied; flipped by handleFunIcon and by the delayed
     * hide.
     */
    private var show = false
    /**
     * Timestamp of the first frame since the last reset; 0 means the next increaseProgress call
     * sets it.
     */
    private var time = 0L

    private val f = SimpleDateFormat("HH:mm:ss")

    /**
     * Used as the height-from-width ratio when returning to normal size, for example "h,16:9", and
     * passed to the player on entering fullscreen.
     */
    private var ratio = "16:9"

    /**
     * True while the user holds the seek thumb, so increaseProgress leaves the thumb where the
     * user put it.
     */
    var dragFlag = false

    val startTime: Long
        get() = time

    /**
     * Render choices with codes 1 to 5; the first starts checked, and setVideoType moves the
     * check.
     */
    val videoTypes = mutableListOf(
        VideoConfig(
            this.context.string(R.string.panorama_spherical),
            1, true
        ),
        VideoConfig(this.context.string(R.string.panorama_binary_screen), 2),
        VideoConfig(this.context.string(R.string.panorama_quad_screen), 3),
        VideoConfig(this.context.string(R.string.panorama_wide_screen), 4),
        VideoConfig(this.context.string(R.string.panorama_planet), 5),
    )

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection with
     * attach set to true, so the layout becomes a child of this FrameLayout; it must run before
     * init, which reads these views.
     */
    val binding = ViewHistoryVideoBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, LayoutInflater.from(context), this, true) as ViewHistoryVideoBinding

    /**
     * lazyOf wraps an already built ConstraintSet, so both sets exist at construction.
     */
    private val startControllerAnim by lazyOf(ConstraintSet())
    private val fullControllerAnim by lazyOf(ConstraintSet())

    init {
        findVideoView(this)
        // With GMT+0, a millisecond count formats as an elapsed duration instead of a local clock
        // time.
        f.timeZone = TimeZone.getTimeZone("GMT+0")
        // Captures the compact controller constraints before any applyTo changes them;
        // fullControllerAnim holds the expanded layout from view_history_video_full.
        startControllerAnim.clone(binding.historyVideoController)
        fullControllerAnim.load(context, R.layout.view_history_video_full)

        binding.fullScreen.setOnClickListener {
            if (screen == SCREEN_NORMAL) {
                goToScreenFullscreen()
            } else {
                goToScreenNormal()
            }
            setTopVisibility()
        }

        // The back button only leaves fullscreen; in normal mode it is invisible and does nothing.
        binding.historyVideoBack.setOnClickListener {
            if (screen == SCREEN_FULLSCREEN) {
                goToScreenNormal()
            }
        }

        binding.videoPlayBottom.setOnClickListener {
            play()
        }
        binding.videoPlayer.setPlayAndPause {
            play()
        }
        binding.videoPlayer.setSucc {
            succ()
        }

        binding.historyVideoScreenshot.setOnClickListener {
            screenShot()
        }
        binding.historyRecordVideo.setOnClickListener {
            record()
        }

        binding.historyVideoController.setOnClickListener {
            handleFunIcon()
        }

        binding.voice.setClickListener(true)
        // Reports the new audio state to the host, then updates the voice icon with the inverse
        // value.
        binding.voice.setL {
            audio(it)
            binding.voice.play(!it)
        }
        binding.videoPlayer.setObtain {
            obtain()
        }
        // A touch in progress cancels the auto-hide; releasing restarts the three-second
        // countdown.
        binding.videoPlayer.setTouch {
            if (it) {
                mHandler.removeCallbacksAndMessages(null)
            } else {
                sendMsg()
            }
        }

        binding.videoPlayer.setClick {
            handleFunIcon()
        }

        binding.seekBar.setOnSeekChangeListener(object :OnSeekChangeListener{
            override fun onSeeking(seekParams: SeekParams) {
            }

            // Cancels the auto-hide so the controls stay visible while the user drags.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                dragFlag = true
                mHandler.removeCallbacksAndMessages(null)
            }

            // Reports the chosen second before clearing dragFlag, then restarts the auto-hide
            // countdown.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                drag(seekBar.progress)
                sendMsg()
                dragFlag = false
            }
        })

    }

    /**
     * Depth-first search of the view tree; if several XCVideoFactoryViews exist, the last one
     * visited wins. The range includes childCount, where getChildAt returns null, which matches
     * neither branch.
     */
    private fun findVideoView(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (index in 0..childCount) {
            val childAt = viewGroup.getChildAt(index)
            if (childAt is XCVideoFactoryView) {
                video = childAt
                Log.e("msg","video find $childAt")
            } else if (childAt is ViewGroup) {
                findVideoView(childAt)
            }
        }
    }

    fun setMute(b: Boolean) {
        binding.voice.mute = b
        binding.voice.resetView()
    }


    /**
     * Passes the old show value to setCenterVisible. When hidden it applies the full set and
     * starts the countdown; when shown it restores the compact set and cancels the countdown.
     * beginDelayedTransition must come before applyTo for the change to animate.
     */
    private fun handleFunIcon() {
        binding.videoPlayer.setCenterVisible(show)
        if (show) {
            TransitionManager.beginDelayedTransition(binding.historyVideoController)
            startControllerAnim.applyTo(binding.historyVideoController)
            mHandler.removeCallbacksAndMessages(null)
            show = !show
        } else {
            setTopVisibility()
            TransitionManager.beginDelayedTransition(binding.historyVideoController)
            fullControllerAnim.applyTo(binding.historyVideoController)
            sendMsg()
            show = !show
        }
    }

    /**
     * Normal mode shows only the small title; fullscreen shows back, title, record and screenshot.
     */
    private fun setTopVisibility() {
        if (screen == SCREEN_NORMAL){
            binding.historyVideoBack.visibility = View.INVISIBLE
            binding.historySmallTitle.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.INVISIBLE
            binding.historyRecordVideo.visibility = View.INVISIBLE
            binding.historyVideoScreenshot.visibility = View.INVISIBLE
        } else {
            binding.historyVideoBack.visibility = View.VISIBLE
            binding.historySmallTitle.visibility = View.INVISIBLE
            binding.tvTitle.visibility = View.VISIBLE
            binding.historyRecordVideo.visibility = View.VISIBLE
            binding.historyVideoScreenshot.visibility = View.VISIBLE
        }
    }

    fun startVideo(frame: ByteArray, keyFrame: Int) {
        video?.playVideoFrameCodec(frame, keyFrame)
    }

    fun startAudio(audioFormat: Int, sampleRate: Int, channelCount: Int, deep: Int, streamType: Int = 3) {
        video?.startAudioPlayer(audioFormat, sampleRate, channelCount, deep, streamType)
    }

    fun initDecode(type: Int, render: Int = 0) {
        video?.initDecode(type, render)
    }

    fun changeRender(render:Int){
        video?.changeRender(render)
    }

    fun playAudioFrame(frame: ByteArray) {
        video?.playAudioFrame(frame)
    }

    /**
     * Clearing time makes the next increaseProgress call treat its timestamp as the new start.
     */
    fun stop(){
        binding.videoPlayer.stop()
        resetTime()
    }

    fun pauseAudio() {
        video?.pauseAudioPlayer()
    }

    /**
     * Requires this view's params to be ConstraintLayout.LayoutParams and its parent a
     * ConstraintLayout containing history_group; otherwise the casts or the lookup throw.
     * Reassigning layoutParams triggers the relayout, and sendMsg at the end starts the hide
     * countdown.
     */
    fun goToScreenFullscreen() {
        if (screen == SCREEN_FULLSCREEN) return
        binding.videoPlayer.fullScreen(ratio)
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = null
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.layoutParams = layoutParams
        val root = parent as ConstraintLayout
        root.findViewById<Group>(R.id.history_group).visibility = View.GONE
        screen = SCREEN_FULLSCREEN
        binding.fullScreen.setImageResource(R.drawable.video_normal_icon)
        setTopVisibility()
        val currentActivity = context
        VideoUtil.hideSystemUI(currentActivity)
        VideoUtil.hideStatusBar(currentActivity)
        VideoUtil.setRequestedOrientation(currentActivity, FULLSCREEN_ORIENTATION)
        sendMsg()
    }

    /**
     * Height 0 with "h,16:9" lets ConstraintLayout compute height from width: a 1080-pixel width
     * gives about 608 pixels. Pending hides are cancelled but show is left unchanged.
     */
    fun goToScreenNormal() {
        if (screen == SCREEN_NORMAL) return
        binding.videoPlayer.fullNormal()
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        val temp = "h,$ratio"
        layoutParams.dimensionRatio = temp
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = 0
        this.layoutParams = layoutParams
        val root = parent as ConstraintLayout
        root.findViewById<Group>(R.id.history_group).visibility = View.VISIBLE
        screen =
            SCREEN_NORMAL
        binding.fullScreen.setImageResource(R.drawable.video_full_screen_icon)
        setTopVisibility()
        val currentActivity = context
        VideoUtil.showStatusBar(currentActivity)
        VideoUtil.showSystemUI(currentActivity)
        VideoUtil.setRequestedOrientation(
            currentActivity,
            NORMAL_ORIENTATION
        )

        mHandler.removeCallbacksAndMessages(null)
    }


    // Hides the controls again after three seconds
    fun sendMsg() {
        // Removing first means every call restarts the full three seconds; if the controls were
        // already hidden, the posted task does nothing.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            if (show) {
                TransitionManager.beginDelayedTransition(binding.historyVideoController)
                startControllerAnim.applyTo(binding.historyVideoController)
                binding.videoPlayer.setCenterVisible(show)
                show = !show
            }
        }, 3000)
    }

    /**
     * The bottom button shows the play icon after FAIL, PAUSE and STOP, and the pause icon after
     * LOAD and SUCCESS; STOP uses the player's pause(), and any other state is ignored.
     */
    fun changeState(it: VideoState) {
        when (it) {
            VideoState.FAIL -> {
                binding.videoPlayer.error()
                binding.videoPlayBottom.setImageResource(R.drawable.device_media_play_icon)
            }
            VideoState.LOAD -> {
                binding.videoPlayer.load()
                binding.videoPlayBottom.setImageResource(R.drawable.device_media_pause_icon)
            }
            VideoState.SUCCESS -> {
                binding.videoPlayer.success()
                binding.videoPlayBottom.setImageResource(R.drawable.device_media_pause_icon)
            }
            VideoState.PAUSE -> {
                binding.videoPlayer.pause()
                binding.videoPlayBottom.setImageResource(R.drawable.device_media_play_icon)
            }
            VideoState.STOP -> {
                binding.videoPlayer.pause()
                binding.videoPlayBottom.setImageResource(R.drawable.device_media_play_icon)
            }
            else -> {
            }
        }
    }

    fun getProgress(): Int{
        return binding.seekBar.progress
    }

    fun setProgress(progress: Float){
        binding.seekBar.setProgress(progress)
    }

    /**
     * Treats curTime as milliseconds. The first call after a reset stores it and returns 0; later
     * calls round the elapsed seconds half up: time 10000 and curTime 12600 give 2600 ms, 2.6,
     * then 3.0. The label reads the bar, so during a drag it shows the thumb position.
     */
    fun increaseProgress(curTime: Long): Float{
        val progress = if (time == 0L) {
            time = curTime
            0L
        } else {
            curTime - time
        }
        val start = BigDecimal(progress / 1000.0).setScale(0, RoundingMode.HALF_UP).toFloat()
        if (!dragFlag) binding.seekBar.setProgress(start)
        binding.startTime.text = format(binding.seekBar.progress)
        return start
    }

    fun isScreenFull() = screen == SCREEN_FULLSCREEN
    /**
     * Distinct JVM name because this getter would otherwise clash with the isScreenFull()
     * function.
     */
    @get:JvmName("isScreenFullKt") val isScreenFull: Boolean get() = isScreenFull()

    fun getBitmap(did: String?) {
        // A null id is passed as an empty string.
        video?.saveImage(did ?: "")
    }

    /**
     * true hides the recording timer. The same visibility is written into both ConstraintSets,
     * because a later applyTo would otherwise restore the visibility stored there.
     */
    fun setMp4TimeVis(b: Boolean) {
        if (b) {
            binding.recordMp4.visibility = View.GONE
            startControllerAnim.setVisibility(R.id.record_mp4, View.INVISIBLE)
            fullControllerAnim.setVisibility(R.id.record_mp4, View.INVISIBLE)
            binding.videoRecordFullImg.setImageResource(R.drawable.video_record_icon)
        } else {
            binding.recordMp4.visibility = View.VISIBLE
            startControllerAnim.setVisibility(R.id.record_mp4, View.VISIBLE)
            fullControllerAnim.setVisibility(R.id.record_mp4, View.VISIBLE)
            binding.videoRecordFullImg.setImageResource(R.drawable.video_record_blue_icon)
        }
    }

    fun startRecord(pro: Long) {
        binding.recordMp4.start(pro)
    }

    fun stopRecord() {
        binding.recordMp4.stop()
    }

    fun hideProgressBar(){
        binding.seekBar.visibility = View.INVISIBLE
        binding.startTime.visibility = View.INVISIBLE
        binding.endTime.visibility = View.INVISIBLE
    }

    /**
     * max is in seconds and becomes the end label; enable decides whether the user can drag the
     * bar.
     */
    fun setMaxProgress(max: Int, enable: Boolean = false) {
        binding.seekBar.max = max.toFloat()
        binding.startTime.text = "00:00:00"
        binding.endTime.text = format(max)
        binding.seekBar.setUserSeekAble(enable)
    }

    /**
     * Seconds to milliseconds in Int arithmetic, so t must stay below about 2,147,483; 3725 gives
     * "01:02:05", and HH wraps after 24 hours.
     */
    fun format(t: Int): String = f.format(t * 1000)

    fun resetTime() {
        time = 0
        binding.startTime.text = "00:00:00"
        setProgress(0F)
    }

    fun onResume() {
        video?.onResume()
    }

    fun release(){
        binding.videoPlayer.release()
    }

    /**
     * 1 selects Local, 2 selects Ptz, and any other value selects None.
     */
    fun setScale(state: Int) {
        video?.setScale(when (state) {
            1 -> XCVideoView.ScaleGestures.Local
            2 -> XCVideoView.ScaleGestures.Ptz
            else -> XCVideoView.ScaleGestures.None
        })
    }

    /**
     * Leaves only the matching code checked, or none if no code matches.
     */
    fun setVideoType(type: Int) {
        video?.setRenderType(type)
        videoTypes.forEach {
            it.checked = it.code == type
        }
    }

    /**
     * Stored only; it takes effect at the next switch between fullscreen and normal.
     */
    fun saveRatio(ratio: String){
        this.ratio = ratio
    }

    /**
     * Rotation 1 or 3 disables the fullscreen button and clears its image; other values leave the
     * button as it is, so it is not re-enabled here.
     */
    fun setRotate(rotate: Int) {
        video?.setRotate(rotate)
        if (rotate == 1 || rotate == 3) {
            binding.fullScreen.isEnabled = false
            binding.fullScreen.setImageBitmap(null)
        }
    }


}
