/*
 * A frame layout that inflates the history video layout and shows one of three overlays (`load`,
 * `tryAgain`, `emptyNoVideo`) or none, depending on which state method was called last. Each state
 * method records the matching `VideoState`. The inner `video` view's image, touch and click events
 * are passed on through the replaceable `succ`, `touch` and `click` lambdas, and clicks on
 * `toObtain` go to `obtain`. `fullNormal` and `fullScreen` change only the horizontal margins of
 * `video`.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.xc.august.smart.databinding.XcHistoryVideoControler2Binding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth

class XCHistoryVideoController2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Starts as LOAD and is overwritten by every state method; only `empty()` reads it.
     */
    var state = VideoState.LOAD

    val binding: XcHistoryVideoControler2Binding = XcHistoryVideoControler2Binding.inflate(LayoutInflater.from(context), this, true)
    var succ: () -> Unit = {}
    @JvmName("setSuccKt") fun setSucc(value: () -> Unit) { succ = value }
    var obtain: () -> Unit = {}
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }
    var click: () -> Unit = {}
    var touch: (Boolean) -> Unit = {}

    init {
        binding.run {
            video.setOutImage {
                // `post` queues `succ` on this view's message queue, so it runs later on the UI
                // thread instead of inside the video view's callback.
                post {
                    succ()
                }
            }
            // Read the callbacks at call time so later assignments take effect
            video.setTouch { touch(it) }
            video.setClick { click() }
            toObtain.setOnClickListener {
                obtain()
            }
        }
    }

    /**
     * Shows only the retry overlay and sets FAIL, which makes later `empty()` calls do nothing.
     */
    fun error() {
        binding.run {
            load.visibility = INVISIBLE
            tryAgain.visibility = VISIBLE
            emptyNoVideo.visibility = INVISIBLE
        }
        state = VideoState.FAIL
        binding.video.setOutImage(true)
    }

    fun success() {
        binding.run {
            load.visibility = INVISIBLE
            tryAgain.visibility = INVISIBLE
            emptyNoVideo.visibility = INVISIBLE
        }
        state = VideoState.SUCCESS
    }

    /**
     * Shows the loading overlay and calls `glClear` on the video view, so frames from before the
     * reload are not left on screen.
     */
    fun load() {
        binding.run {
            load.visibility = VISIBLE
            tryAgain.visibility = INVISIBLE
            emptyNoVideo.visibility = INVISIBLE
        }
        state = VideoState.LOAD
        binding.video.setOutImage(true)
        binding.video.glClear()
    }

    fun pause() {
        binding.run {
            load.visibility = INVISIBLE
            tryAgain.visibility = INVISIBLE
            emptyNoVideo.visibility = INVISIBLE
        }
        state = VideoState.PAUSE
    }

    fun empty() {
        // After a failure the retry overlay is kept, until `load`, `success` or `pause` moves the
        // state away from FAIL.
        if (state == VideoState.FAIL) return
        binding.run {
            load.visibility = INVISIBLE
            tryAgain.visibility = INVISIBLE
            emptyNoVideo.visibility = VISIBLE
        }
        state = VideoState.EMPTY
    }

    fun releaseAudioPlayer() {
        binding.video.releaseAudioPlayer()
    }

    fun releaseVideoCodec() {
        binding.video.releaseVideoCodec()
    }

    /**
     * Releases only the audio player; the video codec stays held until `releaseVideoCodec()` is
     * called.
     */
    fun stop() {
        releaseAudioPlayer()
    }

    fun fullNormal() {
        binding.video.layoutParams.run {
            // This cast requires `video` to sit in a ConstraintLayout; with any other parent it
            // throws `ClassCastException`.
            val layoutParams = this as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            // Assigning the params back makes the view request a new layout with the changed
            // margins.
            binding.video.layoutParams = layoutParams
        }
    }

    /**
     * Expects `ratio` as "w:h". For example, with a 1080-wide and 2340-high screen, "16:9" gives
     * 1080*16/9 = 1920 < 2340, so each side margin is (2340-1920)/2 = 210 (integer division). A
     * part that is not a number throws in `toInt()`, and h = 0 throws on division.
     */
    fun fullScreen(ratio: String) {
        binding.video.layoutParams.run {
            val layoutParams = this as ConstraintLayout.LayoutParams
            val lis = ratio.split(":")
            var ex = 0
            // Any split that is not exactly two parts, or a scaled width that is not smaller than
            // the screen height, leaves the margins at 0, the same as `fullNormal()`.
            if (lis.size == 2) {
                val w = lis[0].toInt()
                val h = lis[1].toInt()
                if (context.screenWidth() * w / h < context.screenHeight()) ex = (context.screenHeight() - context.screenWidth() * w / h) / 2
            }
            layoutParams.marginStart = ex
            layoutParams.marginEnd = ex
            binding.video.layoutParams = layoutParams
        }
    }

}
