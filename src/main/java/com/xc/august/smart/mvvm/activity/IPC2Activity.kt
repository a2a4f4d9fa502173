/*
 * Runs the live view of one camera device. initData copies intent extras into IPCViewModel and
 * starts the connection. It also registers a MediaPool callback that sends matching video and
 * audio packets to the player and, while recording, to the MP4 recorder. initObserve ties the view
 * model's LiveData and flows to the screen, and the success state drives most of it: each
 * VideoState calls setSelected and setClickListener to enable or disable controls, and SUCCESS
 * also builds the center control and, through initMoreView, the more panel. Most taps go through
 * the shared doorBellClick listener, and IpcBottomAnimator slides the more and preset panels by
 * animating their top margin. onCreate sets init_create so the first onResume skips videoStart,
 * while each later resume calls it to restart the video that onPause paused.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.showToast
import com.google.android.flexbox.FlexboxLayout
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityIpc2Binding
import com.xc.august.smart.dialog.FeedNumDialog
import com.xc.august.smart.dialog.PspEditDialog
import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.createPromptInfo
import com.xc.august.smart.extension.qos
import com.xc.august.smart.extension.setDoubleClickListener
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.IPCViewModel
import com.xc.august.smart.mvvm.viewmodel.MoreState
import com.xc.august.smart.mvvm.viewmodel.ServiceState
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.widge.CameraView
import com.xc.august.smart.widge.IpcCenterView
import com.xc.august.smart.widge.RoundMenuView

import common.device.DeviceAdvinfo

import java.io.Serializable

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *  直播
 */
class IPC2Activity : MiddleActivity<ActivityIpc2Binding, IPCViewModel>() {

    /**
     * Tags let views that are built in code be found again with findViewWithTag. The two flag
     * prefixes are joined with "_" and the device id to form per-device ShareUtil keys, so for a
     * did of "abc" the sales key is "sales_abc".
     */
    companion object {
        private const val cameraTag = "camera"
        private const val humanoidTrackTag = "humanoidTrack"
        private const val autoZoomTag = "autoZoom"
        const val sales_flag = "sales"
        private const val gift_flag = "gitf"

        private const val videoTalkTag = "videoTalk"
    }

