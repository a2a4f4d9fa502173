/*
 * Wraps an inflated video layout in a FrameLayout and drives its overlay as a small state machine.
 * Each of playLoad, playSuccess, pause, playStop, playError and configNetwork sets the visibility
 * of the loading, retry, network-setup, background and play views and records the matching
 * VideoState in state. Touch, click, quality, image and button events from the inner views are
 * forwarded to lambda properties that the host assigns. state and autoPlay together decide whether
 * the play button may be toggled. The remaining helpers resize the play button and set video
 * margins to fit a "w:h" ratio.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bradalia.lib.util.logE
import com.bumptech.glide.Glide
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.XcVideoControlerBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity

class XCVideoController : FrameLayout {

    //获取更多事件
    var obtain: () -> Unit = {}
    /**
     * The property already generates a JVM setter with this parameter type, so JvmName renames
     * this method to avoid a signature clash.
     */
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }

    //跳转到重新配网页面事件
    var jump: (Intent) -> Unit = {}
    @JvmName("setJumpKt") fun setJump(value: (Intent) -> Unit) { jump = value }

    //播放成功事件
    var success: () -> Unit = {}
    @JvmName("setSuccessKt") fun setSuccess(value: () -> Unit) { success = value }

    //视频控制器被点击
    var click: () -> Unit = {}
    @JvmName("setClickKt") fun setClick(value: () -> Unit) { click = value }

    //视频画质改变事件
    var qosChange: (Int) -> Unit = {}
    @JvmName("setQosChangeKt") fun setQosChange(value: (Int) -> Unit) { qosChange = value }

    //触摸视频事件
    var touch: (Boolean) -> Unit = {}
    @JvmName("setTouchKt") fun setTouch(value: (Boolean) -> Unit) { touch = value }

    //播放按钮点击事件，参数为当前是否处于播放成功状态
    var play: (Boolean) -> Unit = {}
    @JvmName("setPlayKt") fun setPlay(value: (Boolean) -> Unit) { play = value }

    /**
     * Assigned once in the constructor and used by every method that follows.
     */
    val binding: XcVideoControlerBinding

    /**
     * Changed only by the state methods below. It is read by the play button listener, showPlay
     * and checkPlayVis.
     */
    var state = VideoState.PAUSE

    /**
     * The declared default is false, but the constructor sets it to true. showPlay and
     * checkPlayVis stay inactive until the host calls setAutoPlay(false).
     */
    var autoPlay = false
    @JvmName("setAutoPlayKt") fun setAutoPlay(value: Boolean) { autoPlay = value }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet, defStyle
    ) {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
        // reflection, with a null receiver. Passing true attaches the inflated layout to this
        // view.
        binding = XcVideoControlerBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, LayoutInflater.from(getContext()), this, true) as XcVideoControlerBinding
        binding.video.setOutImage {
            // post queues success() on this view's message queue, so the host callback runs later
            // on the main thread rather than inside the video view's callback.
            post {
                success()
            }
        }
        binding.toObtain.setOnClickListener {
            obtain()
        }
        // Skips the Glide load when the layout is shown in the IDE preview.
        if (!isInEditMode) {
            Glide
                .with(this)
                .load(R.drawable.ipc_live_loading)
                .into(binding.progressBar)
        }
        val text = context.string(R.string.to_configure_net_tip)
        val content = SpannableString(text)
        // Underlines the whole tip, from index 0 to its full length.
        content.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.toConfigureNet.text = content
        binding.toConfigureNet.setOnClickListener {
            val intent = Intent(context, UniformResetDeviceActivity::class.java)
            jump(intent)
        }
        binding.video.setTouch {
            touch(it)
        }
        binding.video.setClick {
            click()
        }
        binding.video.setPlayerChange {
            // Passes the current tip text back in, so the tip shown while loading stays the same.
            playLoad(binding.loadTip.text.toString())
        }
        binding.video.setQosChange {
            qosChange(it)
        }
        binding.play.setOnClickListener {
            // Tells the host whether playback had succeeded, so it can choose between pausing and
            // starting.
            play(state == VideoState.SUCCESS)
        }
        this.state = VideoState.PAUSE
        this.autoPlay = true
    }

    /**
     * Shows only the retry group. load uses INVISIBLE, so it keeps its layout space, while
     * configureNet, bg and play use GONE.
     */
    fun playError() {
        binding.tryAgain.visibility = View.VISIBLE
        binding.load.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.GONE
        binding.bg.visibility = View.GONE
        binding.play.visibility = View.GONE
        setOutImage(true)
        state = VideoState.FAIL
    }

    fun playStop() {
        binding.bg.visibility = View.GONE
        binding.load.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.play.visibility = View.INVISIBLE
        // The icon is set even though the button is hidden, so it is already correct when showPlay
        // makes it visible.
        binding.play.setImageResource(R.drawable.svg_pause_icon)
        state = VideoState.STOP
        // Clears the video surface after the state is recorded as STOP.
        binding.video.glClear()
    }

    fun playSuccess() {
        binding.bg.visibility = View.GONE
        binding.load.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.play.visibility = View.INVISIBLE
        binding.play.setImageResource(R.drawable.svg_pause_icon)
        state = VideoState.SUCCESS
    }

    fun pause() {
        binding.load.visibility = View.INVISIBLE
        binding.bg.visibility = View.VISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.play.visibility = View.VISIBLE
        binding.play.setImageResource(R.drawable.svg_play_icon)
        state = VideoState.PAUSE
    }

    /**
     * @param tip 提示文字
     */
    fun playLoad(tip: String = "") {
        binding.load.visibility = View.VISIBLE
        // An empty tip, which is the default, keeps whatever text was shown before.
        if (tip.isNotEmpty()) {
            binding.loadTip.text = tip
        }
        binding.configureNet.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.play.visibility = View.GONE
        setOutImage(true)
        state = VideoState.LOAD
    }

    fun configNetwork() {
        binding.load.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.VISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.bg.visibility = View.VISIBLE
        binding.play.visibility = View.GONE
        setOutImage(true)
        state = VideoState.CONFIG
    }

    fun setOutImage(bool: Boolean) {
        binding.video.setOutImage(bool)
    }

    fun setTryAgainText(top: String, bottom: String) {
        binding.playFailTip.text = top
        binding.toObtain.text = bottom
    }

    fun setPrivateMode(vis: Boolean) {
        binding.privateMode.visibility = if (vis) View.VISIBLE else View.INVISIBLE
    }

    fun changePlaySize(size: Boolean) {
        val params = binding.play.layoutParams
        if (size) {
            // Converts dp to px, with +0.5 for rounding. For example, at density 3 this gives
            // 66*3+0.5=198.5, so 198 px, and 42*3+0.5=126.5, so 126 px.
            params.width = (MyApp.app.resources.displayMetrics.density * 66 + 0.5f).toInt()
            params.height = (66 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            params.width = (MyApp.app.resources.displayMetrics.density * 42 + 0.5f).toInt()
            params.height = (42 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        }
        binding.play.layoutParams = params
        // The large size also shows the button and the small size hides it, but only when
        // showPlay's guard allows it.
        showPlay(size)
    }

    /**
     * 播放按钮显示或隐藏
     */
    fun showPlay(show: Boolean) {
        // Does nothing unless autoPlay is off and playback has succeeded.
        if (!autoPlay && state == VideoState.SUCCESS) {
            binding.play.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 当视频控制器被点击时
     * 播放按钮根据自身是否显示来进行切换显示和隐藏
     */
    fun checkPlayVis(vis: Boolean) {
        if (!autoPlay && state == VideoState.SUCCESS) {
            // When vis is true, the button toggles: hidden becomes visible and visible becomes
            // hidden. When vis is false, the button is always hidden.
            binding.play.visibility =
                if (vis && binding.play.visibility != View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 恢复视频默认边距
     */
    fun fullNormal() {
        val params = binding.video.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = 0
        params.marginEnd = 0
        binding.video.layoutParams = params
    }

    fun fullScreen(ratio: String) {
        val params = binding.video.layoutParams as ConstraintLayout.LayoutParams
        // Only a ratio with exactly two parts is applied; any other string leaves the margins at
        // 0. A part that is not an integer makes toInt throw.
        val arr = ratio.split(":")
        var margin = 0
        if (arr.size == 2) {
            val a = arr[0].toInt()
            val b = arr[1].toInt()
            // Integer math. For "16:9" on a 1080x2400 screen, 1080*16/9=1920, which is less than
            // 2400, so each side margin is (2400-1920)/2=240.
            val result = context.screenWidth() * a / b
            if (result < context.screenHeight()) {
                margin = (context.screenHeight() - result) / 2
            }
        }
        params.marginStart = margin
        params.marginEnd = margin
        binding.video.layoutParams = params
    }

    /**
     * 调整下视频比例
     */
    fun verticalAdjust(ratio: String) {
        val params = binding.video.layoutParams as ConstraintLayout.LayoutParams
        val arr = ratio.split(":")
        if (arr.size == 2) {
            val a = arr[0].toInt()
            val b = arr[1].toInt()
            "---->".logE()
            params.width.logE()
            params.height.logE()
            // Compares the view's own aspect ratio with the video's. Before the first measure both
            // sizes are 0, which gives NaN. The comparison is then false, so the else branch runs
            // and sets all margins to 0.
            val scaleContainer = measuredWidth.toFloat() / measuredHeight
            val scale = a.toFloat() / b.toFloat()
            // If the container is wider than the video, the video fills the height and the
            // leftover width is split into side margins.
            if (scaleContainer > scale) {
                val width = measuredHeight * a / b.toFloat()
                val margin = ((measuredWidth - width) / 2).toInt()
                params.marginStart = margin
                params.marginEnd = margin
                params.topMargin = 0
                params.bottomMargin = 0
                binding.video.layoutParams = params
            } else {
                // For example, a 1080x1080 container with a "16:9" ratio gives height
                // 1080*9/16=607.5, so top and bottom margins are (1080-607.5)/2, which truncates
                // to 236.
                val height = measuredWidth * b / a.toFloat()
                val margin = ((measuredHeight - height) / 2).toInt()
                params.topMargin = (margin)
                params.bottomMargin = (margin)
                params.marginStart = 0
                params.marginEnd = 0
                binding.video.layoutParams = params
            }
        }
    }

    fun setLoadDid(did: String?) {
        // A null id leaves the previous text unchanged.
        did?.let {
            binding.loadDid.text = "${context.string(R.string.device_id)}:$did"
        }
    }

    fun hideDefaultBg() {
        // defaultBg is shown and hidden only by these two methods, separately from the playback
        // states.
        binding.defaultBg.visibility = View.GONE
    }

    fun showDefaultBg() {
        binding.defaultBg.visibility = View.VISIBLE
    }

}
