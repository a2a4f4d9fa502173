/*
 * Drives a two-stream camera screen. Channel 1 is left to the base IPC activity, and packets from
 * any other channel are decoded into a panoramic view with its own play state, MP4 recorder and
 * detection boxes. Lifecycle and network hooks from the base class are overridden to copy each
 * state change into mViewModel.secondState, and an observer turns that LiveData into calls on the
 * panoramic view through setVideoState. setNextSelected enables the bottom controls from
 * connection, privacy, mic and speaker flags and fills the "more" panel once, which
 * IpcBottomAnimator slides in and out by animating its top margin. The activity also registers
 * itself as the EapilRenderSDK callback, whose events are only logged.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bradalia.lib.util.showToast
import com.eapil.lib.EapilRenderSDK
import com.eapil.lib.EapilSDKCallback
import com.google.android.flexbox.FlexboxLayout
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPanoramicIpcBinding
import com.xc.august.smart.entries.ExtJson
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.setDoubleClickListener
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.PanoramicIpcViewModel

/**
 * Rendering events from EapilRenderSDK arrive here because onCreate registers this instance; every
 * callback below only writes a log line.
 */
class PanoramicIpcActivity :
    BaseIPCActivity<ActivityPanoramicIpcBinding, PanoramicIpcViewModel>(),
    EapilSDKCallback {

    /**
     * Stays null until the first global layout of ipcBottom measures its height, so taps on the
     * more-functions buttons before then do nothing because of the safe calls.
     */
    var animator: IpcBottomAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pushChannelData does no extra work for packets whose avChannel equals this value, so
        // with 1 here only packets from other channels reach the panoramic view.
        mViewModel.channel = 1
        EapilRenderSDK.getInstace().setEapilRenderSDKCallback(this)
    }

    /**
     * Forwards the same audio format, rate and track count to the second recorder, so both MP4
     * recorders get identical audio parameters.
     */
    override fun initMp4Param(audioFormat: Int, rate: Int, track: Int) {
        super.initMp4Param(audioFormat, rate, track)
        mViewModel.mp4Record2.initParams(audioFormat, rate, track)
    }

    /**
     * configNetwork, setPlayFail and disconnect each copy the base state change into secondState,
     * which the observer in initObserve hands to setVideoState so the panoramic view matches the
     * main player.
     */
    override fun configNetwork() {
        super.configNetwork()
        mViewModel.secondState.value = VideoState.CONFIG
    }

    override fun setPlayFail() {
        super.setPlayFail()
        mViewModel.secondState.value = VideoState.FAIL
    }

    override fun disconnect() {
        super.disconnect()
        mViewModel.secondState.value = VideoState.FAIL
    }

    /**
     * Stops both recordings: the base one through super and the panoramic one held in mp4Record2.
     */
    override fun stopRecordVideo() {
        super.stopRecordVideo()
        mViewModel.mp4Record2.stopRecord()
    }

    override fun initView() {
        setToolbar(mBinding.toolbar)
        setVideoPlayer(mBinding.videoPlayer)
        setVideoResolutionText(mBinding.videoResolutionText)
        setVideoDownSpeed(mBinding.videoDownSpeed)
        setIpcServiceReceive(mBinding.ipcServiceReceive)
        setVideoFullScreen(mBinding.videoFullScreen)
        setWifiSignal(mBinding.wifiSignal)
        setBattery(mBinding.battery)
        setBatteryOuter(mBinding.batteryOuter)
        setVideoResolution(mBinding.videoResolution)
        setRecordMp4(mBinding.recordMp4)
    }

    override fun screenShotByNet() {
    }

    override fun recordMp4ByNet() {
    }

    override fun videoTalkHandle() {
        // Puts the talk button into its loading look before the base class starts the talk
        // session.
        mBinding.videoLl.load()
        super.videoTalkHandle()
    }

    override fun onResume() {
        super.onResume()
        // The second stream is resumed only when init_create is false, while onPause always pauses
        // it.
        if (!init_create) {
            mViewModel.secondVideoPlay()
        }
    }

    /**
     * Maps a VideoState onto the panoramic view. Private mode is switched off first, so every
     * state except PRIVATE clears it, and PRIVATE sets only the flag without changing the play
     * display; any other enum value leaves the view as it is.
     */
    fun setVideoState(it: VideoState) {
        mBinding.videoPanoramic.setPrivateMode(false)
        when (it) {
            VideoState.CONFIG -> {
                mBinding.videoPanoramic.configNetwork()
            }
            VideoState.LOAD -> {
                mBinding.videoPanoramic.playLoad()
            }
            VideoState.PAUSE -> {
                mBinding.videoPanoramic.pause()
            }
            VideoState.FAIL -> {
                mBinding.videoPanoramic.playError()
            }
            VideoState.SUCCESS -> {
                mBinding.videoPanoramic.playSuccess()
            }
            VideoState.PRIVATE -> {
                mBinding.videoPanoramic.setPrivateMode(true)
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        mViewModel.secondVideoPause()
    }

    override fun initObserve() {
        super.initObserve()
        // Each new second-stream info reinitializes the panoramic decoder with its format and
        // render settings before frames are fed to it through startVideo.
        mViewModel.secondVideoInfo.observe(this) {
            mBinding.videoPanoramic.initDecode(it.format, it.render)
        }
        mViewModel.secondState.observe(this) {
            setVideoState(it)
        }
    }

    override fun initData() {
        super.initData()
        // Spherical mode is type 1 and wide screen is type 4. The same list goes to both views and
        // the player's choice is forwarded, so the two selectors stay in step.
        val list = mutableListOf(
            VideoConfig(this.string(R.string.panorama_spherical), 1, true),
            VideoConfig(this.string(R.string.panorama_wide_screen), 4)
        )
        mBinding.videoPanoramic.resetVideoType(list)
        mBinding.videoPlayer.resetVideoType(list)
        mBinding.videoPlayer.setVideoType {
            mBinding.videoPanoramic.setVideoType(it)
        }

        // The listener removes itself on the first layout pass, so the animator is built once from
        // the height measured then; later size changes of ipcBottom are not picked up.
        mBinding.ipcBottom.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBinding.ipcBottom.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = mBinding.ipcBottom.measuredHeight
                    animator = IpcBottomAnimator(height)
                }
            })
        mBinding.videoPanoramic.setObtain {
            obtainAgain()
        }
        mBinding.videoPanoramic.setJump {
            setNetwork(it)
        }
        mBinding.videoPanoramic.setSuccess {
            setVideoState(VideoState.SUCCESS)
        }

        // Opens the alert message list for this device; both extras are null when the device or
        // its bi is null.
        mBinding.doorBellMsg.setOnClickListener {
            val intent = Intent(this,AlertMessageActivity::class.java)
            intent.putExtra("did",mViewModel.device?.bi?.did)
            intent.putExtra("name",mViewModel.device?.name)
            startActivity(intent)
        }

        // Checks run in a fixed order, and the first failing one picks the toast: no SD card, then
        // no permission, then unsupported by the device, then not connected. The connected state
        // comes from sdCard.isSelected as set in setNextSelected.
        mBinding.sdCard.setOnClickListener {
            if (mViewModel.sd) {
                if (mViewModel.sdPermission()) {
                    if (mViewModel.isSdMsg()) {
                        if (mBinding.sdCard.isSelected) {
                            mViewModel.toSd()
                        } else {
                            showToast(this.string(R.string.ipc_3_9_not_conn))
                        }
                    } else {
                        showToast(this.string(R.string.not_support_function))
                    }
                } else {
                    showToast(this.string(R.string.no_permission))
                }
            } else {
                showToast(this.string(R.string.no_sd_detected))
            }
        }

        // Moves the panoramic view between its holder and the player. Android refuses to add a
        // view that still has a parent, so each branch removes it from the old container before
        // adding it to the new one. Entering correction also forces type 4, the wide-screen entry
        // from the list above.
        videoPlayer.setScreenCorrection {
            if (it) {
                mBinding.videoTemp.removeView(mBinding.videoPanoramic)
                mBinding.videoPlayer.addVideoView(mBinding.videoPanoramic)
                mBinding.videoPanoramic.setVideoType(4)
            } else {
                mBinding.videoPlayer.removeVideoView(mBinding.videoPanoramic)
                mBinding.videoTemp.addView(mBinding.videoPanoramic)
            }
        }

        // 静音
        mBinding.videoVoice.setL {
            mViewModel.checkAudio(it)
        }

        // 对讲
        mBinding.videoLl.setOnClickListener {
            // The talk button is selected only when setNextSelected saw a successful connection
            // with speaker support outside private mode; otherwise the tap only explains why talk
            // is unavailable.
            if (mBinding.videoLl.isSelected) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)) {
                    if (it == PermissionState.GRANTED) {
                        videoTalkHandle()
                    }
                }
            } else {
                if (mViewModel.success.value == VideoState.PRIVATE) {
                    showToast(this.string(R.string.new_ipc_privating))
                } else {
                    showToast(this.string(R.string.ipc_3_9_not_conn))
                }

            }
        }

        // 静音
        mBinding.videoVoiceOuter.setDoubleClickListener {
            mBinding.videoVoice.click()
        }

        // 录屏
        mBinding.videoRecordOuter.setDoubleClickListener {
            checkRecordTime()
        }

        // 拍摄
        mBinding.videoScreenshotOuter.setDoubleClickListener {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (it == PermissionState.GRANTED) {
                    screenShot()
                }
            }
        }

        // 相册
        mBinding.videoAlbum.setDoubleClickListener {
            toImages()
        }

        // 拦截更多功能面板的点击
        mBinding.ipcMoreRoot.setOnClickListener {  }

        // 更多功能
        mBinding.functionMore.setDoubleClickListener {
            // functionMore is selected only while the stream is up, so the panel cannot be opened
            // before a successful connection.
            if (it.isSelected) {
                animator?.start(mBinding.ipcMoreRoot)
            }
        }

        // 更多功能关闭
        mBinding.ipcMoreClose.setDoubleClickListener {
            animator?.close(mBinding.ipcMoreRoot)
        }

        // 隐私模式
        mBinding.privateModeSwitch.setDoubleClickListener {
            mViewModel.secretSet()
        }

        mBinding.videoPlayer.setVideoIsPanoramic()
    }

    override fun setRecordState(record: Boolean) {
        super.setRecordState(record)
        mBinding.videoRecord.setImageResource(if (record) R.drawable.video_recording_v2_icon else R.drawable.selector_video_record)
    }

    override fun obtainAgain() {
        mViewModel.secondState.value = VideoState.LOAD
        super.obtainAgain()
    }

    override fun pushExtJson(extJSON: String?, time: Long) {
        super.pushExtJson(extJSON, time)
    }

    /**
     * Sets the enabled look of each control from the flags. The SD button needs the stream or
     * private mode plus an SD card and permission. Talk needs success, speaker and no privacy;
     * voice needs success and mic; record, screenshot and more-functions need only success. The
     * control flag is not read here.
     */
    override fun setNextSelected(
        success: Boolean,
        private: Boolean,
        mic: Boolean,
        speaker: Boolean,
        control: Boolean
    ) {
        mBinding.sdCard.isSelected =
            (success || private) && mViewModel.sd && mViewModel.sdPermission()
        if (success && speaker && !private) {
            mBinding.videoLl.isSelected = true
            mBinding.videoLl.startTalk()
        } else {
            mBinding.videoLl.isSelected = false
            mBinding.videoLl.startTalk()
        }
        mBinding.videoVoiceOuter.isSelected = success && mic
        mBinding.videoVoice.setClickListener(success)
        mBinding.videoRecordOuter.isSelected = success
        mBinding.videoScreenshotOuter.isSelected = success
        mBinding.functionMore.isSelected = success

        if (private) {
            mBinding.privateModeImg.setImageResource(R.drawable.selector_ipc_private_open)
        } else {
            mBinding.privateModeImg.setImageResource(R.drawable.selector_ipc_private_close)
        }

        // The privacy switch stays usable while private, so the user can turn privacy back off
        // even though the stream is not playing.
        mBinding.privateModeSwitch.isSelected = success || private
        initMoreView()

        // Only the private case writes secondState here; leaving privacy relies on a later state
        // such as LOAD or SUCCESS to clear the flag in setVideoState.
        if (private) {
            mViewModel.secondState.value = VideoState.PRIVATE
        }
    }

    override fun setTalkState(talk: Boolean) {
        super.setTalkState(talk)
        if (talk) {
            if (mViewModel.success.value == VideoState.PRIVATE) {
                mBinding.videoLl.startTalk()
            } else {
                mBinding.videoLl.startTalk()
            }
        } else {
            mBinding.videoLl.stopTalk()
        }
    }

    /**
     * Fills the more-functions grid once, because the early return stops later calls from adding
     * duplicates. Each item is a third of the grid's measured width and height, so a 900 by 600
     * grid gives 300 by 200 items. If the grid has not been measured yet, the items get zero size.
     */
    private fun initMoreView() {
        if (mBinding.ipcFlex.childCount>0) return
        val layoutParams = FlexboxLayout.LayoutParams(
            mBinding.ipcFlex.measuredWidth / 3,
            mBinding.ipcFlex.measuredHeight / 3
        )

        val controlPermission = mViewModel.controlPermission()
        // Without control permission homeState is true, which hides the guarding item. With
        // permission the item shows unless motionzones is exactly 0; a null config or value makes
        // the comparison false, so the item is shown.
        val homeState =
            if (controlPermission) mViewModel.config?.mconf?.get(0)?.conf?.motionzones == 0 else true

        if (controlPermission) {
            if (!homeState) {
                var view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_home)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = this.string(R.string.care_home)
                view.setOnClickListener {
                    val intent = Intent(this, GuardingModeActivity::class.java)
                    intent.putExtra("device", mViewModel.device)
                    // The current motion zone value is passed on, falling back to 0 when the
                    // config is missing.
                    val int = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                    intent.putExtra("motion", int)
                    startActivity(intent)
                }
                mBinding.ipcFlex.addView(view, layoutParams)
            }
        }

        // Same rule as above for cruise and psp: the item is hidden only when the value is exactly
        // 0, and shown when the config or value is absent.
        val cruiseHomeState = mViewModel.config?.mconf?.get(0)?.conf?.cruise == 0
        if (!cruiseHomeState) {
            var view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {
                FlutterPageRouter.sharedInstance().pushToCruisePage(this, mViewModel.device?.bi?.did)
            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_cruise)
            view.findViewById<TextView>(R.id.ipc_more_item_title).text = this.string(R.string.ipc_3_11_cruise_home)
            mBinding.ipcFlex.addView(view, layoutParams)
        }

        val pspHomeState = mViewModel.config?.mconf?.get(0)?.conf?.psp == 0
        if (!pspHomeState) {
            var view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {

            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_psp)
            view.findViewById<TextView>(R.id.ipc_more_item_title).text = this.string(R.string.ipc_3_11_psp_home)
            mBinding.ipcFlex.addView(view, layoutParams)
        }

        // The split-screen item exists only for panoramic players. It opens a picker over the
        // panoramic view's video types and applies the chosen one.
        if (mBinding.videoPlayer.isPanoramic()) {
            var view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {
                mViewModel.showVideoType(mBinding.videoPanoramic.videoTypes,supportFragmentManager){
                    mBinding.videoPanoramic.setVideoType(it)
                }
            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.au_split_screen)
            view.findViewById<TextView>(R.id.ipc_more_item_title).text = this.string(R.string.split_screen)
            mBinding.ipcFlex.addView(view, layoutParams)
        }
    }

    /**
     * The base class receives every packet; this override handles only video packets from channels
     * other than mViewModel.channel.
     */
    override fun pushChannelData(avPacket: AVPacket) {
        super.pushChannelData(avPacket)
        if (avPacket.avChannel != mViewModel.channel) {
            if (avPacket.isVideo) {
                val json = mViewModel.convertJson(avPacket.extJSON)
                val objs: List<ExtJson.Obj>? = json?.objs
                if (objs != null) {
                    for (obj in objs) {
                        // Objects of type 4 with exactly four axis values are passed to the
                        // panoramic view as detection boxes; other types or lengths are ignored.
                        if (obj.obj_type == 4) {
                            val axis = obj.axis
                            if (!axis.isNullOrEmpty() && axis.size == 4) {
                                mBinding.videoPanoramic.setDetect(axis)
                            }
                        }
                    }
                }
                mBinding.videoPanoramic.startVideo(avPacket.payload, avPacket.aviFrame)
                // Recording starts lazily. Once mp4 is set, the first video packet opens the file
                // through startRecord with the audio flag, format and device id, and each later
                // packet is appended with its timestamp widened to Long.
                if (mViewModel.mp4) {
                    if (mViewModel.mp4Record2.record) {
                        mViewModel.mp4Record2.writeVideoData(
                            avPacket.payload,
                            avPacket.aviFrame,
                            avPacket.timestamp.toLong()
                        )
                    } else {
                        mViewModel.mp4Record2.startRecord(
                            avPacket.payload,
                            mViewModel.hasAudio,
                            avPacket.avFormat,
                            avPacket.aviFrame,
                            avPacket.timestamp.toLong(),
                            mViewModel.did
                        )
                    }
                }
            }
        }
    }

    /**
     * A null flag means no speaker state is known, so the voice button returns to its default look
     * instead of showing on or off.
     */
    override fun setAudioState(openSpeak: Boolean?) {
        super.setAudioState(openSpeak)
        if (openSpeak==null){
            mBinding.videoVoice.resetView()
        }else{
            mBinding.videoVoice.play(openSpeak)
        }
    }

    /**
     * Captures a frame from the panoramic view under the device id, after the base class has taken
     * its own.
     */
    override fun secondGetBitmap() {
        super.secondGetBitmap()
        mBinding.videoPanoramic.getBitmap(mViewModel.did)
    }

    /**
     * Owners get the full settings page with the cloud flag, which is 0 when no config is loaded;
     * shared users get the reduced page without it. firmware.value must be set before this runs,
     * since the !! throws NullPointerException on null.
     */
    override fun goToSettingActivity() {
        if (mViewModel.own) {
            val intent = Intent(this, DeviceSettingActivity::class.java)
            intent.putExtra("device", mViewModel.device)
            intent.putExtra(
                "did",
                mViewModel.did
            )
            intent.putExtra(
                "cloud",
                mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0
            )
            intent.putExtra("upgrade", mViewModel.firmware.value!!)
            startActivity(intent)
        } else {
            val intent = Intent(this, DeviceSettingShareActivity::class.java)
            intent.putExtra("device", mViewModel.device)
            intent.putExtra(
                "did",
                mViewModel.did
            )
            intent.putExtra("upgrade", mViewModel.firmware.value!!)
            startActivity(intent)
        }
    }

    override fun overlay(): Boolean = false

    /**
     * Slides a panel vertically by animating its ConstraintLayout top margin between height and 0
     * over 180 ms; the view passed in must use ConstraintLayout.LayoutParams or the cast throws.
     * With height 600, start moves the margin from 600 to 0 and close moves it from 0 to 600.
     */
    class IpcBottomAnimator(val height: Int) {

        val startAnimator: ValueAnimator = ValueAnimator.ofInt(height, 0).apply {
            duration = 180
        }

        val endAnimator: ValueAnimator = ValueAnimator.ofInt(0, height).apply {
            duration = 180
        }

        fun start(view: View) {
            // Listeners are attached on every call and removed when the animation ends, so
            // listeners from one finished slide do not pile up on the next call.
            startAnimator.addUpdateListener {
                val int = it.animatedValue as Int
                (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = int
                    view.layoutParams = this
                }
            }
            startAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The panel becomes visible as the slide begins, so it is seen moving in from
                    // below instead of appearing at the end.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    startAnimator.removeAllListeners()
                    startAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            startAnimator.start()
        }

        fun close(view: View) {
            endAnimator.addUpdateListener {
                val int = it.animatedValue as Int
                (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = int
                    view.layoutParams = this
                }
            }
            endAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The panel is hidden only after the margin reaches height, so it is seen
                    // sliding out before it goes.
                    view.visibility = View.GONE
                    endAnimator.removeAllListeners()
                    endAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            endAnimator.start()
        }

    }

    override fun onAuthSuccess() {
        Log.e("Panoramic","onAuthSuccess")
    }

    override fun onAuthFailed() {
        Log.e("Panoramic","onAuthFailed")
    }

    override fun onSaveFileSuccess() {
        Log.e("Panoramic","onSaveFileSuccess")
    }

    override fun onSaveFileSuccessWithBitmap(bitmap: Bitmap) {
        Log.e("Panoramic","onSaveFileSuccessWithBitmap")
    }

    override fun onLoadTemplateSuccess() {
        Log.e("Panoramic","onLoadTemplateSuccess")
    }

    override fun onLoadTemplateFailed() {
        Log.e("Panoramic","onLoadTemplateFailed")
    }

    override fun onAppKeyExpired() {
        Log.e("Panoramic","onAppKeyExpired")
    }

    override fun onRenderFirstFrameSuccess() {
        Log.e("Panoramic","onRenderFirstFrameSuccess")
    }

    override fun onMarkerPicCallback(bitmap: Bitmap) {
        Log.e("Panoramic","onMarkerPicCallback")
    }

    override fun onAutoCallFailed() {
        Log.e("Panoramic","onAutoCallFailed")
    }

    override fun onAutoCalSuccess(result: String) {
        Log.e("Panoramic","onAutoCalSuccess")
    }

    /**
     * The panoramic renderer is released after the base teardown when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoPanoramic.release()
    }
}
