/*
 * Shows a device's live video together with an overlay of controls, and passes each user action
 * out through replaceable function-typed callbacks. The embedded video view is found in the
 * inflated layout when the view is built; frame, audio, render and scale calls go to it. Switching
 * to fullscreen hides the sibling views up to rootView, changes the layout params and screen
 * orientation, and shows the control groups. In fullscreen, three margin animations swap between
 * the control bars, the option list and the door-open panel. The `function` code picks what a list
 * item click does, `show` tracks whether the bars are out, and a five-second handler message hides
 * them again after activity.
 */
package com.xc.august.smart.widge

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.XcVideoPlayerBinding
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.VideoConfigAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.VideoUtil

import common.device.DeviceAdvinfo

import user.UnlockGet.Resp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope by handing back the MainScope context, so each launch here starts on
 * the main thread. LifecycleObserver only takes effect if an owner registers this view.
 */
class XCVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), LifecycleObserver, CoroutineScope {

    /**
     * FUNCTION_* values are stored in `function` to pick the action of a list item click. SCREEN_*
     * values are stored in `screen`. The two orientation values are passed unchanged to
     * VideoUtil.setRequestedOrientation.
     */
    companion object {
        const val FULLSCREEN_ORIENTATION = 6
        const val NORMAL_ORIENTATION = 1
        const val FUNCTION_OVERTURN = 2
        const val FUNCTION_RESOLUTION = 3
        const val FUNCTION_VIDEO_TYPE = 4

        const val FUNCTION_DOG_TRAJECTORY = 5//小狗轨迹
        const val FUNCTION_DOG_AUDIO = 6//小狗语音
        const val FUNCTION_DOG_SPEED = 7//小狗速度
        const val SCREEN_NORMAL = 0
        const val SCREEN_FULLSCREEN = 1
    }
    /**
     * Set by bindDid; a null argument is stored as an empty string.
     */
    var did: String = ""
    private val scope = MainScope()
    /**
     * Starts at -1, which is neither SCREEN_NORMAL nor SCREEN_FULLSCREEN. sendMsg treats -1 like
     * normal, and gotoScreenNormal still runs from -1 because its guard checks only SCREEN_NORMAL.
     */
    private var screen: Int = -1
    /**
     * Chosen by the last button that opened the option list, and read by the item click listener
     * in checkAdapter; -1 makes item clicks only close the list.
     */
    private var function: Int = -1
    /**
     * The only message posted on this handler is the auto-hide from sendMsg, so each
     * removeCallbacksAndMessages(null) call here cancels a pending hide.
     */
    val mHandler = Handler()
    /**
     * True while the fullscreen control bars count as shown; handleFunIcon, sendMsg and the door
     * handlers flip it alongside the animations.
     */
    private var show = true
    /**
     * Tracks whether the toggle button has revealed the secondary buttons (record, screenshot,
     * resolution, voice, overturn, type).
     */
    private var functionOpen: Boolean = false
    var resolution: ((code: Int) -> Unit) = {}
    /**
     * Each explicit setter has a JvmName with a Kt suffix because the property already produces a
     * JVM setter with the same signature; without the rename the two would clash.
     */
    @JvmName("setResolutionKt") fun setResolution(value: ((code: Int) -> Unit)) { resolution = value }
    var overturn: ((code: Int) -> Unit) = {}
    @JvmName("setOverturnKt") fun setOverturn(value: ((code: Int) -> Unit)) { overturn = value }
    var audio: ((Boolean) -> Unit) = {}
    @JvmName("setAudioKt") fun setAudio(value: ((Boolean) -> Unit)) { audio = value }
    var talk: (() -> Unit) = {}
    @JvmName("setTalkKt") fun setTalk(value: (() -> Unit)) { talk = value }
    var screenShot: () -> Unit = {}
    @JvmName("setScreenShotKt") fun setScreenShot(value: () -> Unit) { screenShot = value }
    var record: () -> Unit = {}
    @JvmName("setRecordKt") fun setRecord(value: () -> Unit) { record = value }
    var play: (Boolean) -> Unit = {}
    @JvmName("setPlayKt") fun setPlay(value: (Boolean) -> Unit) { play = value }
    var full: (Boolean) -> Unit = {}
    @JvmName("setFullKt") fun setFull(value: (Boolean) -> Unit) { full = value }