    /**
     * Stays null until ipcBottom has been laid out and measured. Every use goes through ?. so a
     * tap on more, close or preset before that point does nothing.
     */
    private var animator: IpcBottomAnimator? = null
    /**
     * Filled from the "ratio" extra, with "16:9" when the extra is missing. It is used as the
     * player's ConstraintLayout dimension ratio and is passed on when entering full screen.
     */
    private var ratio = ""
    /**
     * Set to true in onCreate and cleared in onPause, so only the first onResume after creation
     * skips videoStart. initData already calls sdkConnect for that first start.
     */
    private var init_create = false
    /**
     * Assigned in onCreate and used only by the open-door center button, whose callback opens the
     * door after the user authenticates.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Built lazily by createPromptInfo on the first open-door tap, then reused for later taps.
     */
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Registers every observer the screen needs. The LiveData observers are bound to this
     * activity's lifecycle. The two flow collectors run only while the activity is RESUMED, and
     * repeatOnLifecycle restarts them on each resume.
     */
    override fun initObserve() {
        // The emitted value is ignored. Each emission shows the same prompt, and confirming it
        // finishes the activity.
        mViewModel.debugMode.observe(this) {
            showTipDialog("拉流失败,是否退出") {
                finish()
            }
        }
        mViewModel.mTitle.observe(this) {
            mBinding.toolbar.setCenterTitle(it)
            mBinding.videoPlayer.setTitle(it)
        }
        // The emitted value is not read. The message button's selected state is recomputed from
        // cloudPermission, and the doorBellClick branch uses that state as its permission check.
        mViewModel.permission.observe(this) {
            mBinding.doorBellMsg.isSelected = mViewModel.cloudPermission()
        }
        // Maps the signal level to an icon for both the toolbar and the player. For example, 4
        // gives the four-bar icon, while any value above 5 or below 0 falls to the six-bar icon.
        // The signal view is made visible only once the first value arrives.
        mViewModel.wifiSig.observe(this) {
            val resId = when (it) {
                0 -> {
                    R.drawable.white_signal_no_v2_icon
                }
                1 -> {
                    R.drawable.white_signal_one_v2_icon
                }
                2 -> {
                    R.drawable.white_signal_one_v2_icon
                }
                3 -> {
                    R.drawable.white_signal_three_v2_icon
                }
                4 -> {
                    R.drawable.white_signal_four_v2_icon
                }
                5 -> {
                    R.drawable.white_signal_five_v2_icon
                }
                else -> {
                    R.drawable.white_signal_six_v2_icon
                }
            }
            mBinding.wifiSignal.setImageResource(resId)
            mBinding.wifiSignal.visibility = View.VISIBLE
            mBinding.videoPlayer.setNetImage(resId)
        }
        // Picks an icon by percent threshold, checked from the top down. For example, 80 fails the
        // 95 check and passes the 70 check, so it shows the "more" icon, and 29 shows the low
        // icon.
        mViewModel.battery.observe(this) {
            Log.e("msg","---> battery observe")
            val percent = it.electricity
            val resId = when {
                percent >= 95 -> R.drawable.electricity_full_icon
                percent >= 70 -> R.drawable.electricity_more_icon
                percent >= 30 -> R.drawable.electricity_middle_icon
                else -> R.drawable.electricity_low_icon
            }
            mBinding.videoPlayer.setBatteryImage(resId, percent, it.charge)
            mBinding.battery.setImageResource(resId)

            // While charging, batteryOuter shows a power overlay on top of the bar. The white
            // overlay is used from 70 percent up, so a device charging at 50 shows the bar, the
            // level and electricity_power_icon. A reading of 0 hides all three views whether or
            // not the device is charging.
            if (it.charge) {
                mBinding.batteryBar.visibility = View.VISIBLE
                mBinding.batteryOuter.visibility = View.VISIBLE

                if (percent != 0) {
                    mBinding.battery.visibility = View.VISIBLE
                    if (percent >= 70) {
                        mBinding.batteryOuter.setImageResource(R.drawable.electricity_white_power_icon)
                    } else {
                        mBinding.batteryOuter.setImageResource(R.drawable.electricity_power_icon)
                    }
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                    mBinding.batteryOuter.visibility = View.GONE
                }
            } else {
                if (percent != 0) {
                    mBinding.batteryBar.visibility = View.VISIBLE
                    mBinding.battery.visibility = View.VISIBLE
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                }
                mBinding.batteryOuter.visibility = View.GONE
            }

        }
        // A true value marks the toolbar's right button with a point. The same flag is later
        // passed as the "upgrade" extra to the settings screens.
        mViewModel.firmware.observe(this) {
            if (it) {
                mBinding.toolbar.addRightPoint()
            } else {
                mBinding.toolbar.removeRightPoint()
            }
        }

        // There are three cases. If audio is playing and paused, the voice button and player show
        // the paused state. If it is playing and not paused, the decoder starts, and info must be
        // non-null or the !! throws. If it is not playing, both views are reset.
        mViewModel.audio.observe(this) {
            if (it.play) {
                if (it.pause) {
                    mBinding.videoVoice.play(true)
                    mBinding.videoPlayer.askNetEnd(true)
                    mBinding.videoPlayer.pauseAudio()
                } else {
                    it.info!!.apply {
                        mBinding.videoPlayer.startAudio(codec, rate, track, bit)
                        // The recorder gets the same codec, rate and track values as the player so
                        // the audio written into an MP4 matches the decoded stream.
                        mViewModel.mp4Record.initParams(codec, rate, track)
                    }
                    mBinding.videoVoice.play(false)
                    mBinding.videoPlayer.askNetEnd(false)
                }
            } else {
                mBinding.videoVoice.resetView()
                mBinding.videoPlayer.resetMuteView()
            }
        }
        // The same text from the qos extension is shown both in the player overlay and in the
        // resolution label under it.
        mViewModel.qos.observe(this) {
            mBinding.videoPlayer.setQos(it.qos(this))
            mBinding.videoResolutionText.text = it.qos(this)
        }
        // A BLE emission adds the open-door button with its container selected, so the door can be
        // opened before the video stream succeeds. If a center view already exists, the call
        // returns without changing anything.
        mViewModel.ble.observe(this) {
            addOpenDoorView(true)
        }
        // Every state first clears the private-mode overlay and shows the full-screen button
        // unless the player is already full screen. The branch for the state then sets which
        // controls are active, and the human-tracking and auto-zoom icons are refreshed at the end
        // whatever the state was.
        mViewModel.success.observe(this) {
            mBinding.videoPlayer.setPrivateMode(false)
            if (!mBinding.videoPlayer.isScreenFull()) {
                mBinding.videoFullScreen.visibility = View.VISIBLE
            }
            when (it) {
                // CONFIG, LOAD, STOP, FAIL and Reconnect all disable the controls and remove their
                // click listeners. They differ only in what the player shows meanwhile.
                VideoState.CONFIG -> {
                    mBinding.videoPlayer.configNetwork()
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.LOAD -> {
                    mBinding.videoPlayer.playLoad()
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.STOP -> {
                    setSelected(false)
                    setClickListener(null)
                }
                // In private mode, setSelected(false, true) and setClickListener(null, true) leave
                // the SD card and private switch usable, with the switch wired to doorBellClick so
                // the user can turn private mode off. The more panel is hidden but still built
                // once, and any recording in progress is stopped.
                VideoState.PRIVATE -> {
                    setSelected(false, true)
                    // 隐私模式
                    mBinding.videoPlayer.setPrivateMode(true)
                    mBinding.videoFullScreen.visibility = View.GONE
                    setClickListener(null, true)
                    mBinding.ipcMoreRoot.visibility = View.GONE
                    initMoreView()
                    // 如果录制某则强制停止录像
                    if (mViewModel.mp4Record.isRecord()) {
                        stopRecordVideo()
                    }
                }
                VideoState.FAIL -> {
                    mBinding.videoPlayer.playError()
                    setSelected(false)
                    setClickListener(null)
                }
                // Picks the center control. If any mconf entry has class_code "SMLK", it is the
                // open-door button. Otherwise the "ptz" extra decides: 0 hides the direction pads
                // and may add a video-talk or feed button, and any other value shows the pads with
                // that ptz value.
                VideoState.SUCCESS -> {
                    var con = mViewModel.config?.mconf?.filter {
                        it.class_code == "SMLK"
                    }?.size ?: 0
                    // A config of null, or one with no mconf, counts as zero matches through the
                    // ?: 0 fallback.
                    if (con > 0) {
                        addOpenDoorView()
                    } else {
                        val ptz = intent.getIntExtra("ptz", 1)
                        // For ptz 0, a video-talk button takes priority when getVideo returns 1.
                        // Feed and door buttons are added only for users with control permission.
                        if (ptz == 0) {
                            mBinding.remoteControlOuter.visibility = View.INVISIBLE
                            mBinding.remoteControl.visibility = View.INVISIBLE
                            if (ModeConfigUtil.getVideo(mViewModel.config) == 1) {
                                addVideoTalkView()
                            }else if (mViewModel.controlPermission()) {
                                con = mViewModel.config?.mconf?.filter {
                                    it.class_code == "PETF"
                                }?.size ?: 0
                                if (con > 0) {
                                    addFeedView()
                                }
                                con = mViewModel.config?.mconf?.filter {
                                    it.class_code == "SMLK"
                                }?.size ?: 0
                                if (con > 0) {
                                    addOpenDoorView()
                                }
                            }
                        } else {
                            // Both round menus get the same ptz value, and the player's own PTZ
                            // controls are enabled only with control permission.
                            mBinding.remoteControlOuter.visibility = View.VISIBLE
                            mBinding.remoteControl.visibility = View.VISIBLE
                            mBinding.remoteControl.setPtz(ptz)
                            mBinding.remoteControl2.setPtz(ptz)
                            mBinding.videoPlayer.setPtz(mViewModel.controlPermission())
                        }
                    }

                    // Enables the controls and routes their clicks through doorBellClick. After a
                    // reconnect this re-enables everything that the LOAD or Reconnect branch
                    // disabled.
                    setSelected(true)
                    setClickListener(doorBellClick)
                    mBinding.videoDownSpeed.visibility = View.VISIBLE
                    // 直播开始
                    mBinding.videoPlayer.playSuccess()
                    // 初始电池信息
                    mViewModel.battery.value = mViewModel.currentBattery
                    // 初始化信号量 中途重连用mViewModel的值
                    mViewModel.wifiSig.value = if (mViewModel.currentWifiSig == -1) {
                        // A currentWifiSig of -1 means no reading has arrived since the stream
                        // started, so the device's stored netQuality is used, or 1 if the device
                        // or its info is null.
                        mViewModel.device?.bi?.netQuality ?: 1
                    } else {
                        mViewModel.currentWifiSig
                    }
                    // Builds the more panel on the first success only, because initMoreView
                    // returns as soon as ipcFlex has children.
                    initMoreView()
                }
                VideoState.Reconnect -> {
                    mBinding.videoPlayer.playLoad(string(R.string.device_live_streaming_fail_tips))
                    setSelected(false)
                    setClickListener(null)
                }
                else -> {}
            }

            // Runs after every state so the tracking and zoom icons turn to the disabled look as
            // soon as the state leaves SUCCESS.
            changeHumanAutoZoom(mViewModel.moreState.value)
        }

        // Both the player's talk icon and the bottom talk button follow the same flag, so
        // full-screen and normal views stay in step.
        mViewModel.talkEnd.observe(this) {
            mBinding.videoPlayer.setTalkImg(it)
            if (it) {
                mBinding.videoLl.startTalk()
            } else {
                mBinding.videoLl.stopTalk()
            }
        }
        mViewModel.speed.observe(this) {
            mBinding.videoDownSpeed.text = it
            mBinding.videoPlayer.setSpeed(it)
        }
        // checkRtt receives a callback that opens the resolution picker, so the user can change
        // the resolution from the latency view.
        mViewModel.rtt.observe(this) {
            mBinding.ipcRtt.checkRtt(it) {
                mViewModel.showResolution(supportFragmentManager)
            }
        }
        // The recorder learns the frame rate before the decoder is set up, so a recording started
        // afterwards can use it.
        mViewModel.videoInit.observe(this) {
            mViewModel.mp4Record.initFps(it.fps)
            mBinding.videoPlayer.initDecode(it.format, it.render)
        }
        // A disconnect stops any recording so the file is closed. The more and preset panels are
        // made INVISIBLE rather than GONE.
        mViewModel.disconnect.observe(this) {
            if (mViewModel.mp4Record.isRecord()) {
                stopRecordVideo()
            }
            mBinding.ipcMoreRoot.visibility = View.INVISIBLE
            mBinding.pspActionLayout.visibility = View.INVISIBLE
        }

        // Expects a list whose slot 0 is an Int scale and whose slot 1 is a List. Any other shape
        // makes the casts throw. The dog view is switched on when "SFPR" is present and is never
        // switched off here.
        mViewModel.otherConfig.observe(this) {
            if ((it[1] as List<*>).contains("SFPR")) {
                mBinding.videoPlayer.setDogViewVis(true)
            }
            mBinding.videoPlayer.setScale(it[0] as Int)
        }

        // Sets the service label for each state. After, Almost and Buy are compared by equality,
        // while Gift and Sales are checked with is because they carry data (name and description)
        // used in the dialogs. None hides the label.
        mViewModel.gift.observe(this) {
            if (it == ServiceState.After) {
                mBinding.ipcServiceReceive.text = string(R.string.device_service_expire_already)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it == ServiceState.Almost) {
                mBinding.ipcServiceReceive.text =
                    string(R.string.device_service_expire_immediately)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it == ServiceState.Buy) {
                mBinding.ipcServiceReceive.text = string(R.string.babiq_1)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it is ServiceState.Gift) {
                mBinding.ipcServiceReceive.text = string(R.string.ipc_service_gift)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_blue_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
                // 第一次进入弹窗提示用户领取
                if (!ShareUtil.getBoolean(gift_flag + "_" + mViewModel.did)) {
                    // The flag is written before the dialog is shown, so the prompt appears once
                    // per device even if the user dismisses it.
                    ShareUtil.putBoolean(gift_flag + "_" + mViewModel.did, true)
                    val s = SureDialog(
                        string(R.string.ipc_get_gift_tips_1) + it.name,
                        string(R.string.ipc_get_gift_tips_2)
                    )
                    s.setL {
                        val intent = Intent(this, GiftReceiveActivity::class.java)
                        intent.putExtra("did", mViewModel.did)
                        startActivity(intent)
                    }
                    s.show(supportFragmentManager, "SureDialog")
                }
            } else if (it is ServiceState.Sales) {
                mBinding.ipcServiceReceive.text = string(R.string.babiq_1)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE

                // 第一次进入弹窗提示
                if (!ShareUtil.getBoolean(sales_flag + "_" + mViewModel.did)) {
                    // Same one-time rule as the gift prompt, but under the "sales" prefix.
                    // Confirming opens the cloud order screen for this device.
                    ShareUtil.putBoolean(sales_flag + "_" + mViewModel.did, true)
                    val s = SureDialog(
                        it.description,
                        string(R.string.ipc_get_gift_tips_2)
                    )
                    s.setL {
                        val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                        intent.putExtra("did", mViewModel.device?.bi?.did)
                        intent.putExtra("name", mViewModel.device?.name)
                        startActivity(intent)
                    }
                    s.show(supportFragmentManager, "SureDialog")
                }
            } else if (it == ServiceState.None) {
                mBinding.ipcServiceReceive.visibility = View.GONE
            }
        }

        // Runs on each emission, re-attaching the click listeners to the emitted adapter. The grid
        // layout and adapter are attached only the first time, while the RecyclerView has no
        // adapter.
        mViewModel.mPspAdapter.observe(this) {
            // A pspType of 2 opens the add-preset dialog and a pspType of 1 calls that preset by
            // pspId. Other types do nothing. getItem must return non-null for the tapped position
            // or the !! throws.
            it.setOnItemClickListener(BaseQuickClickListener { _, _, position ->
                val item = it.getItem(position)!!
                if (item.pspType == 2) {
                    val dialog = PspImageDialog()
                    dialog.setAdd(PspAddLambda(this))
                    dialog.show(supportFragmentManager, "PspImageDialog")
                } else if (item.pspType == 1) {
                    mViewModel.pspCall(item.pspId)
                }
            })
            // Only type 1 presets have the edit dialog. Returning true consumes the long press,
            // and false lets other types fall through.
            it.setOnItemLongClickListener { _, _, position ->
                val item = it.getItem(position)!!
                if (item.pspType == 1) {
                    val dialog = PspEditDialog()
                    dialog.setDefault(PspDefaultLambda(this, item, position))
                    dialog.setDelete(PspDelLambda(this, item, position))
                    dialog.setRename(PspImageLambda(this, item, position))
                    dialog.show(supportFragmentManager, "PspEditDialog")
                    true
                } else false
            }

            if (mBinding.pspRecycleV.adapter == null) {
                mBinding.pspRecycleV.layoutManager = GridLayoutManager(this, 3)
                mBinding.pspRecycleV.adapter = it
            }
        }
        mViewModel.osd.observe(this) {
            mBinding.videoPlayer.showWatermarking(it)
        }
        // Merges the speaker and mute flows, so whichever emits last sets talkPrivilege and shows
        // or hides the voice button. collectLatest drops an unfinished earlier value.
        this.lifecycleScope.launch {
            this@IPC2Activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                merge(mViewModel.mSpeakerState, mViewModel.mMuteState).collectLatest {
                    mViewModel.talkPrivilege = it
                    if (mViewModel.talkPrivilege) {
                        mBinding.videoVoice.visibility = View.VISIBLE
                    } else {
                        mBinding.videoVoice.visibility = View.GONE
                    }
                }
            }
        }
        // Tracking and auto-zoom icons follow every change of moreState while the screen is shown.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED, IPC2ActivityMoreStateCollector(this@IPC2Activity)) }
        // When a video talk starts, full screen is disabled, the center and intercom icons switch
        // to their talking look, and a CameraView is added over the player's top-right corner
        // under cameraTag. When it ends, that view is found by the tag, unbound and removed.
        mViewModel.videoTalk.observe(this) {
            if (it.state) {
                mBinding.videoFullScreen.isEnabled = false
                if (mBinding.remoteControlOuter.childCount > 0) {
                    // Only an IpcCenterView as the first child is updated. The size is 50 dp in
                    // pixels, rounded: at density 3, 50 × 3 + 0.5 = 150.5, which truncates to 150
                    // px.
                    val lastView = mBinding.remoteControlOuter[0]
                    if (lastView is IpcCenterView) {
                        lastView.changeCenterDrawable(
                            R.drawable.start_video_talk,
                            ((8+42) * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                        )
                    }
                }
                // The layout must keep an ImageView as the first child of videoVideoLl, or this
                // cast throws.
                val iv = mBinding.videoVideoLl.getChildAt(0) as ImageView
                iv.setImageResource(R.drawable.video_intercom_hang_up)

                // The camera view gets two callbacks built with this activity: one for the
                // captured frames and one for quality changes. It is then configured with the talk
                // data before being added.
                val cameraView = CameraView(this)
                cameraView.videoCallback = IPC2ActivityWriteVideoData(this@IPC2Activity, it)
                cameraView.qosChange = IPC2ActivityShowVideoTalkQos(this@IPC2Activity, cameraView)
                cameraView.configCamera(it, this)

                // The preview is sized from the width and height carried by the talk data, and is
                // constrained to the player's top and the parent's end.
                val layoutParams = ConstraintLayout.LayoutParams(
                    it.width,
                    it.height
                )
                layoutParams.topToTop = mBinding.videoPlayer.id
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                cameraView.tag = cameraTag
                mBinding.root.addView(
                    cameraView,
                    layoutParams
                )
            } else {
                // Undoes the start branch. If no tagged CameraView is found, for example when no
                // talk was ever started, only the icons are reset.
                mBinding.videoFullScreen.isEnabled = true
                if (mBinding.remoteControlOuter.childCount > 0) {
                    val lastView = mBinding.remoteControlOuter[0]
                    if (lastView is IpcCenterView) {
                        lastView.changeCenterDrawable(
                            R.drawable.start_video_talk_sel,
                            ((8+42) * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                        )
                    }
                }

                val cameraView = mBinding.root.findViewWithTag<CameraView>(cameraTag)
                if (cameraView != null) {
                    cameraView.unbindCamera()
                    mBinding.root.removeView(cameraView)
                }
                val iv = mBinding.videoVideoLl.getChildAt(0) as ImageView
                iv.setImageResource(R.drawable.selector_video_intercom)
            }
        }
    }

    /**
     * Refreshes the two tagged items in the more panel. Both must exist, or the method returns
     * without changes, which is the case before initMoreView has added them or when customVis left
     * them out.
     */
    @Suppress("UNCHECKED_CAST")
    fun changeHumanAutoZoom(it: MoreState?) {
        val enable = mViewModel.success.value == VideoState.SUCCESS
        val humanoidTrack =
            mBinding.ipcFlex.findViewWithTag<LinearLayout>(humanoidTrackTag) ?: return
        // Both lookups use ?: return, so a missing tracking item stops the method before the zoom
        // item is touched.
        val autoZoom = mBinding.ipcFlex.findViewWithTag<LinearLayout>(autoZoomTag) ?: return
        // Only in the SUCCESS state do the icons show selected or normal. In every other state
        // both show the disabled drawable.
        if (enable) {
            // The moreState passed in must be non-null when the video state is SUCCESS, or the !!
            // throws.
            if (it!!.person) {
                (humanoidTrack.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_track_sel)
            } else {
                (humanoidTrack.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_track)
            }
            if (it.zoom) {
                (autoZoom.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_autozoom_sel)
            } else {
                (autoZoom.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_autozoom)
            }
        } else {
            (humanoidTrack.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_track_dis)
            (autoZoom.getChildAt(0) as ImageView).setImageResource(R.drawable.ic_live_autozoom_dis)
        }
    }

    /**
     * Shows the container, then returns if its first child is already any IpcCenterView, so an
     * existing video-talk or feed button also blocks the door button. The selected argument is
     * applied only when a new button is built.
     */
    private fun addOpenDoorView(selected: Boolean = false) {
        mBinding.remoteControlOuter.visibility = View.VISIBLE
        val centerView = mBinding.remoteControlOuter.getChildAt(0)
        if (centerView is IpcCenterView) {
            return
        }
        mBinding.remoteControlOuter.removeAllViews()
        run {
            val ipcCenterView = IpcCenterView(this)
            ipcCenterView.changeCenterDrawable(R.drawable.selector_open_door)

            ipcCenterView.setOnClickListener {
                // The button works only while its container is selected. setSelected turns that on
                // for a live stream or for a BLE connection.
                if (!(it.parent as ViewGroup).isSelected) return@setOnClickListener
                // A successful authentication reaches the callback set up in onCreate, which opens
                // the door through the view model.
                biometricPrompt.authenticate(
                    promptInfo
                        ?: createPromptInfo().apply {
                            promptInfo = this
                        }
                )
            }
            // The button is 150 dp square, centered. At density 2, 150 × 2 + 0.5 = 300.5, which
            // truncates to 300 px.
            mBinding.remoteControlOuter.addView(
                ipcCenterView, FrameLayout.LayoutParams(
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    Gravity.CENTER
                )
            )
            mBinding.remoteControlOuter.isSelected = selected
        }
    }

    /**
     * Builds the video-talk center button once, under the same first-child rule as the door
     * button.
     */
    private fun addVideoTalkView() {
        mBinding.remoteControlOuter.visibility = View.VISIBLE
        val lastView = mBinding.remoteControlOuter.getChildAt(0)
        if (lastView is IpcCenterView) {
            return
        }
        mBinding.remoteControlOuter.removeAllViews()
        run {
            val centerView =
                IpcCenterView(this)
            // The starting icon reflects a talk that may already be running, so a rebuilt button
            // matches the current state.
            val isTalking = mViewModel.videoTalk.value
            centerView.changeCenterDrawable(
                if (isTalking != null && isTalking.state) {
                    R.drawable.start_video_talk
                } else {
                    R.drawable.start_video_talk_sel
                },
                ((8+42) * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            )
            // A double tap within 1000 ms is needed. The tap then asks for camera permission, and
            // the talk starts only once the permission is granted.
            centerView.setDoubleClickListener(1000) {
                if (!(it.parent as ViewGroup).isSelected) return@setDoubleClickListener
                requestPermissions(arrayOf(Manifest.permission.CAMERA)) {
                    mViewModel.videoTalkHandle(true)
                }
            }
            mBinding.remoteControlOuter.addView(
                centerView,
                FrameLayout.LayoutParams(
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    Gravity.CENTER
                )
            )
        }
    }

    /**
     * Builds the feed center button once, under the same first-child rule as the other center
     * views.
     */
    private fun addFeedView() {
        mBinding.remoteControlOuter.visibility = View.VISIBLE
        val lastView = mBinding.remoteControlOuter.getChildAt(0)
        if (lastView is IpcCenterView) {
            return
        }
        mBinding.remoteControlOuter.removeAllViews()
        run {
            val centerView = IpcCenterView(this)

            centerView.setOnClickListener {
                // Reads the first "PETF" entry each time it is tapped, so config changes take
                // effect without rebuilding the view. A missing config or an empty list ignores
                // the tap.
                if (!(it.parent as ViewGroup).isSelected) return@setOnClickListener
                val list =
                    mViewModel.config?.mconf?.filter { it.class_code == "PETF" }
                        ?: ArrayList()
                if (list.isEmpty()) return@setOnClickListener
                // A null number counts as 1. With a number of 3, the dialog is built with the list
                // [3], and its chosen value is sent to feed. A number of 1 feeds once, directly.
                val feedNum = list[0].conf?.number ?: 1
                if (feedNum > 1) {
                    val data = ArrayList<Int>()
                    data.add(feedNum)
                    val dialog = FeedNumDialog(data)
                    dialog.setFeed {
                        mViewModel.feed(it)
                    }
                    dialog.show(supportFragmentManager, "FeedNumDialog")
                } else {
                    mViewModel.feed(1)
                }
            }
            mBinding.remoteControlOuter.addView(
                centerView,
                FrameLayout.LayoutParams(
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    (150 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                    Gravity.CENTER
                )
            )
        }
    }

    // 操作navi
    @Suppress("DEPRECATION")
    private fun initMoreView() {
        // Builds the more panel once. Each item is a third of ipcFlex's measured width and height,
        // for example 300 × 200 px for a 900 × 600 panel, so the sizes depend on ipcFlex having
        // been measured before this runs.
        if (mBinding.ipcFlex.childCount > 0) return
        val param =
            FlexboxLayout.LayoutParams(mBinding.ipcFlex.measuredWidth / 3, mBinding.ipcFlex.measuredHeight / 3)

        // The guard-mode item needs both ownership and control permission, and then customVis,
        // called with whether motionzones is non-zero and a numeric code, decides whether it is
        // shown.
        if (mViewModel.own && mViewModel.controlPermission()) {
            // 安防监控
            val onoff =
                mViewModel.config?.mconf?.get(0)?.conf?.motionzones == 0
            // mconf?.get(0) reads the first entry, so a non-null mconf that is empty throws here.
            // The same holds for the cruise, psp and flip reads below.
            if (mViewModel.customVis(!onoff, 2661)) {
                run {
                    val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                    view.findViewById<ImageView>(R.id.ipc_more_item_img)
                        .setImageResource(R.drawable.ipc_more_item_home)
                    view.findViewById<TextView>(R.id.ipc_more_item_title).text =
                        string(R.string.care_home)
                    // customVis(false, 555) chooses between the two guard screens. Both get the
                    // same device, motion and cmds extras. The care_home branch of doorBellClick
                    // repeats this choice.
                    view.setOnClickListener {
                        if (mViewModel.customVis(false, 555)) {
                            val intent = Intent(this, GuardingMode2Activity::class.java)
                            intent.putExtra("device", mViewModel.device as Serializable?)
                            intent.putExtra(
                                "motion",
                                mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                            )
                            intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, GuardingModeActivity::class.java)
                            intent.putExtra("device", mViewModel.device as Serializable?)
                            intent.putExtra(
                                "motion",
                                mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                            )
                            intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                            startActivity(intent)
                        }
                    }
                    mBinding.ipcFlex.addView(view, param)
                }
            }
        }

        // 巡航
        val cruise =
            mViewModel.config?.mconf?.get(0)?.conf?.cruise == 0
        // Shown unless cruise is exactly 0. With no config, null == 0 is false, so cruise is false
        // and the item is still added. The psp item below follows the same rule.
        if (!cruise) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    FlutterPageRouter.sharedInstance().pushToCruisePage(this, mViewModel.device?.bi?.did)
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_more_item_cruise)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.ipc_3_11_cruise_home)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        //　PSP
        val psp =
            mViewModel.config?.mconf?.get(0)?.conf?.psp == 0
        // Tapping opens the preset panel through changePsp, which also asks the view model for the
        // preset list.
        if (!psp) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    changePsp(true)
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_more_item_psp)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.ipc_3_11_psp_home)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 全景
        if (mBinding.videoPlayer.isPanoramic()) {
            // Shown only for panoramic players. The selected view type goes straight back to the
            // player.
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.showVideoType(
                        mBinding.videoPlayer.videoTypes,
                        supportFragmentManager
                    ) {
                        mBinding.videoPlayer.setVideoType(it)
                    }
                }

                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.au_split_screen)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.split_screen)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 希喂或自动希喂
        val pet = mViewModel.config?.mconf?.filter { it.class_code == "PETF" }
            ?: ArrayList()
        // The feed item is shown only for devices whose "ptz" extra is not 0. For a ptz of 0, the
        // SUCCESS branch may instead add feed as the center button.
        if (intent.getIntExtra(
                "ptz",
                1
            ) != 0 && pet.isNotEmpty()
        ) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.feed(1)
                }

                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.more_feed)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.device_feed)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // Auto-feed is shown when the first "PETF" entry's time_task is 1 or 3. Its number is
        // passed with !!, so a null conf there throws on tap.
        if (pet.isNotEmpty() && (pet[0].conf?.time_task == 1 || pet[0].conf?.time_task == 3)) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    // The empty string is passed as the second argument to pushToAutoFeedPage,
                    // between the device id and the feed number.
                    FlutterPageRouter.sharedInstance()
                        .pushToAutoFeedPage(
                            this,
                            mViewModel.did, "", pet[0].conf!!.number
                        )
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_more_item_auto_feed)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text =
                    string(R.string.device_auto_feed)
                mBinding.ipcFlex.addView(view, param)
            }
        }


        // 开关门
        val smk =
            mViewModel.config?.mconf?.filter { it.class_code == "SMLK" }
                ?: ArrayList()
        // 制冷 制热 吸力
        val sbhi = mViewModel.config?.mconf?.filter {
            it.class_code == "SBHI"
        } ?: ArrayList()

        // Only the first "SBHI" entry is read. Its sbhi_mode list is first given to getSBHIMode,
        // then each entry is turned into a mode item.
        if (sbhi.isNotEmpty()) {
            sbhi[0].conf?.sbhi_mode?.let {
                mViewModel.getSBHIMode(it)
                it.forEach {
                    // The modes 1, 2 and 3 each add one item, and any other value adds nothing. A
                    // value listed twice adds two identical items.
                    val mode = it.toInt()
                    if (mode == 1) {
                        run {
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                mViewModel.showVideoType(
                                    mViewModel.refrigerationMode,
                                    supportFragmentManager,
                                    SbhiModeLambda1(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_refrigeration_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title).text = "制冷模式"
                            mBinding.ipcFlex.addView(view, param)
                        }
                    } else if (mode == 2) {
                        run {
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                mViewModel.showVideoType(
                                    mViewModel.heatingMode,
                                    supportFragmentManager,
                                    SbhiModeLambda2(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_heating_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title).text = "制热"
                            mBinding.ipcFlex.addView(view, param)
                        }
                    } else if (mode == 3) {
                        run {
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                mViewModel.showVideoType(
                                    mViewModel.suctionMode,
                                    supportFragmentManager,
                                    SbhiModeLambda3(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_suction_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title).text = "吸力"
                            mBinding.ipcFlex.addView(view, param)
                        }
                    }
                }
            }
        }

        // 画面翻转
        if (mViewModel.customVis(false, 2613)) {
            // The tapped view is passed to showOverturn along with the fragment manager and this
            // activity.
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.showOverturn(supportFragmentManager, this, view)
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_flip_close)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.picture_flip)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 白光灯
        val devicehasLight = ModeConfigUtil.getLight(mViewModel.config)
        // Added only when getLight returns exactly 1. Each tap calls whiteLight.
        if (devicehasLight == 1) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.whiteLight()
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.bbq_white_light)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.babiq_2)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 夜视
        if (mViewModel.customVis(false, 2635)) {
            // Each tap reads the current night mode, with a callback object built with this
            // activity that runs after the read.
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.ircutGet(NightModeLambda(this))
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.bbq_infrared_night)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.infrared_night_vision)
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 人形跟踪
        if (mViewModel.customVis(false, 553)) {
            // Each tap calls personChange. The item's icon is set by changeHumanAutoZoom rather
            // than here.
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.personChange()
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ic_live_track)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.gun_ball_humanoid_tracking)
                // The tag is how changeHumanAutoZoom finds this item to swap its icon. The
                // auto-zoom item below uses autoZoomTag the same way.
                view.tag = humanoidTrackTag
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 自动变焦
        if (mViewModel.customVis(false, 3113)) {
            run {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.zoomChange()
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ic_live_autozoom)
                view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.gun_ball_autozoom)
                view.tag = autoZoomTag
                mBinding.ipcFlex.addView(view, param)
            }
        }

        // 放大 缩小
        if (mViewModel.zoom == 2) {
            // Added only when zoom is 2. This adds two press-and-hold buttons, each with its own
            // job variable captured by its touch listener.
            run {
                // These variables stay alive in the listener closures, which lets ACTION_UP cancel
                // the job that ACTION_DOWN started.
                var bigJob: Job? = null
                var smallJob: Job? = null
                run {
                    val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                    view.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                bigJob = lifecycleScope.launch {
                                    while (isActive) {
                                        // The delay comes before the first command, so a tap
                                        // shorter than 500 ms sends only the STOP on release.
                                        // Holding repeats the zoom command every 500 ms until
                                        // ACTION_UP or ACTION_CANCEL cancels the job.
                                        delay(500)
                                        mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN.type)
                                    }
                                }
                            }
                            // Releasing or cancelling the touch stops the loop and always sends
                            // STOP, even after a short tap that never sent a zoom command.
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                bigJob?.cancel()
                                bigJob = null
                                mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
                            }
                            else -> {
                            }
                        }
                        // Returning true consumes every touch event, so the item gets no click
                        // callbacks.
                        true
                    }

                    view.findViewById<ImageView>(R.id.ipc_more_item_img)
                        .setImageResource(R.drawable.lan_ball_zoom_scale)
                    view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.gunball_enlarge)
                    mBinding.ipcFlex.addView(view,param)
                }
                run {
                    val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                    view.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Mirrors the zoom-in button, repeating ZOOM_OUT every 500 ms
                                // after a 500 ms wait and sending STOP on release.
                                smallJob = lifecycleScope.launch {
                                    while (isActive) {
                                        delay(500)
                                        mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT.type)
                                    }
                                }
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                smallJob?.cancel()
                                smallJob = null
                                mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
                            }
                            else -> {
                            }
                        }
                        true
                    }

                    view.findViewById<ImageView>(R.id.ipc_more_item_img)
                        .setImageResource(R.drawable.lan_ball_zoom_shrink)
                    view.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.gunball_shrink)
                    mBinding.ipcFlex.addView(view,param)
                }
            }
        }

        // Marks the more button usable only when at least one item was added. This runs after
        // setSelected in the SUCCESS and PRIVATE branches, so it overrides the value setSelected
        // left.
        mBinding.functionMore.isSelected = mBinding.ipcFlex.childCount > 0
    }

    /**
     * Turns the control bar on or off. privateMode keeps the SD card and private switch available
     * even though the stream is not selected.
     */
    private fun setSelected(selected: Boolean, privateMode: Boolean = false) {
        // The SD card is selectable only when all four conditions hold, in either a live or a
        // private state. For example, a live stream with no SD card gives false.
        mBinding.sdCard.isSelected =
            (selected || privateMode) && mViewModel.sd && mViewModel.sdPermission() && mViewModel.isSdMsg()
        // The talk button is selected only for a live, non-private stream on a device with a
        // speaker.
        if (selected && mViewModel.isSpeaker() && !privateMode) {
            mBinding.videoLl.isSelected = true
            if (!mViewModel.isTalking) {
                mBinding.videoLl.startTalk()
            }
        } else {
            mBinding.videoLl.isSelected = false
            if (!mViewModel.isTalking) {
                mBinding.videoLl.startTalk()
            }
        }
        mBinding.videoVideoLl.isSelected = selected
        mBinding.videoVoiceOuter.isSelected = selected && mViewModel.isMic()
        mBinding.videoPlayer.setTalkImgEnable(selected && mViewModel.isSpeaker())
        // The direction pads get their press and release listeners only with a live stream and
        // control permission. Otherwise both listeners are cleared and the highlight color
        // switches to grey.
        if (selected && mViewModel.controlPermission()) {
            mBinding.remoteControl.setClickUpListener(upListener)
            mBinding.remoteControl.setClickTouchListener(touchListener)
            mBinding.remoteControl.
            setRoundMenuSelectedBackgroundColor(Color.parseColor("#BFE8FF"))

            mBinding.remoteControl2.setClickUpListener(upListener)
            mBinding.remoteControl2.setClickTouchListener(touchListener)
            mBinding.remoteControl2.
            setRoundMenuSelectedBackgroundColor(Color.parseColor("#BFE8FF"))
        } else {
            mBinding.remoteControl.setClickUpListener(null)
            mBinding.remoteControl.setClickTouchListener(null)
            mBinding.remoteControl.
            setRoundMenuSelectedBackgroundColor(Color.parseColor("#DFE2E6"))

            mBinding.remoteControl2.setClickUpListener(null)
            mBinding.remoteControl2.setClickTouchListener(null)
            mBinding.remoteControl2.
            setRoundMenuSelectedBackgroundColor(Color.parseColor("#DFE2E6"))
        }
        mBinding.videoRecordOuter.isSelected = selected
        mBinding.videoScreenshotOuter.isSelected = selected
        mBinding.functionMore.isSelected = selected
        mBinding.videoResolution.isSelected = selected
        // isBle keeps the center container selected without a live stream, so the door button
        // still works over BLE.
        mBinding.remoteControlOuter.isSelected = selected || mViewModel.isBle()
        if (privateMode) {
            mBinding.privateModeImg.setImageResource(R.drawable.selector_ipc_private_open)
        } else {
            mBinding.privateModeImg.setImageResource(R.drawable.selector_ipc_private_close)
        }
        // The private switch needs a live or private state and customVis(true, 2637) to be
        // selected.
        mBinding.privateModeSwitch.isSelected = (selected || privateMode) &&
                mViewModel.customVis(true, 2637)
    }

    /**
     * Passing null disables all these controls. In the SUCCESS branch they all share
     * doorBellClick, which tells them apart by view id.
     */
    fun setClickListener(listener: View.OnClickListener?, privateMode: Boolean = false) {
        mBinding.videoResolution.setOnClickListener(listener)
        mBinding.videoOverturn.setOnClickListener(listener)
        mBinding.videoScreenshotOuter.setOnClickListener(listener)
        mBinding.videoRecordOuter.setOnClickListener(listener)
        mBinding.videoFullScreen.setOnClickListener(listener)
        mBinding.videoVoiceOuter.setOnClickListener(listener)
        mBinding.functionMore.setOnClickListener(listener)
        // Voice clicks are changed only for devices with a mic. Otherwise those views keep
        // whatever state they had.
        if (mViewModel.isMic()) {
            mBinding.videoVoice.setClickListener(listener != null)
            mBinding.videoPlayer.setVoiceClick(listener != null)
        }
        // If customVis(true, 2637) is false, the switch has no listener at all. Otherwise private
        // mode keeps doorBellClick on it, so the user can leave private mode while every other
        // listener is null.
        mBinding.privateModeSwitch.setOnClickListener(
            if (mViewModel.customVis(true, 2637)) {
                if (privateMode) {
                    doorBellClick
                } else listener
            } else null
        )
        mBinding.pspCloseV.setOnClickListener(listener)
        mBinding.ipcMoreClose.setOnClickListener(listener)
    }

    /**
     * getAnimator and setAnimator expose the slide animator. It is set once ipcBottom has been
     * measured.
     */
    fun getAnimator(): IpcBottomAnimator? {
        return animator
    }

    fun setAnimator(animator: IpcBottomAnimator?) {
        this.animator = animator
    }

    /**
     * Reads the launch extras into the view model and the view fields, wires the player callbacks,
     * starts the connection and registers for media packets.
     */
    override fun initData() {
        ratio = intent.getStringExtra("ratio") ?: "16:9"
        intent.getIntArrayExtra("cmds")?.also { mViewModel.initCmds(it) }
        mViewModel.call = intent.getBooleanExtra("call", false)
        // onResume is also called on the view model here, before did and device are read from the
        // intent further down.
        mViewModel.onResume()
        mBinding.ipcServiceReceive.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // 初始化
        mBinding.videoPlayer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself first, so the ratio is applied once after the first
            // layout.
            override fun onGlobalLayout() {
                mBinding.videoPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (ratio.isNotEmpty()) {
                    val params = mBinding.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                    // With "h," ConstraintLayout fits the height to the width. For a 16:9 ratio
                    // and a width of 1080 px, the height becomes 1080 × 9 / 16 = 607.5, about 607
                    // px.
                    params.dimensionRatio = "h,$ratio"
                    mBinding.videoPlayer.layoutParams = params
                    mBinding.videoPlayer.saveRatio(ratio)
                }
            }
        })
        // The did set here is what the MediaPool filter compares each packet against, and it is
        // bound to the player right after.
        mViewModel.did = intent.getStringExtra("did")
        intent.getBooleanExtra("own", true).also { mViewModel.own = it }
        mViewModel.videoCall = intent.getBooleanExtra("videoTalk", false)
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        // Expects a serialized DeviceAdvinfo under "device". A missing extra leaves device null,
        // and the many ?. reads downstream then fall back to defaults.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.videoPlayer.bindDid(mViewModel.did)

        // The player's retry text is replaced only when passiveStr returns a non-empty string.
        mViewModel.config?.let {
            val str = ModeConfigUtil.passiveStr(it, baseContext)
            if (str.isNotEmpty()) {
                mBinding.videoPlayer.setTryAgainText(
                    str,
                    string(R.string.ipc_connect_again)
                )
            }
        }

        // init
        mBinding.toolbar.setL {
            // Owners go to the full settings screen with the cloud and cmds extras. Shared users
            // go to the share settings with fewer extras.
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
                R.id.rl_right -> {
                    if (mViewModel.own) {
                        val intent = Intent(this, DeviceSettingActivity::class.java)
                        intent.putExtra("device", mViewModel.device as Serializable?)
                        intent.putExtra("did", mViewModel.did)
                        intent.putExtra("cloud", mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0)
                        // firmware was set from the "upgrade" extra above, so its value is
                        // non-null here.
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, DeviceSettingShareActivity::class.java)
                        intent.putExtra("device", mViewModel.device as Serializable?)
                        intent.putExtra("did", mViewModel.did)
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        startActivity(intent)
                    }
                }
                else -> {
                }
            }
        }
        // The player's retry action shows loading and reconnects through the same call that
        // initData makes.
        mBinding.videoPlayer.setObtain {
            mBinding.videoPlayer.playLoad()
            mViewModel.sdkConnect()
        }
        // The intent the player supplies gets the device converted by coverDeviceAdvInfo before it
        // is started.
        mBinding.videoPlayer.setJump {
            it.putExtra(
                "device",
                DeviceType.coverDeviceAdvInfo(mViewModel.device, true, true) as Serializable?
            )
            startActivity(it)
        }

        mBinding.videoPlayer.setScreenFullOpenDoorVis(View.GONE)

        // Connecting first and then registering means a packet is only handled once this activity
        // is in the pool. Packets for other devices are dropped by the callback.
        mViewModel.sdkConnect()
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            // Handles every packet the pool delivers, split into video and audio. The MP4 recorder
            // writes only while mp4 is true, which recordMp4 and stopRecordVideo switch.
            override fun avCallback(packet: AVPacket) {
                // Drops packets for other devices, and packets whose source is anything other than
                // 0 or 1.
                if (packet.did != mViewModel.did) return
                if ((packet.source != 1) && (packet.source != 0)) return
                if (packet.isVideo) {
                    mBinding.videoPlayer.startVideo(packet.payload, packet.aviFrame)
                    // 录制
                    if (mViewModel.mp4) {
                        // The first video packet after recording is enabled starts the file with
                        // its format and the hasAudio flag. Every later packet is appended with
                        // its timestamp until stopRecordVideo clears mp4.
                        if (mViewModel.mp4Record.record) {
                            mViewModel.mp4Record.writeVideoData(
                                packet.payload,
                                packet.aviFrame,
                                packet.timestamp
                            )
                        } else {
                            mViewModel.mp4Record.startRecord(
                                packet.payload,
                                mViewModel.hasAudio,
                                packet.avFormat,
                                packet.aviFrame, packet.timestamp, mViewModel.did
                            )
                        }
                    }
                } else {
                    mBinding.videoPlayer.playAudioFrame(packet.payload)
                    // 音频
                    if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                        // Audio is written only if the recorder was started with audio, so a
                        // video-only file never gets audio frames.
                        mViewModel.mp4Record.writeAudioData(
                            packet.payload,
                            packet.timestamp
                        )
                    }
                }
            }
        })

        // 初始化 音频控制
        mBinding.videoVoice.setL {
            mViewModel.checkAudio(it)
        }
        // 初始化 音频数据
        mBinding.videoPlayer.setAudio {
            mViewModel.checkAudio(it)
        }
        mBinding.videoPlayer.setSuccess {
            mViewModel.success.value = VideoState.SUCCESS
        }
        //截图
        mBinding.videoPlayer.setScreenShot {
            screenShot()
        }
        // qos
        mBinding.videoPlayer.setResolution {
            // -1 asks for the picker, which opens only with control permission. Any other value is
            // set as the new quality.
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getRes())
                }
            } else {
                mViewModel.setQos(it)
            }
        }
        // 点击区域
        mBinding.videoPlayer.setClickToOuter { }
        // 翻转
        mBinding.videoPlayer.setOverturn {
            // Same pattern as the resolution handler: -1 opens the flip options for users with
            // control permission, and any other value is sent as the flip setting.
            if (it == -1) {
                if (mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getOver())
                }
            } else {
                mViewModel.setFlip(it)
            }
        }
        // 录制
        mBinding.videoPlayer.setRecord {
            checkRecordTime()
        }
        // 全屏
        mBinding.videoPlayer.setFull {
            // The recording time label is shown in portrait only. In full screen the player shows
            // the time through setRecordTimeText instead.
            mBinding.recordMp4.visibility =
                if (mViewModel.mp4 && !it) View.VISIBLE else View.GONE
        }
        // 开关门
        mBinding.videoPlayer.setO { pwd, did ->
            mViewModel.openDoor(pwd, did)
        }
        // talk
        mBinding.videoPlayer.setTalk {
            videoTalkHandle()
        }
        mBinding.recordMp4.setL {
            mBinding.videoPlayer.setRecordTimeText(it)
        }
        // The callback receives the elapsed time in milliseconds. 900000 ms is 900 s, or 15
        // minutes, after which recording stops on the UI thread.
        mViewModel.mp4Record.setStart {
            mBinding.recordMp4.start(it)
            // 录制满15分钟自动停止
            if (it >= 900000L) {
                // runOnUiThread is used because stopRecordVideo changes views and the callback may
                // come from another thread.
                runOnUiThread {
                    stopRecordVideo()
                }
            }
        }

        mBinding.ipcFlex.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.ipcFlex.viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })
        // The bottom area's measured height becomes the slide distance for the more and preset
        // panels. Until this runs, animator is null.
        mBinding.ipcBottom.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.ipcBottom.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = mBinding.ipcBottom.measuredHeight
                setAnimator(IpcBottomAnimator(height))
            }

        })
        // These four views share doorBellClick from the start, before any stream succeeds, so
        // their branches check permission and state themselves.
        mBinding.doorBellMsg.setOnClickListener(doorBellClick)
        mBinding.videoLl.setOnClickListener(doorBellClick)
        mBinding.sdCard.setOnClickListener(doorBellClick)
        mBinding.videoAlbum.setOnClickListener(doorBellClick)
        // 拦截事件
        mBinding.ipcMoreRoot.setOnClickListener { }
        mBinding.pspActionLayout.setOnClickListener { }

        // 欢迎礼包
        mBinding.ipcServiceReceive.setOnClickListener {
            // Gift opens the receive screen. After, Buy and Sales open the order screen. Almost
            // and None do nothing on tap.
            val item = mViewModel.gift.value
            if (item is ServiceState.Gift) {
                val intent = Intent(this, GiftReceiveActivity::class.java)
                intent.putExtra("did", mViewModel.did)
                startActivity(intent)
            } else if (item is ServiceState.After || item is ServiceState.Buy) {
                val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                intent.putExtra("did", mViewModel.device?.bi?.did)
                intent.putExtra("name", mViewModel.device?.name)
                startActivity(intent)
            } else if (item is ServiceState.Sales) {
                val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                intent.putExtra("did", mViewModel.device?.bi?.did)
                intent.putExtra("name", mViewModel.device?.name)
                startActivity(intent)
            }
        }

        // 呼叫
        val videoCall = ModeConfigUtil.getVideo(mViewModel.config)
        // The double tap does not check whether the stream is live. It asks for camera permission
        // and starts the talk once that is granted.
        mBinding.videoVideoLl.setDoubleClickListener(1000) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA)) {
                mViewModel.videoTalkHandle(true)
            }
        }

        // The intercom button is shown only for devices whose "ptz" extra is not 0 and whose
        // getVideo is 1. Otherwise it keeps its layout visibility.
        if (intent.getIntExtra(
                "ptz",
                1
            ) != 0 && videoCall == 1) {
            mBinding.videoVideoLl.visibility = View.VISIBLE
        }

        // Watches the whole app rather than this activity, so going to the background closes the
        // doorbell connection. onDestroy removes the observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The talk is toggled only after the microphone permission is granted. The button shows
     * loading until the view model reports the new talk state.
     */
    fun videoTalkHandle() {
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)) {
            mBinding.videoLl.load()
            mViewModel.videoTalkHandle()
        }
    }

    /**
     * In full screen, back returns to the normal view instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (mBinding.videoPlayer.isScreenFull()) {
            mBinding.videoPlayer.gotoScreenNormal()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already true whatever the base class runs
        // during creation.
        init_create = true
        super.onCreate(savedInstanceState)
        // The prompt runs its callbacks on the main executor, so they can touch views and the view
        // model directly.
        biometricPrompt = BiometricPrompt(
            this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    // A user cancel and the negative button are silent. No enrolled credential
                    // shows a tip dialog, and any other error shows its message as a toast.
                    when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED -> {
                        }
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                            // 没有屏幕锁定密码
                            this@IPC2Activity.showTipDialog(string(R.string.no_screen_lock_password))
                        }
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {

                        }
                        else -> {
                            showToast(this@IPC2Activity, errString.toString())
                        }
                    }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.e("msg", "onAuthenticationFailed ")
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // Only a successful authentication opens the door. A failed attempt just logs,
                    // and the prompt stays open for another try.
                    mViewModel.biometricOpenDoor()
                }
            })
    }

    /**
     * After creation the connection comes from initData. Each later resume, once onPause has
     * cleared init_create, restarts the video with videoStart.
     */
    override fun onResume() {
        mViewModel.onResume()
        if (!init_create) {
            mViewModel.videoStart()
        }
        mBinding.videoPlayer.hideSystemUI()
        super.onResume()

        mBinding.videoPlayer.onResume()
    }

    /**
     * Stops any recording first so the file is closed before the stream is paused.
     */
    override fun onPause() {
        if (mViewModel.mp4Record.isRecord()) {
            stopRecordVideo()
        }
        // Clearing the flag makes the next onResume call videoStart.
        init_create = false
        mViewModel.onPause()
        mViewModel.videoPause()
        mBinding.ipcRtt.hide()
        super.onPause()
    }

    /**
     * reload resets the preset list to its defaults in the view model.
     */
    override fun reload() {
        mViewModel.defaultPspList()
    }

    /**
     * Opening asks for a fresh preset list and slides the panel in. Closing only slides it out.
     * Both do nothing while animator is null.
     */
    private fun changePsp(show: Boolean) {
        if (show) {
            mViewModel.requestPspList()
        }
        if (show) {
            animator?.start(mBinding.pspActionLayout)
        } else {

            animator?.close(mBinding.pspActionLayout)
        }
    }

    fun getDoorBellClick(): NoDoubleClickListener {
        return doorBellClick
    }

    /**
     * Wraps a single handler for all the bottom and toolbar controls. It picks an action by view
     * id and ignores a repeat tap within 1000 ms.
     */
    private val doorBellClick: NoDoubleClickListener =
        NoDoubleClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                when (v.id) {
                    R.id.door_bell_msg -> {
                        // The button's selected state, set from cloudPermission, serves as the
                        // permission check.
                        if (mBinding.doorBellMsg.isSelected) {
                            mViewModel.toMsg()
                        } else {
                            showToast(this@IPC2Activity, string(R.string.no_permission))
                        }
                    }
                    R.id.door_bell_album -> {
                        toImages()
                    }
                    R.id.sd_card -> {
                        // Checks run in order: device support, then SD card presence, then
                        // permission, then a live connection, each with its own toast. The last
                        // uses the selected state that setSelected computed.
                        if (mViewModel.isSdMsg()) {
                            if (mViewModel.sd) {
                                if (mViewModel.sdPermission()) {
                                    if (mBinding.sdCard.isSelected) {
                                        mViewModel.toSd()
                                    } else {
                                        showToast(
                                            this@IPC2Activity, string(R.string.ipc_3_9_not_conn)
                                        )
                                    }
                                } else {
                                    showToast(this@IPC2Activity, string(R.string.no_permission))
                                }
                            } else
                                showToast(this@IPC2Activity, string(R.string.no_sd_detected))
                        } else {
                            showToast(this@IPC2Activity, string(R.string.not_support_function))
                        }

                    }
                    R.id.video_album -> {
                        toImages()
                    }
                    R.id.video_ll -> {
                        // Without a speaker, the toast says the function is unsupported. Otherwise
                        // a selected button starts or stops talk, and an unselected one explains
                        // whether private mode or the connection is the cause.
                        if (mViewModel.isSpeaker()) {
                            if (mBinding.videoLl.isSelected) {
                                videoTalkHandle()
                            } else if (mViewModel.success.value == VideoState.PRIVATE) {
                                showToast(
                                    this@IPC2Activity, string(R.string.new_ipc_privating)
                                )
                            } else {
                                showToast(
                                    this@IPC2Activity, string(R.string.ipc_3_9_not_conn)
                                )
                            }
                        } else {
                            showToast(this@IPC2Activity, string(R.string.not_support_function))
                        }
                    }

                    R.id.video_record_outer -> {
                        // 控制栏显示
                        mBinding.videoToolbar.visibility = View.VISIBLE
                        checkRecordTime()
                    }
                    R.id.video_screenshot_outer -> {
                        screenShot()
                    }
                    R.id.ipc_more_close -> {
                        animator?.close(mBinding.ipcMoreRoot)
                    }
                    R.id.function_more -> {
                        // Opens the panel only when initMoreView added items, since that is what
                        // set this button's selected state.
                        if (v.isSelected) {
                            animator?.start(mBinding.ipcMoreRoot)
                        }
                    }
                    R.id.video_resolution -> {
                        mViewModel.showResolution(supportFragmentManager)
                    }
                    R.id.psp_close_v -> {
                        changePsp(false)
                    }
                    R.id.care_home -> {
                        if (mViewModel.customVis(false, 555)) {
                            val intent = Intent(this@IPC2Activity, GuardingMode2Activity::class.java)
                            intent.putExtra("device", mViewModel.device as Serializable?)
                            intent.putExtra("motion", mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0)
                            intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@IPC2Activity, GuardingModeActivity::class.java)
                            intent.putExtra("device", mViewModel.device as Serializable?)
                            intent.putExtra("motion", mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0)
                            intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                            startActivity(intent)
                        }
                    }
                    R.id.private_mode_switch -> {
                        // 隐私模式
                        mViewModel.secretSet()
                    }
                    R.id.video_overturn -> {
                        mViewModel.showOverturn(
                            supportFragmentManager,
                            this@IPC2Activity,
                            v
                        )
                    }
                    R.id.video_voice_outer -> {
                        mBinding.videoVoice.click()
                    }
                    R.id.video_full_screen -> {
                        // The mirror flag is true only when the first mconf entry's flip is
                        // exactly 0. With no config it stays false.
                        var mirror = false
                        mViewModel.config?.let {
                            mirror = it.mconf?.get(0)?.conf?.flip == 0
                        }
                        mBinding.videoPlayer.gotoScreenFullscreen(ratio, mirror)
                    }
                    else -> {
                    }
                }

            }
        }, 1000)

    /**
     * Shows a dialog asking for an unlock password. Confirming opens ManualInputActivity with the
     * NOPATTERNLOCK input type.
     */
    private fun setPartternPwd() {
        val s = SureDialog(
            string(R.string.please_set_one_open_pwd)
        )
        s.setL {
            val intent = Intent(this, ManualInputActivity::class.java)
            intent.putExtra("type", InputType.NOPATTERNLOCK as Serializable)
            startActivity(intent)
        }
        s.show(supportFragmentManager, "SureDialog")
    }

    /**
     * The player captures the frame, passing the device id, or null if the device or its info is
     * missing.
     */
    fun screenShot() {
        mBinding.videoPlayer.getBitmap(mViewModel.device?.bi?.did)
    }

    /**
     * 录像
     */
    fun recordMp4() {
        // Setting mp4 makes the packet callback start a file on the next video packet. forceIFrame
        // asks the device for a key frame after the flag is set.
        mBinding.videoRecord.setImageResource(R.drawable.video_recording_v2_icon)
        mBinding.videoPlayer.setRecordImg(true)
        mBinding.recordMp4.visibility = View.VISIBLE
        mViewModel.mp4 = true
        mViewModel.forceIFrame()
    }

    fun toImages() {
        val intent = Intent(this, DeviceImagesActivity::class.java)
        intent.putExtra("did", mViewModel.device?.bi?.did)
        startActivity(intent)
    }

    /**
     * Saves a cover image for the current state and device, resets the pause flag in the view
     * model, then leaves through homeFinish instead of calling super.finish.
     */
    override fun finish() {
        mBinding.videoPlayer.getCover(mViewModel.success.value, mViewModel.device?.bi?.did)
        mViewModel.resetNeedPause()
        super.homeFinish()
    }

    // 录制视频
    fun checkRecordTime() {
        // mp4 is the only record of whether recording is on, so the same control both starts and
        // stops it.
        if (mViewModel.mp4) {
            // 停止录制
            stopRecordVideo()
        } else {
            // 开始录制
            recordMp4()
        }
    }

    // 停止录制
    private fun stopRecordVideo() {
        // mp4 is cleared first so the packet callback stops writing before stopRecord closes the
        // file.
        mViewModel.mp4 = false
        mBinding.recordMp4.visibility = View.GONE
        mBinding.videoRecord.setImageResource(R.drawable.selector_video_record)
        mBinding.videoPlayer.setRecordImg(false)
        mViewModel.mp4Record.stopRecord()
        mBinding.recordMp4.stop()
    }

    /**
     * Only the background event does any work. The foreground handler is empty.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            mViewModel.closeDoorbellCoon()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {

        }
    }

    /**
     * The IPC thread is stopped only when NotificationUtil holds a different did, so a thread
     * still used for that device's notification is left running.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        if (NotificationUtil.INSTANCE.did != mViewModel.did) {
            Log.e("-->", "onDestroy " + mViewModel.did + "  " + NotificationUtil.INSTANCE.did)
            IpcConfigHelper.INSTANCE.stopThread()
        }

        MediaPool.INSTANCE.unRegister(this)
        mBinding.videoPlayer.release()
    }

    /**
     * Releasing any direction on the pad sends STOP, so the camera moves only while a direction is
     * held.
     */
    private val upListener = object : RoundMenuView.OnClickUpListener {
        override fun OnClickUp(position: Int) {
            mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
        }

    }
    private val touchListener = object : RoundMenuView.OnClickTouchListener {
        override fun OnClickTouch(position: Int) {
            // Pad positions map clockwise from the top: 0 up, 1 right, 2 down, 3 left. Any other
            // position sends STOP instead of a move.
            val type = when (position) {
                0 -> {
                    PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP.type
                }
                1 -> {
                    PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_RIGHT.type
                }
                2 -> {
                    PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN.type

                }
                3 -> {
                    PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT.type
                }
                else -> {
                    PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type
                }
            }
            mViewModel.ptz(type)
        }

    }


    /**
     * Slides a panel by animating its top margin over 180 ms. start runs from height down to 0,
     * which moves the panel into place, and close runs from 0 up to height, then hides it.
     */
    class IpcBottomAnimator(val height: Int) {
        val startAnimator: ValueAnimator = ValueAnimator.ofInt(height, 0)
        val endAnimator: ValueAnimator = ValueAnimator.ofInt(0, height)

        init {
            startAnimator.duration = 180
            endAnimator.duration = 180
        }

        /**
         * For a height of 400, the margin goes 400 → 0. The view is made visible when the
         * animation starts, and the listeners are removed at the end, so each call works on the
         * view it was given.
         */
        fun start(view: View) {
            // Each call adds a fresh update listener bound to the given view, which is why the end
            // callback must remove them.
            startAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                val param = view.layoutParams as ConstraintLayout.LayoutParams
                param.topMargin = value
                view.layoutParams = param
            }
            startAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    startAnimator.removeAllListeners()
                    startAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }
            })
            startAnimator.start()
        }

        /**
         * After the margin reaches height, the panel is set to GONE and the listeners are cleared,
         * ready for the next call to add its own.
         */
        fun close(view: View) {
            endAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                val param = view.layoutParams as ConstraintLayout.LayoutParams
                param.topMargin = value
                view.layoutParams = param
            }
            endAnimator.addListener(onEnd = {
                view.visibility = View.GONE
                endAnimator.removeAllListeners()
                endAnimator.removeAllUpdateListeners()
            })
            endAnimator.start()
        }

    }
}
