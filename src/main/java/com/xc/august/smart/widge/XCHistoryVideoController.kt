/*
 * Wraps an inflated layout of a video view with retry, loading and centre play/pause overlays, and
 * forwards that layout's events to replaceable lambda callbacks. Host code assigns the lambdas,
 * and clicks on the retry and centre buttons plus the video's touch, click and image events reach
 * them. load, success, pause and error pick which overlay is shown and record the matching
 * VideoState. The centre button hands that state back through playAndPause, so the host decides
 * whether to play or pause. fullScreen and fullNormal only change the video's horizontal margins.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.XcHistoryVideoControlerBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth

class XCHistoryVideoController @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    val binding: XcHistoryVideoControlerBinding


    var play = false

    /**
     * Written only by load, success, pause and error. Read when the centre button is tapped.
     */
    var state = VideoState.LOAD

    var obtain: () -> Unit = {}
    /**
     * The JVM name keeps this from clashing with the setter the property already generates.
     */
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }

    var playAndPause: (VideoState) -> Unit = {}
    @JvmName("setPlayAndPauseKt") fun setPlayAndPause(value: (VideoState) -> Unit) { playAndPause = value }


    var succ: () -> Unit = {}
    @JvmName("setSuccKt") fun setSucc(value: () -> Unit) { succ = value }


    var click: () -> Unit = {}
    @JvmName("setClickKt") fun setClick(value: () -> Unit) { click = value }


    var touch: (Boolean) -> Unit = {}
    @JvmName("setTouchKt") fun setTouch(value: (Boolean) -> Unit) { touch = value }

    init {
        binding = XcHistoryVideoControlerBinding.inflate(LayoutInflater.from(this.context), this, true)

        binding.toObtain.setOnClickListener {
            obtain.invoke()
        }

        binding.video.setOutImage {
            // post defers the callback to the view's UI-thread queue, so succ runs after the
            // current work instead of inside the video view's call.
            this.post {
                succ.invoke()
            }
        }


        binding.videoPlayCenter.setOnClickListener {
            playAndPause.invoke(state)
        }

        binding.video.setTouch {
            touch.invoke(it)
        }

        binding.video.setClick {
            click.invoke()
        }
    }


    fun error() {
        binding.tryAgain.visibility = View.VISIBLE
        binding.load.visibility = View.INVISIBLE
        binding.videoPlayCenter.visibility = View.INVISIBLE

        state = VideoState.FAIL

        binding.video.setOutImage(true)
    }

    fun success() {
        binding.tryAgain.visibility = View.INVISIBLE
        binding.load.visibility = View.INVISIBLE
        binding.videoPlayCenter.visibility = View.INVISIBLE
        // The pause icon is set while the button is still hidden, so it is ready when the button
        // is shown again.
        binding.videoPlayCenter.setImageResource(R.drawable.device_media_pause_icon)

        state = VideoState.SUCCESS
    }

    fun load() {
        binding.tryAgain.visibility = View.INVISIBLE
        binding.load.visibility = View.VISIBLE
        binding.videoPlayCenter.visibility = View.INVISIBLE

        state = VideoState.LOAD

        binding.video.setOutImage(true)
    }

    fun pause() {
        binding.tryAgain.visibility = View.INVISIBLE
        binding.load.visibility = View.INVISIBLE
        binding.videoPlayCenter.visibility = View.VISIBLE
        binding.videoPlayCenter.setImageResource(R.drawable.device_media_play_icon)

        // A tap on the now-visible play icon passes PAUSE to playAndPause.
        state = VideoState.PAUSE
    }

    fun releaseAudioPlayer() {
        binding.video.releaseAudioPlayer()
    }


    fun releaseVideoCodec() {
        binding.video.releaseVideoCodec()
    }

    fun release() {
        releaseAudioPlayer()
        releaseVideoCodec()
        // Audio and codec are released before the view itself.
        binding.video.release()
    }

    /**
     * Hides retry and loading but leaves state and the centre button untouched.
     */
    fun connError() {
        binding.tryAgain.visibility = View.INVISIBLE
        binding.load.visibility = View.INVISIBLE
    }

    fun setCenterVisible(show: Boolean) {
        binding.videoPlayCenter.visibility = if(show) View.INVISIBLE else View.VISIBLE
    }

    fun stop() {
        releaseAudioPlayer()
    }

    fun fullNormal() {
        val constraintLayout = binding.video.layoutParams as ConstraintLayout.LayoutParams
        constraintLayout.marginStart = 0
        constraintLayout.marginEnd = 0
        binding.video.layoutParams = constraintLayout
    }

    fun fullScreen(ratio: String) {
        val constraintLayout = binding.video.layoutParams as ConstraintLayout.LayoutParams


        val txts = ratio.split(":")


        var spaceWidth = 0

        // Centre the video by padding both sides when the scaled size is below the screen height
        if (txts.size == 2) {
            val bigger = txts[0].toInt()
            val smaller = txts[1].toInt()

            // Example: on a 1080-wide screen with "16:9", height is 1080*16/9 = 1920. On a
            // 2340-high screen that gives margins of (2340-1920)/2 = 210. A non-numeric part makes
            // toInt throw, and a zero second part makes the division throw.
            val height = (context.screenWidth() * bigger) / smaller

            if (height < context.screenHeight()) {
                spaceWidth = (context.screenHeight() - height) / 2
            }
        }

        // If the ratio does not split into two parts, or the scaled size is not below the screen
        // height, the margins reset to 0, as in fullNormal.
        constraintLayout.marginStart = spaceWidth
        constraintLayout.marginEnd = spaceWidth
        binding.video.layoutParams = constraintLayout
    }
}