    var clickToOuter: ((Boolean) -> Unit) = {}
    @JvmName("setClickToOuterKt") fun setClickToOuter(value: ((Boolean) -> Unit)) { clickToOuter = value }
    /**
     * Called with the string from the door slider's move-complete event and doorLockDid, after the
     * panel is hidden.
     */
    var o: (s1: String, s2: String) -> Unit = { _, _ -> }
    @JvmName("setOKt") fun setO(value: (s1: String, s2: String) -> Unit) { o = value }
    var obtain: () -> Unit = {}
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }
    var qosChange: (Int) -> Unit = {}
    @JvmName("setQosChangeKt") fun setQosChange(value: (Int) -> Unit) { qosChange = value }
    var jump: (Intent) -> Unit = {}
    @JvmName("setJumpKt") fun setJump(value: (Intent) -> Unit) { jump = value }
    var success: () -> Unit = {}
    @JvmName("setSuccessKt") fun setSuccess(value: () -> Unit) { success = value }
    var rootView: ViewGroup? = null
    @JvmName("setRootViewKt") fun setRootView(value: ViewGroup?) { rootView = value }
    var screenCorrection: (Boolean) -> Unit = {}
    @JvmName("setScreenCorrectionKt") fun setScreenCorrection(value: (Boolean) -> Unit) { screenCorrection = value }

    var doorLockDid = ""
    /**
     * Nullable, unlike the other callbacks, so a video type selection is only forwarded once a
     * handler has been set.
     */
    var videoType: ((Int) -> Unit)? = null
    @JvmName("setVideoTypeKt") fun setVideoType(value: (Int) -> Unit) { videoType = value }

    var mAdapter: VideoConfigAdapter? = null
    /**
     * Once setVideoIsPanoramic sets this, the video type button follows the toggle whether or not
     * the render tag is true, and isPanoramic returns true.
     */
    private var mandatoryPanoramic = false

    /**
     * Public list kept for callers; nothing in this class reads or writes it.
     */
    val smlks: MutableList<DeviceAdvinfo> = mutableListOf()

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection with
     * attachToParent true, so the layout becomes a child of this FrameLayout. It must run before
     * init, which looks through those children for the video view.
     */
    val mBinding: XcVideoPlayerBinding = run {
        XcVideoPlayerBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(this.context),
            this,
            true
        ) as XcVideoPlayerBinding
    }

    /**
     * Ratio restored by gotoScreenNormal as the constraint "h,<ratio>"; it is changed only through
     * saveRatio, not by the ratio passed to gotoScreenFullscreen.
     */
    var ratio = "16:9"

    /**
     * Its null initializer runs before init because it is declared above it, so the view that
     * findVideoView stores there is not reset.
     */
    private var video: XCVideoFactoryView? = null

    /**
     * Depth-first search of the view tree for an XCVideoFactoryView. The loop keeps going after a
     * match, so if there are several, the last one in traversal order is kept.
     */
    private fun findVideoView(viewGroup: ViewGroup) {
        for (i in 0..viewGroup.childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt is XCVideoFactoryView) {
                video = childAt
                Log.e("msg", "video find $childAt")
            } else if (childAt is ViewGroup) {
                findVideoView(childAt)
            }
        }

    }

    /**
     * The stored did falls back to an empty string, while xcVideo receives the argument exactly as
     * given, null included.
     */
    fun bindDid(did: String?) {
        this.did = did ?: ""
        mBinding.xcVideo.setLoadDid(did)
    }

    /**
     * Both sizes are read once while the view is being built.
     */
    val screenWidth = context.screenWidth()
    val screenHeight = context.screenHeight()
    /**
     * Gets a new AnimatorSet on each startAnim call; each animation method cancels the current set
     * first, so a new transition stops the old one mid-way rather than running against it.
     */
    var animSet = AnimatorSet()

    init {
        animSet.duration = 300
        // Must come after mBinding is inflated so the video view inside the layout can be found.
        findVideoView(this)

        mBinding.screenFullBack.setOnClickListener { gotoScreenNormal() }
        // Each tap restarts the auto-hide countdown and shows or hides the secondary buttons,
        // based on the state before functionOpen is flipped.
        mBinding.screenFullToggle.setOnClickListener {
            sendMsg()
            if (functionOpen) {
                setVisibility(false)
            } else {
                setVisibility(true)
            }
            functionOpen = !functionOpen
        }
        // Cancels the auto-hide so the controls stay put while the host responds; -1 is passed as
        // the code, while an item click later passes the chosen item's code to the same callback
        // when function is FUNCTION_OVERTURN.
        mBinding.screenFullOverturn.setOnClickListener {
            function = FUNCTION_OVERTURN
            mHandler.removeCallbacksAndMessages(null)
            overturn.invoke(-1)
        }
        mBinding.screenFullVoice.setL {
            sendMsg()
            audio.invoke(it)
        }
        mBinding.screenFullScreenshot.setOnClickListener {
            sendMsg()
            screenShot.invoke()
        }
        // This listener is replaced by the one set further down for the same view, since a view
        // holds a single click listener.
        mBinding.screenFullRecord.setOnClickListener {
            sendMsg()
        }
        mBinding.screenFullResolution.setOnClickListener {
            function = FUNCTION_RESOLUTION
            mHandler.removeCallbacksAndMessages(null)
            resolution.invoke(-1)
        }
        mBinding.screenFullTalk.setOnClickListener(NoDoubleClickListener({
            sendMsg()
            talk.invoke()
        }))
        // showVideoType returns early when there are fewer than two types, so function is set even
        // when no list appears.
        mBinding.screenFullType.setOnClickListener {
            function = FUNCTION_VIDEO_TYPE
            showVideoType()
        }
        // The listener that stays on the record button: it restarts the auto-hide, calls record,
        // then reports fullscreen as true through full.
        mBinding.screenFullRecord.setOnClickListener {
            sendMsg()
            record.invoke()
            full.invoke(true)
        }
        mBinding.root.setOnClickListener {
            handleFunIcon()
        }

        mBinding.screenFullOpenDoor.setOnClickListener {
            unlockGet()
        }
        // Hides every panel, cancels the auto-hide, clears function and flips show. The door panel
        // is only reached from the shown state, so this returns show to false.
        mBinding.openDoorClose.setOnClickListener {
            applyControllerAnim()
            mHandler.removeCallbacksAndMessages(null)
            function = -1
            show = !show
        }
        // After a finished slide, the same hiding steps run before the result goes out through o,
        // and then the slider is made ready to draw again.
        mBinding.open.setMoveComplete {
            applyControllerAnim()
            mHandler.removeCallbacksAndMessages(null)
            function = -1
            show = !show
            o(it, doorLockDid)
            mBinding.open.setCanDraw()
        }
        // A touch that starts (true) pauses the auto-hide; a touch that ends (false) restarts the
        // five-second countdown.
        mBinding.xcVideo.setTouch {
            if (it) {
                mHandler.removeCallbacksAndMessages(null)
            } else {
                sendMsg()
            }
        }
        mBinding.xcVideo.setClick {
            handleFunIcon()
        }
        mBinding.xcVideo.setQosChange {
            qosChange.invoke(it)
        }
        mBinding.xcVideo.setObtain {
            obtain.invoke()
        }
        mBinding.xcVideo.setJump {
            jump.invoke(it)
        }
        mBinding.xcVideo.setSuccess {
            success.invoke()
        }
        mBinding.xcVideo.setPlay {
            play(it)
        }

        //宠物点击
        mBinding.dogTrajectory.setOnClickListener {
            function = FUNCTION_DOG_TRAJECTORY
            showDogTrajectory()
        }

        mBinding.dogAudio.setOnClickListener {
            function = FUNCTION_DOG_AUDIO
            showDogAudio()
        }
        mBinding.dogSpeed.setOnClickListener {
            function = FUNCTION_DOG_SPEED
            showDogSpeed()
        }
        mBinding.dogCtrl.setOnClickListener {
            dogCtrl()
        }
        mBinding.dogAct.setOnClickListener {
            dogAct()
        }
        mBinding.dogVibration.setOnClickListener {
            dogVibration()
        }
    }

    /**
     * Runs the request on the IO dispatcher and shows a success toast on the main thread only if
     * it returns without throwing; failures are only logged. Once onDetachedFromWindow has
     * cancelled the scope, later launches here are cancelled straight away.
     */
    fun dogCtrl() {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    dogCtrlRequest()
                }
                context.showToast(context.string(R.string.successed))
            } catch (e: Exception) {
                Log.e("dog ctrl", e.toString())
            }
        }

    }

    fun dogVibration() {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    dogVibrationRequest()
                }
                context.showToast(context.string(R.string.successed))
            } catch (e: Exception) {
                Log.e("dog vibration ", e.toString())
            }
        }
    }

    fun dogAct() {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    dogActRequest()
                }
                context.showToast(context.string(R.string.successed))
            } catch (e: Exception) {
                Log.e("dog act", e.toString())
            }
        }
    }

    /**
     * Used for all three pet option lists: type is the FUNCTION_DOG_* code and code is the chosen
     * item's code, e.g. the speed list passes 1, 3 or 5.
     */
    fun makeDog(type: Int, code: Int) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    makeDogRequest(type, code)
                }
                context.showToast(context.string(R.string.successed))
            } catch (e: Exception) {
                Log.e("make dog", e.toString())
            }
        }
    }

    /**
     * Delegates to the MainScope, so the cancel() in onDetachedFromWindow ends every coroutine
     * started by launch in this class.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * 初始化动画集合 播放
     */
    private fun startAnim(list: MutableList<Animator>) {
        // A new set is made each time because the earlier one may have been cancelled. The
        // listener removes itself when the animations end, so listeners do not build up across
        // runs.
        animSet = AnimatorSet()
        animSet.playTogether(list)
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                animSet.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animSet.start()
    }

    /**
     * Each update listener writes the animated Int into one margin of one view and assigns the
     * layout params again so a new layout is requested. The casts require these views to sit
     * directly in a FrameLayout.
     */
    private val barAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams = mBinding.screenFullToolbar.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.topMargin = it.animatedValue as Int
        mBinding.screenFullToolbar.layoutParams = marginLayoutParams
    }
    private val leftAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams =
            mBinding.screenFullLeftBottom.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.bottomMargin = it.animatedValue as Int
        mBinding.screenFullLeftBottom.layoutParams = marginLayoutParams
    }
    private val funcAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams =
            mBinding.screenFullFunction.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.marginEnd = it.animatedValue as Int
        mBinding.screenFullFunction.layoutParams = marginLayoutParams
    }

    private val rvAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams =
            mBinding.screenFullRvContainer.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.marginEnd = it.animatedValue as Int
        mBinding.screenFullRvContainer.layoutParams = marginLayoutParams
    }

    private val openAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams =
            mBinding.consLl.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.marginEnd = it.animatedValue as Int
        mBinding.consLl.layoutParams = marginLayoutParams

    }
    /**
     * Drives the start margin of the pet control column, which slides in from the start edge,
     * unlike the end-side panels.
     */
    private val testAnimator = ValueAnimator.AnimatorUpdateListener {
        val marginLayoutParams =
            mBinding.dogFunc.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.marginStart = it.animatedValue as Int
        mBinding.dogFunc.layoutParams = marginLayoutParams

    }
    /**
     * Setting this to true also calls setMoveContrary(false) on the video view. While it is false,
     * the animations and setGroupVis leave the pet column alone.
     */
    var dogViewVis = false
        set(value) {
            if (value) {
                video?.setMoveContrary(false)
            }
            field = value
        }
    @JvmName("setDogViewVisKt") fun setDogViewVis(value: Boolean) { dogViewVis = value }

    /**
     * 控制栏滑入显示，配置列表和开门栏移出
     */
    private fun startControllerAnim() {
        mBinding.xcVideo.showPlay(true)
        animSet.cancel()
        animSet.removeAllListeners()
        val list = mutableListOf<Animator>()
        var toolBarAnimator: ValueAnimator
        var top = mBinding.screenFullToolbar.layoutParams as? MarginLayoutParams
        val topY = top?.topMargin ?: 0
        if (topY < 0) {
            toolBarAnimator = ValueAnimator.ofInt(topY, 0)
            toolBarAnimator.addUpdateListener(barAnimator)
            list.add(toolBarAnimator)
        }
        var leftAnimator: ValueAnimator
        var bottom = mBinding.screenFullLeftBottom.layoutParams as? MarginLayoutParams
        val bottomY = bottom?.bottomMargin ?: 0
        // Converts dp to pixels with rounding, e.g. at density 3, 42 * 3 + 0.5 = 126.5 becomes 126
        // px, and 27 dp becomes 81 px.
        val fl42 = (42 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        if (bottomY < fl42) {
            leftAnimator = ValueAnimator.ofInt(bottomY, fl42)
            leftAnimator.addUpdateListener(this.leftAnimator)
            list.add(leftAnimator)
        }
        var funcAnimator: ValueAnimator
        var marginEnd = mBinding.screenFullFunction.marginEnd
        val fl27 = (27 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        if (marginEnd < fl27) {
            funcAnimator = ValueAnimator.ofInt(marginEnd, fl27)
            funcAnimator.addUpdateListener(this.funcAnimator)
            list.add(funcAnimator)
        }
        if (dogViewVis) {
            var dogAnimator: ValueAnimator
            var marginStart = mBinding.dogFunc.marginStart
            val fl27 = (27 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            if (marginStart < fl27) {
                dogAnimator = ValueAnimator.ofInt(marginStart, fl27)
                dogAnimator.addUpdateListener(testAnimator)
                list.add(dogAnimator)
            }
        }
        // A negative end margin equal to the measured width puts the panel just past the right
        // edge, e.g. width 300 gives marginEnd -300. Before the first measure the width is 0, so
        // the panel does not move.
        val measuredWidth = mBinding.screenFullRvContainer.measuredWidth
        val params =
            mBinding.screenFullRvContainer.layoutParams as FrameLayout.LayoutParams
        params.marginEnd = -measuredWidth
        mBinding.screenFullRvContainer.layoutParams = params

        val screenFullRvWidth = mBinding.consLl.measuredWidth
        val screenFullRvParams =
            mBinding.consLl.layoutParams as FrameLayout.LayoutParams
        screenFullRvParams.marginEnd = -screenFullRvWidth
        mBinding.consLl.layoutParams = screenFullRvParams
        if (list.isNotEmpty())
            startAnim(list)
    }

    /**
     * Door-panel layout: toolbar, bottom-left group, function column, option list and pet column
     * slide out by their own measured size, while consLl slides in to marginEnd 0. For example, a
     * toolbar with measuredHeight 150 at topMargin 0 animates from 0 to -150.
     */
    internal fun doorControllerAnim() {
        animSet.cancel()
        animSet.removeAllListeners()
        mBinding.xcVideo.showPlay(false)
        val list = mutableListOf<Animator>()
        var toolBarAnimator: ValueAnimator
        val top = mBinding.screenFullToolbar.layoutParams as? MarginLayoutParams
        val topY = top?.topMargin ?: 0
        val topHeight = -mBinding.screenFullToolbar.measuredHeight
        if (topY > topHeight) {
            toolBarAnimator = ValueAnimator.ofInt(topY, topHeight)
            toolBarAnimator.addUpdateListener(barAnimator)
            list.add(toolBarAnimator)
        }

        val leftAnimator: ValueAnimator
        val bottom = mBinding.screenFullLeftBottom.layoutParams as? MarginLayoutParams
        val bottomY = bottom?.bottomMargin ?: 0
        val bottomHeight = -mBinding.screenFullLeftBottom.measuredHeight
        if (bottomY > bottomHeight) {
            leftAnimator = ValueAnimator.ofInt(bottomY, bottomHeight)
            leftAnimator.addUpdateListener(this.leftAnimator)
            list.add(leftAnimator)
        }

        val funcAnimator: ValueAnimator
        val marginEnd = mBinding.screenFullFunction.marginEnd
        val funcWidth = -mBinding.screenFullFunction.measuredWidth
        if (marginEnd > funcWidth) {
            funcAnimator = ValueAnimator.ofInt(marginEnd, funcWidth)
            funcAnimator.addUpdateListener(this.funcAnimator)
            list.add(funcAnimator)
        }

        val rvContainerAnimator: ValueAnimator
        val screenFullRvContainerMarginEnd =
            mBinding.screenFullRvContainer.marginEnd
        val screenFullRvContainerWidth = -mBinding.screenFullRvContainer.measuredWidth
        if (screenFullRvContainerMarginEnd > screenFullRvContainerWidth) {
            rvContainerAnimator =
                ValueAnimator.ofInt(screenFullRvContainerMarginEnd, screenFullRvContainerWidth)
            rvContainerAnimator.addUpdateListener(rvAnimator)
            list.add(rvContainerAnimator)
        }

        val openAnimator: ValueAnimator
        val screenFullRvMarginEnd = mBinding.consLl.marginEnd
        val screenFullRvWidth = mBinding.consLl.measuredWidth
        if (screenFullRvMarginEnd < 0) {
            openAnimator = ValueAnimator.ofInt(screenFullRvMarginEnd, 0)
            openAnimator.addUpdateListener(this.openAnimator)
            list.add(openAnimator)
        }

        if (dogViewVis) {
            var dogAnimator: ValueAnimator
            var marginStart = mBinding.dogFunc.marginStart
            val fl27 = -mBinding.dogFunc.measuredWidth
            if (marginStart > fl27) {
                dogAnimator = ValueAnimator.ofInt(marginStart, fl27)
                dogAnimator.addUpdateListener(testAnimator)
                list.add(dogAnimator)
            }
        }
        if (list.isNotEmpty())
            startAnim(list)
    }

    /**
     * 打开配置
     */
    private fun configControllerAnim() {
        animSet.cancel()
        animSet.removeAllListeners()
        mBinding.xcVideo.showPlay(false)
        val list = mutableListOf<Animator>()
        var toolBarAnimator: ValueAnimator
        val top = mBinding.screenFullToolbar.layoutParams as? MarginLayoutParams
        val topY = top?.topMargin ?: 0
        val topHeight = -mBinding.screenFullToolbar.measuredHeight
        if (topY > topHeight) {
            toolBarAnimator = ValueAnimator.ofInt(topY, topHeight)
            toolBarAnimator.addUpdateListener(barAnimator)
            list.add(toolBarAnimator)
        }

        val leftAnimator: ValueAnimator
        val bottom = mBinding.screenFullLeftBottom.layoutParams as? MarginLayoutParams
        val bottomY = bottom?.bottomMargin ?: 0
        val bottomHeight = -mBinding.screenFullLeftBottom.measuredHeight
        if (bottomY > bottomHeight) {
            leftAnimator = ValueAnimator.ofInt(bottomY, bottomHeight)
            leftAnimator.addUpdateListener(this.leftAnimator)
            list.add(leftAnimator)
        }

        val funcAnimator: ValueAnimator
        val marginEnd = mBinding.screenFullFunction.marginEnd
        val funcWidth = -mBinding.screenFullFunction.measuredWidth
        if (marginEnd > funcWidth) {
            funcAnimator = ValueAnimator.ofInt(marginEnd, funcWidth)
            funcAnimator.addUpdateListener(this.funcAnimator)
            list.add(funcAnimator)
        }

        val rvContainerAnimator: ValueAnimator
        val screenFullRvContainerMarginEnd =
            mBinding.screenFullRvContainer.marginEnd
        val screenFullRvContainerWidth = mBinding.screenFullRvContainer.measuredWidth
        if (screenFullRvContainerMarginEnd < 0) {
            rvContainerAnimator =
                ValueAnimator.ofInt(screenFullRvContainerMarginEnd, 0)
            rvContainerAnimator.addUpdateListener(rvAnimator)
            list.add(rvContainerAnimator)
        }

        val openAnimator: ValueAnimator
        val screenFullRvMarginEnd = mBinding.consLl.marginEnd
        val screenFullRvWidth = -mBinding.consLl.measuredWidth
        if (screenFullRvMarginEnd > screenFullRvWidth) {
            openAnimator = ValueAnimator.ofInt(screenFullRvMarginEnd, screenFullRvWidth)
            openAnimator.addUpdateListener(this.openAnimator)
            list.add(openAnimator)
        }

        if (dogViewVis) {
            var dogAnimator: ValueAnimator
            var marginStart = mBinding.dogFunc.marginStart
            val marginStart2 = -mBinding.dogFunc.measuredWidth
            if (marginStart > marginStart2) {
                dogAnimator = ValueAnimator.ofInt(marginStart, marginStart2)
                dogAnimator.addUpdateListener(testAnimator)
                list.add(dogAnimator)
            }
        }
        if (list.isNotEmpty())
            startAnim(list)
    }

    /**
     * Hides everything: every bar, the option list, the door panel and the pet column move to
     * minus their measured size. The door handlers, the auto-hide and item clicks all use it.
     */
    private fun applyControllerAnim() {
        animSet.cancel()
        animSet.removeAllListeners()
        mBinding.xcVideo.showPlay(false)
        val list = mutableListOf<Animator>()
        var toolBarAnimator: ValueAnimator
        var top = mBinding.screenFullToolbar.layoutParams as? MarginLayoutParams
        val topY = top?.topMargin ?: 0
        val topHeight = -mBinding.screenFullToolbar.measuredHeight
        if (topY > topHeight) {
            toolBarAnimator = ValueAnimator.ofInt(topY, topHeight)
            toolBarAnimator.addUpdateListener(barAnimator)
            list.add(toolBarAnimator)
        }

        var leftAnimator: ValueAnimator
        var bottom = mBinding.screenFullLeftBottom.layoutParams as? MarginLayoutParams
        val bottomY = bottom?.bottomMargin ?: 0
        val bottomHeight = -mBinding.screenFullLeftBottom.measuredHeight
        if (bottomY > bottomHeight) {
            leftAnimator = ValueAnimator.ofInt(bottomY, bottomHeight)
            leftAnimator.addUpdateListener(this.leftAnimator)
            list.add(leftAnimator)
        }

        var funcAnimator: ValueAnimator
        val marginEnd = mBinding.screenFullFunction.marginEnd
        val funcWidth = -mBinding.screenFullFunction.measuredWidth
        if (marginEnd > funcWidth) {
            funcAnimator = ValueAnimator.ofInt(marginEnd, funcWidth)
            funcAnimator.addUpdateListener(this.funcAnimator)
            list.add(funcAnimator)
        }

        var rvContainerAnimator: ValueAnimator
        val screenFullRvContainerMarginEnd =
            mBinding.screenFullRvContainer.marginEnd
        val screenFullRvContainerWidth = -mBinding.screenFullRvContainer.measuredWidth
        if (screenFullRvContainerMarginEnd > screenFullRvContainerWidth) {
            rvContainerAnimator =
                ValueAnimator.ofInt(screenFullRvContainerMarginEnd, screenFullRvContainerWidth)
            rvContainerAnimator.addUpdateListener(rvAnimator)
            list.add(rvContainerAnimator)
        }

        var openAnimator: ValueAnimator
        val screenFullRvMarginEnd = mBinding.consLl.marginEnd
        val screenFullRvWidth = -mBinding.consLl.measuredWidth
        if (screenFullRvMarginEnd > screenFullRvWidth) {
            openAnimator = ValueAnimator.ofInt(screenFullRvMarginEnd, screenFullRvWidth)
            openAnimator.addUpdateListener(this.openAnimator)
            list.add(openAnimator)
        }

        if (dogViewVis) {
            var dogAnimator: ValueAnimator
            var marginStart = mBinding.dogFunc.marginStart
            val marginStart2 = -mBinding.dogFunc.measuredWidth
            if (marginStart > marginStart2) {
                dogAnimator = ValueAnimator.ofInt(marginStart, marginStart2)
                dogAnimator.addUpdateListener(testAnimator)
                list.add(dogAnimator)
            }
        }
        if (list.isNotEmpty())
            startAnim(list)
    }

    /**
     * When not fullscreen, a tap only reports true to clickToOuter and shows the play control, and
     * sendMsg later reports false. In fullscreen, a tap hides the shown bars and cancels the
     * auto-hide, or brings hidden bars back and starts a new countdown.
     */
    private fun handleFunIcon() {
        if (screen != SCREEN_FULLSCREEN) {
            clickToOuter.invoke(true)
            mBinding.xcVideo.checkPlayVis(true)
        } else {
            if (show) {
                mHandler.removeCallbacksAndMessages(null)
                applyControllerAnim()
                function = -1
                show = false
            } else {
                sendMsg()
                startControllerAnim()
                show = true
            }
        }
    }

    /**
     * A response with an empty unlockValue only shows a toast; otherwise a device list request
     * follows, asking for page 1 with Int.MAX_VALUE as the page size.
     */
    internal fun unlockGet() {
        RpcManager.getInstance().unlockGet(
            UserCache.INSTANCE.accessToken,
            UnlockGetRefreshListener(this, MyApp.app),
            object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    if (t.unlockValue.isEmpty()) {
                        val context = this@XCVideoPlayer.context
                        context.showToast(context.string(R.string.please_set_one_open_pwd))
                    } else {
                        RpcManager.getInstance().deviceList(
                            UserCache.INSTANCE.accessToken,
                            1,
                            Int.MAX_VALUE,
                            0,
                            0,
                            UnlockGetOnNextRefreshListener(this@XCVideoPlayer, MyApp.app),
                            UnlockGetSubscriber(this@XCVideoPlayer)
                        )
                    }
                }
            })
    }

    /**
     * Climbs from cur toward rootView, hiding (GONE) every sibling at each level and recursing
     * into the parent when it meets cur. It stops at rootView; with rootView null, only the direct
     * parent's other children are hidden. Each parent on the way must be a ViewGroup or the cast
     * throws.
     */
    private fun hideAllView(vp: ViewGroup, cur: View?) {
        val childCount = vp.childCount
        for (i in 0 until childCount) {
            val childAt = vp.getChildAt(i)
            if (childAt != cur) {
                childAt.setVisibility(View.GONE)
            } else {
                if (this.rootView != null && vp != this.rootView) {
                    val parent = vp.parent as ViewGroup
                    hideAllView(parent, vp)
                }
            }
        }
    }

    /**
     * The mirror of hideAllView: it sets every sibling on the path to VISIBLE, whatever visibility
     * it had before fullscreen.
     */
    private fun showAllView(vp: ViewGroup, cur: View?) {
        val childCount = vp.childCount
        for (i in 0 until childCount) {
            val childAt = vp.getChildAt(i)
            if (childAt != cur) {
                childAt.setVisibility(View.VISIBLE)
            } else {
                if (this.rootView != null && vp != this.rootView) {
                    val parent = vp.parent as ViewGroup
                    showAllView(parent, vp)
                }
            }
        }
    }

    /**
     * Does nothing if already fullscreen. The layout params must be ConstraintLayout.LayoutParams:
     * the dimension ratio is cleared and both sizes set to MATCH_PARENT. hide removes the overturn
     * button from its container, and nothing in this class adds it back. The ratio goes only to
     * xcVideo, not to the saved ratio field.
     */
    fun gotoScreenFullscreen(ratio: String = "16:9", hide: Boolean = false, overlay: Boolean = true) {
        if (screen == SCREEN_FULLSCREEN) return

        if (hide) {
            mBinding.screenFullFunction.removeView(mBinding.screenFullOverturn)
        }
        mBinding.xcVideo.fullScreen(ratio)
        val dimenLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        dimenLayoutParams.dimensionRatio = null
        dimenLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        dimenLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = dimenLayoutParams
        val parent = parent as ViewGroup
        hideAllView(parent, this)
        screenCorrection.invoke(true)
        // overlay decides whether the video surface is drawn in the media overlay layer in
        // fullscreen; gotoScreenNormal always resets it to false.
        video?.setZOrderMediaOverlay(overlay)
        setGroupVis(true)
        mBinding.xcVideo.changePlaySize(true)
        screen = SCREEN_FULLSCREEN
        VideoUtil.hideSystemUI(context)
        VideoUtil.hideStatusBar(context)
        VideoUtil.setRequestedOrientation(context, FULLSCREEN_ORIENTATION)
        // Starts the five-second countdown, so the controls that just appeared hide themselves if
        // there is no further input.
        sendMsg()
        full.invoke(true)
    }

    fun verticalAdjust(ratio: String = "9:16") {
        mBinding.xcVideo.verticalAdjust(ratio)
    }

    private fun setGroupVis(vis: Boolean) {
        mBinding.screenFullToolbar.setVisibility(if (vis) View.VISIBLE else View.INVISIBLE)
        mBinding.screenFullFunction.setVisibility(if (vis) View.VISIBLE else View.INVISIBLE)
        mBinding.screenFullLeftBottom.setVisibility(if (vis) View.VISIBLE else View.INVISIBLE)
        if (dogViewVis) mBinding.dogFunc.setVisibility(if (vis) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Each call cancels the pending hide and posts a new one, so the five seconds count from the
     * latest call. When it fires outside fullscreen (screen 0 or -1), it reports false to
     * clickToOuter and hides the play control; in fullscreen it hides the bars only if show is
     * true.
     */
    fun sendMsg() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            if (this@XCVideoPlayer.screen == 0 || this@XCVideoPlayer.screen == -1) {
                clickToOuter.invoke(false)
                mBinding.xcVideo.checkPlayVis(false)
                return@postDelayed
            }
            if (show) {
                applyControllerAnim()
                show = false
            }
        }, 5000)
    }

    /**
     * Returns early only when already normal, so it also runs from the initial -1. If the bars
     * were shown, the groups go INVISIBLE and the list and door panels are placed off-screen, with
     * show left true for the next fullscreen.
     */
    fun gotoScreenNormal() {
        if (screen == SCREEN_NORMAL) return

        if (functionOpen) {
            setVisibility(false)
        }
        mBinding.xcVideo.fullNormal()
        if (show) {
            setGroupVis(false)
            val screenFullRvWidth = -mBinding.screenFullRvContainer.measuredWidth
            val screenFullRvParams =
                mBinding.screenFullRvContainer.layoutParams as FrameLayout.LayoutParams
            screenFullRvParams.marginEnd = screenFullRvWidth
            mBinding.screenFullRvContainer.layoutParams = screenFullRvParams

            val open = -mBinding.consLl.measuredWidth
            val screenFullOpen = mBinding.consLl.layoutParams as FrameLayout.LayoutParams
            screenFullOpen.marginEnd = open
            mBinding.consLl.layoutParams = screenFullOpen

            show = true
        }
        mBinding.xcVideo.changePlaySize(false)
        mBinding.screenFullToggle.setImageResource(R.drawable.screen_full_toggle_icon)
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        // With height 0 and the "h," prefix, ConstraintLayout works out the height from the width,
        // e.g. "h,16:9" at width 1080 gives height 607.
        layoutParams.dimensionRatio = "h,$ratio"
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = 0
        this.layoutParams = layoutParams
        val parent = parent as ViewGroup
        showAllView(parent, this)
        screenCorrection.invoke(false)
        video?.setZOrderMediaOverlay(false)
        screen = SCREEN_NORMAL
        VideoUtil.showStatusBar(context)
        VideoUtil.showSystemUI(context)
        VideoUtil.setRequestedOrientation(context, NORMAL_ORIENTATION)
        full.invoke(false)
    }

    fun setZOrderMediaOverlay(overlay: Boolean) {
        video?.setZOrderMediaOverlay(overlay)
    }

    /**
     * Overload of View.setVisibility taking a Boolean; it shows or hides the secondary buttons and
     * sets the toggle icon to match.
     */
    fun setVisibility(v: Boolean) {
        val vis = if (v) View.VISIBLE else View.INVISIBLE
        mBinding.screenFullRecord.setVisibility(vis)
        mBinding.screenFullScreenshot.setVisibility(vis)
        mBinding.screenFullResolution.setVisibility(vis)
        mBinding.screenFullVoice.setVisibility(vis)
        mBinding.screenFullOverturn.setVisibility(vis)
        // The type button follows the toggle only when panoramic is forced or the render tag holds
        // true; otherwise it keeps its visibility in both directions.
        if (mandatoryPanoramic) {
            mBinding.screenFullType.setVisibility(vis)
        } else (mBinding.screenFullType.tag is Boolean && mBinding.screenFullType.tag as Boolean).apply {
            if (this) {
                mBinding.screenFullType.setVisibility(vis)
            }
        }
        if (v) {
            mBinding.screenFullToggle.setImageResource(R.drawable.screen_full_toggle_line_icon)
        } else {
            mBinding.screenFullToggle.setImageResource(R.drawable.screen_full_toggle_icon)
        }
    }

    fun isScreenFull() = this.screen == SCREEN_FULLSCREEN
    /**
     * Gives Java callers a getter named isScreenFullKt, since the plain name is already taken by
     * the method.
     */
    @get:JvmName("isScreenFullKt") val isScreenFull: Boolean get() = isScreenFull()

    fun initDecode(type: Int, render: Int = 0) {
        video?.initDecode(type, render)
        checkVideoType(render)
    }

    /**
     * The tag stores whether the render mode is non-zero; setVisibility and isPanoramic read it.
     * For example, render 0 stores false and render 2 stores true.
     */
    private fun checkVideoType(render: Int) {
        mBinding.screenFullType.setTag(render != 0)
    }

    fun setVideoIsPanoramic() {
        mandatoryPanoramic = true
    }

    fun startVideo(frame: ByteArray, keyFrame: Int) {
        video?.playVideoFrameCodec(frame, keyFrame)
    }

    fun startAudio(audioFormat: Int, sampleRate: Int, channelCount: Int, deep: Int) {
        video?.startAudioPlayer(audioFormat, sampleRate, channelCount, deep)
    }

    fun playAudioFrame(frame: ByteArray) {
        video?.playAudioFrame(frame)
    }

    /**
     * Pauses video and then audio on the given channel through Ipc; the decoder and player are
     * left as they are.
     */
    fun stop(channel: Int) {
        Log.e("视频接口调用顺序", "video stop")
        Ipc.INSTANCE.videoPause(channel, VideoPauseSubscriber())
        Ipc.INSTANCE.audioPause(channel, AudioPauseSubscriber())
    }

    fun pauseAudio() {
        video?.pauseAudioPlayer()
    }

    fun hideSystemUI() {
        if (screen == SCREEN_FULLSCREEN) VideoUtil.hideNavigation(context)

    }

    fun askNetEnd(mute: Boolean) {
        mBinding.screenFullVoice.play(mute)
    }

    fun setQos(qos: String?) {
        mBinding.screenFullResolution.setText(qos)
    }

    fun showVideoType() {
        // With one type or none there is nothing to choose, so the list is not opened.
        if (videoTypes.size <= 1) return
        checkAdapter()
        mAdapter?.setNewData(videoTypes)
        configControllerAnim()
    }

    fun showConfig(res: MutableList<VideoConfig>) {
        if (res.size <= 1) return
        checkAdapter()
        mAdapter?.setNewData(res)
        configControllerAnim()
    }

    /**
     * Builds six entries with codes 1 to 6, each labelled with the resource string followed by its
     * number, and opens them in the option list.
     */
    fun showDogTrajectory() {
        val res = mutableListOf<VideoConfig>()
        for (i in 1..6) {
            val string = context.string(R.string.pet_device_track) + "$i"
            res.add(VideoConfig(string, i, false))
        }
        checkAdapter()
        mAdapter?.setNewData(res)
        configControllerAnim()
    }

    fun showDogAudio() {
        val res = mutableListOf<VideoConfig>()
        for (i in 1..6) {
            val string = context.string(R.string.pet_device_voice) + "$i"
            res.add(VideoConfig(string, i, false))
        }
        checkAdapter()
        mAdapter?.setNewData(res)
        configControllerAnim()
    }

    /**
     * Speed entries use codes 1, 3 and 5, and the item click passes these to makeDog as they are.
     */
    fun showDogSpeed() {
        val res = mutableListOf<VideoConfig>()
        val string1 = context.string(R.string.pet_device_slow)
        val string2 = context.string(R.string.pet_device_middle)
        val string3 = context.string(R.string.pet_device_fast)
        res.add(VideoConfig(string1, 1, false))
        res.add(VideoConfig(string2, 3, false))
        res.add(VideoConfig(string3, 5, false))
        checkAdapter()
        mAdapter?.setNewData(res)
        configControllerAnim()
    }

    /**
     * Creates the adapter, layout manager and divider only once, so repeated list opens do not add
     * more dividers or listeners. Dividers are inset 12dp on each side, e.g. 36 px at density 3.
     */
    private fun checkAdapter() {
        if (mAdapter == null) {
            mAdapter = VideoConfigAdapter(R.layout.item_video_config, mutableListOf())

            mBinding.screenFullRv.layoutManager = LinearLayoutManager(context)
            mBinding.screenFullRv.addItemDecoration(
                DividerDecoration(
                    lPadding = MyApp.app.resources.displayMetrics.density.times(12).plus(0.5f).toInt(),
                    rPadding = MyApp.app.resources.displayMetrics.density.times(12).plus(0.5f).toInt(),
                    color = context.color(R.color.background_white)
                )
            )
            mBinding.screenFullRv.adapter = mAdapter
            mAdapter!!.setOnItemClickListener { _, _, position ->
                val item = mAdapter!!.getItem(position)!!
                // A click on the already checked entry does nothing, and the list stays open.
                if (item.checked) return@setOnItemClickListener
                when (function) {
                    FUNCTION_OVERTURN -> overturn.invoke(item.code)
                    FUNCTION_RESOLUTION -> resolution.invoke(item.code)
                    FUNCTION_VIDEO_TYPE -> {
                        setVideoType(item.code)
                        videoType?.invoke(item.code)
                    }

                    // Passes the literal 5, which matches FUNCTION_DOG_TRAJECTORY.
                    FUNCTION_DOG_TRAJECTORY -> {
                        makeDog(5, item.code)

                    }
                    FUNCTION_DOG_AUDIO -> {
                        makeDog(FUNCTION_DOG_AUDIO, item.code)
                    }
                    FUNCTION_DOG_SPEED -> {
                        makeDog(FUNCTION_DOG_SPEED, item.code)
                    }
                    else -> {}
                }
                // Any unchecked item click ends by hiding all panels, including for the else
                // branch.
                applyControllerAnim()
            }
        }
    }

    /**
     * A true argument here and in setTalkImgEnable shows the same enabled icon; only the false
     * icons differ.
     */
    fun setTalkImg(end: Boolean) {
        if (end) {
            mBinding.screenFullTalk.setImageResource(R.drawable.screen_full_talk_enable_icon)
        } else {
            mBinding.screenFullTalk.setImageResource(R.drawable.screen_full_talk_hang_up_icon)
        }
    }

    fun setTalkImgEnable(enable: Boolean) {
        if (enable) {
            mBinding.screenFullTalk.setImageResource(R.drawable.screen_full_talk_enable_icon)
        } else {
            mBinding.screenFullTalk.setImageResource(R.drawable.screen_full_talk_disenable_icon)
        }
    }


    fun getBitmap(did: String?) {
        video?.saveImage(did ?: "")
    }

    fun setSpeed(speed: String?) {
        mBinding.screenFullSpeed.setText(speed)
    }

    fun resetMuteView() {
        mBinding.screenFullVoice.resetView()
    }

    /**
     * Asks for a cover image only when the state is SUCCESS; a null did is sent as an empty
     * string.
     */
    fun getCover(state: VideoState?, did: String?, channel: Int = 0) {
        if (state == VideoState.SUCCESS) {
            video?.getCover(did ?: "", channel)
        }
    }

    /**
     * A battery of 0 hides both images. Otherwise the outer image shows only when batteryOut is
     * true, with the white icon from 70 upward, e.g. 70 is white and 69 is not.
     */
    fun setBatteryImage(batteryRes: Int, battery: Int, batteryOut: Boolean) {
        mBinding.screenFullBattery.setImageResource(batteryRes)
        if (battery == 0) {
            mBinding.screenFullBattery.setVisibility(View.GONE)
            mBinding.screenFullBatteryOuter.setVisibility(View.GONE)
        } else {
            if (batteryOut) {
                if (battery >= 70) {
                    mBinding.screenFullBatteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                } else {
                    mBinding.screenFullBatteryOuter.setImageResource(R.drawable.electricity_power_icon)
                }
                mBinding.screenFullBatteryOuter.setVisibility(View.VISIBLE)
            } else {
                mBinding.screenFullBatteryOuter.setVisibility(View.GONE)
            }
            mBinding.screenFullBattery.setVisibility(View.VISIBLE)
        }
    }

    fun setNetImage(netRes: Int) {
        mBinding.screenFullSignal.setImageResource(netRes)
    }

    fun setRecordImg(start: Boolean) {
        if (start) {
            mBinding.screenFullRecord.setImageResource(R.drawable.screen_video_recording_icon)
            mBinding.screenFullRecordMp4.setVisibility(View.VISIBLE)
        } else {
            mBinding.screenFullRecord.setImageResource(R.drawable.screen_video_record_icon)
            mBinding.screenFullRecordMp4.setVisibility(View.GONE)
        }
    }

    fun changeRender(render: Int) {
        video?.changeRender(render)
        checkVideoType(render)
    }

    fun setRecordTimeText(time: String) {
        mBinding.screenFullRecordMp4.setRecordTimeText(time)
    }

    fun setVoiceClick(can: Boolean) {
        mBinding.screenFullVoice.setClickListener(can)
    }

    fun release() {
        video?.release()
    }

    fun setTitle(title: String?) {
        mBinding.screenFullDeviceType.setText(title)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        video?.onResume()
    }

    fun saveRatio(ratio: String) {
        this.ratio = ratio
    }

    /**
     * Maps 1 to Local, 2 to Ptz and any other value to None.
     */
    fun setScale(state: Int) {
        video?.setScale(
            when (state) {
                1 -> {
                    XCVideoView.ScaleGestures.Local
                }
                2 -> {
                    XCVideoView.ScaleGestures.Ptz
                }
                else -> {
                    XCVideoView.ScaleGestures.None
                }
            }
        )
    }

    fun setPtz(b: Boolean) {
        video?.setPtzControl(b)
    }


    fun configNetwork() {
        mBinding.xcVideo.configNetwork()
    }

    /**
     * Loading, error and pause hide the bottom-left group and function column; only playSuccess
     * shows them again, and only in fullscreen.
     */
    fun playLoad(tip: String = "") {
        mBinding.screenFullLeftBottom.setVisibility(View.INVISIBLE)
        mBinding.screenFullFunction.setVisibility(View.INVISIBLE)
        mBinding.xcVideo.playLoad(tip)
    }


    fun playError() {
        mBinding.screenFullLeftBottom.setVisibility(View.INVISIBLE)
        mBinding.screenFullFunction.setVisibility(View.INVISIBLE)
        mBinding.xcVideo.playError()
    }

    fun playStop() {
        mBinding.xcVideo.playStop()
    }

    fun playSuccess() {
        if (isScreenFull()) {
            mBinding.screenFullLeftBottom.setVisibility(View.VISIBLE)
            mBinding.screenFullFunction.setVisibility(View.VISIBLE)
        }
        mBinding.xcVideo.playSuccess()
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setScreenFullOpenDoorVis(vis: Int) {
        mBinding.screenFullOpenDoor.setVisibility(vis)
    }

    fun hidScreenFullLeftBottom() {
        mBinding.screenFullOpenDoor.setVisibility(View.GONE)
        mBinding.screenFullTalk.setVisibility(View.GONE)
    }

    fun setPrivateMode(vis: Boolean) {
        mBinding.xcVideo.setPrivateMode(vis)
    }

    /**
     * True if the render tag is true or panoramic mode was forced; a missing or non-Boolean tag
     * counts as false.
     */
    fun isPanoramic(): Boolean {
        val tag = (mBinding.screenFullType.tag as? Boolean ?: false)
        return tag or mandatoryPanoramic
    }

    /**
     * Marks as checked only the entries whose code equals type, so a code missing from the list
     * leaves none checked.
     */
    fun setVideoType(type: Int) {
        video?.setRenderType(type)
        videoTypes.forEach {
            it.checked = it.code == type
        }
    }

    fun pause() {
        mBinding.screenFullLeftBottom.setVisibility(View.INVISIBLE)
        mBinding.screenFullFunction.setVisibility(View.INVISIBLE)
        mBinding.xcVideo.pause()
    }

    fun setAutoPlay(share: Boolean) {
        mBinding.xcVideo.setAutoPlay(share)
    }

    /**
     * Removes the overturn, voice and resolution buttons from their container; nothing in this
     * class puts them back.
     */
    fun keepRecordAndShot() {
        mBinding.screenFullFunction.removeView(mBinding.screenFullOverturn)
        mBinding.screenFullFunction.removeView(mBinding.screenFullVoice)
        mBinding.screenFullFunction.removeView(mBinding.screenFullResolution)
    }

    fun setTryAgainText(top: String, bottom: String) {
        mBinding.xcVideo.setTryAgainText(top, bottom)
    }


    /**
     * Cancelling here ends any running pet request, and later launches are cancelled as soon as
     * they start.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancel()
    }

    fun addVideoView(view: View) {
        mBinding.thumbnailVideo.addView(view)
    }

    fun removeVideoView(view: View) {
        mBinding.thumbnailVideo.removeView(view)
    }


    /**
     * Declared after the init block, so it does not exist while init runs. Code 1 starts out
     * checked, and setVideoType moves the check.
     */
    val videoTypes = mutableListOf(
        VideoConfig(context.string(R.string.panorama_spherical), 1, true),
        VideoConfig(context.string(R.string.panorama_binary_screen), 2),
        VideoConfig(context.string(R.string.panorama_quad_screen), 3),
        VideoConfig(context.string(R.string.panorama_wide_screen), 4),
        VideoConfig(context.string(R.string.panorama_planet), 5)
    )
    @JvmName("getVideoTypesKt") fun getVideoTypes(): MutableList<VideoConfig> = videoTypes

    /**
     * Replaces the contents in place, so the list reference returned by getVideoTypes stays valid.
     */
    fun resetVideoType(configs: MutableList<VideoConfig>) {
        this.videoTypes.clear()
        this.videoTypes.addAll(configs)
    }

    fun setDetect(axis: List<Int>) {
        video?.setDetect(axis)
    }

    fun setRotate(rotate: Int) {
        video?.setRotate(rotate)
    }

    fun showWatermarking(osd: Int) {
        video?.showWatermarking(osd)
    }

    fun hideDefaultBg() {
        mBinding.xcVideo.hideDefaultBg()
    }
    fun showDefaultBg() {
        mBinding.xcVideo.showDefaultBg()
    }
}
