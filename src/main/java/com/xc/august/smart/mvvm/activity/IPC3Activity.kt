/*
 * Runs the live-view screen for one camera device. initData copies the launch extras into
 * IPCViewModel, connects the SDK and registers for audio and video packets. The initObserve
 * observers then redraw the player, the status icons and the control buttons from the view model's
 * LiveData. Packets come in through MediaPool and are matched on device id. Video goes to the
 * player, and also into mp4Record while the mp4 flag is set. The VideoState observer is the main
 * switch: each state calls setSelected and setClickListener to enable or disable the controls.
 * Slide-in panels use IpcBottomAnimator, and the open-door button goes through a biometric prompt
 * first.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.google.android.flexbox.FlexboxLayout
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityIpc3Binding
import com.xc.august.smart.dialog.PspEditDialog
import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.createPromptInfo
import com.xc.august.smart.extension.qos
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ExtraFunc
import com.xc.august.smart.mvvm.viewmodel.IPCViewModel
import com.xc.august.smart.mvvm.viewmodel.ServiceState
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.widge.RoundMenuView
import common.device.DeviceAdvinfo

/**
 * The layout binding and the view model come from MiddleActivity as mBinding and mViewModel.
 * initObserve and initData are overrides of that base.
 */
class IPC3Activity : MiddleActivity<ActivityIpc3Binding, IPCViewModel>() {

    /**
     * Stays null until ipcBottom has been laid out for the first time. Until then, every
     * animator?.start and animator?.close call does nothing, so panels cannot slide before that
     * point.
     */
    var animator: IpcBottomAnimator? = null
    /**
     * Set to true in onCreate and back to false in onPause. The first onResume after creation
     * therefore skips videoStart, because initData already called sdkConnect. Every later resume,
     * after a pause, restarts the video.
     */
    private var init_create = false
    /**
     * Rotation code taken from the "rotate" extra. The values 1 and 3 swap the aspect ratio in
     * initData, and the value is also passed to the player.
     */
    private var rotate = 0
    /**
     * Aspect ratio string in "w:h" form. It is filled in initData, possibly swapped there, and
     * used once in the first layout pass of the player.
     */
    private var ratio = ""

    /**
     * Built in onCreate, because the biometric library needs the prompt created while the activity
     * is being created. Only the extra_func click branch uses it.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Built lazily by createPromptInfo on the first open-door click, then reused by every later
     * authenticate call.
     */
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Registers every LiveData observer on the view model. The observers only change views; the
     * work that produces the values happens in the view model.
     */
    override fun initObserve() {
        // The title is written to both the toolbar and the player, so the normal and full-screen
        // layouts show the same text.
        mViewModel.mTitle.observe(this, { title ->
            mBinding.toolbar.setCenterTitle(title)
            mBinding.videoPlayer.setTitle(title)
        })
        // The emitted value is ignored. The message button's selected state is read again from
        // cloudPermission(), and that state is what gates the door_bell_msg click.
        mViewModel.permission.observe(this) {
            mBinding.doorBellMsg.isSelected = mViewModel.cloudPermission()
        }
        // Any BLE update shows the open-door button. addOpenDoorView sets the tag only once, so
        // repeated emissions just keep the button visible.
        mViewModel.ble.observe(this) {
            addOpenDoorView()
        }
        // Turns the signal level into an icon. 0 gives the "no" icon, 1 and 2 share the one-bar
        // icon, and 3, 4 and 5 each have their own. Any other value, including negative values and
        // values above 5, falls through to the six-bar icon.
        mViewModel.wifiSig.observe(this) {
            val res = when (it) {
                0 -> {
                    R.drawable.white_signal_no_v2_icon
                }

                1, 2 -> {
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
            mBinding.wifiSignal.setImageResource(res)
            mBinding.wifiSignal.visibility = View.VISIBLE
            // The same icon also goes to the player, so its full-screen overlay matches the small
            // indicator.
            mBinding.videoPlayer.setNetImage(res)
        }
        // Picks a battery icon by threshold. 95 or more shows full, 70 to 94 shows more, 30 to 69
        // shows middle, and below 30 shows low. For example, 72 shows the "more" icon.
        mViewModel.battery.observe(this) {
            Log.e("msg", "---> battery observe")
            val electricity = it.electricity
            val res = when {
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
            mBinding.videoPlayer.setBatteryImage(res, electricity, it.charge)
            mBinding.battery.setImageResource(res)
            // While charging, the outer power icon is shown. It uses the white variant at 70 or
            // above and the normal one below that. A reading of 0 hides all three battery views,
            // whether charging or not.
            if (it.charge) {
                mBinding.batteryBar.visibility = View.VISIBLE
                mBinding.batteryOuter.visibility = View.VISIBLE
                if (electricity != 0) {
                    mBinding.battery.visibility = View.VISIBLE
                    if (electricity >= 70) {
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
                // When not charging, the outer power icon is always hidden. The bar and the level
                // icon show only when the reading is non-zero.
                mBinding.batteryOuter.visibility = View.GONE
                if (electricity != 0) {
                    mBinding.batteryBar.visibility = View.VISIBLE
                    mBinding.battery.visibility = View.VISIBLE
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                }
            }
        }
        // Shows or hides the toolbar's right-side point from the firmware flag. initData seeds
        // that flag from the "upgrade" extra.
        mViewModel.firmware.observe(this) {
            if (it) {
                mBinding.toolbar.addRightPoint()
            } else {
                mBinding.toolbar.removeRightPoint()
            }
        }
        // When play and pause are both set, the audio is paused and the voice view is switched to
        // muted. When play is set without pause, info must be non-null, because it is
        // force-unwrapped to start decoding.
        mViewModel.audio.observe(this) {
            if (it.play) {
                if (it.pause) {
                    mBinding.videoVoice.play(true)
                    mBinding.videoPlayer.askNetEnd(true)
                    mBinding.videoPlayer.pauseAudio()
                } else {
                    val audioInfo: XCAudioInfo = it.info!!
                    mBinding.videoPlayer.startAudio(
                        audioInfo.codec,
                        audioInfo.rate,
                        audioInfo.track,
                        audioInfo.bit
                    )
                    // The recorder gets the same codec, rate and track as the decoder, so any mp4
                    // recorded afterwards carries a matching audio track.
                    mViewModel.mp4Record.initParams(audioInfo.codec, audioInfo.rate, audioInfo.track)
                    mBinding.videoVoice.play(false)
                    mBinding.videoPlayer.askNetEnd(false)
                }
            } else {
                // When play is false, the voice button and the player's mute view go back to their
                // default look.
                mBinding.videoVoice.resetView()
                mBinding.videoPlayer.resetMuteView()
            }
        }
        // The same qos text, formatted through the qos extension, is shown in the player and in
        // the resolution label.
        mViewModel.qos.observe(this) {
            mBinding.videoPlayer.setQos(it.qos(this))
            mBinding.videoResolutionText.text = it.qos(this)
        }
        // Each state first clears private mode in the player. Only the PRIVATE branch turns it
        // back on, so leaving PRIVATE always removes the overlay.
        mViewModel.success.observe(this) {
            mBinding.videoPlayer.setPrivateMode(false)
            when (it) {
                // CONFIG, LOAD, STOP and FAIL all disable the controls with setSelected(false) and
                // remove their click handlers. They differ only in what the player shows.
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

                // In private mode the SD button can stay enabled, and the privacy switch keeps
                // doorBellClick so the user can leave private mode. The more-panel is closed, and
                // any running recording is stopped.
                VideoState.PRIVATE -> {
                    setSelected(false, true)
                    mBinding.videoPlayer.setPrivateMode(true)
                    setClickListener(null, true)
                    mBinding.ipcMoreRoot.visibility = View.GONE
                    // Still builds the more-grid here, but only if it is empty. This way the grid
                    // is filled even when SUCCESS never arrived.
                    initMoreView()
                    if (mViewModel.mp4Record.isRecord()) {
                        stopRecordVideo()
                    }
                }

                VideoState.FAIL -> {
                    mBinding.videoPlayer.playError()
                    setSelected(false)
                    setClickListener(null)
                }

                // A device with at least one SMLK entry gets the open-door button instead of PTZ
                // setup. Without locks, PTZ is set up only when the "ptz" extra is non-zero; its
                // default is 1.
                VideoState.SUCCESS -> {
                    //智能锁数量
                    val lockCount = mViewModel.config?.mconf?.count { bean -> bean.class_code == "SMLK" } ?: 0
                    if (lockCount > 0) {
                        addOpenDoorView()
                    } else {
                        val ptz = intent.getIntExtra("ptz", 1)
                        if (ptz != 0) {
                            mBinding.remoteControl2.setPtz(ptz)
                            mBinding.videoPlayer.setPtz(mViewModel.controlPermission())
                        }
                    }
                    // Connected state: controls are enabled and handled by doorBellClick, and the
                    // download speed becomes visible.
                    setSelected(true)
                    setClickListener(doorBellClick)
                    mBinding.videoDownSpeed.visibility = View.VISIBLE
                    mBinding.videoPlayer.playSuccess()
                    // Re-posts the cached battery and signal values so their observers redraw. A
                    // cached signal of -1 falls back to the device's netQuality, or to 1 when that
                    // is missing.
                    mViewModel.battery.value = mViewModel.currentBattery
                    mViewModel.wifiSig.value = if (mViewModel.currentWifiSig == -1) {
                        mViewModel.device?.bi?.netQuality ?: 1
                    } else {
                        mViewModel.currentWifiSig
                    }
                    initMoreView()
                }

                else -> {}
            }
        }
        // Switches the talk icon in both places. true shows the plain talkback image, false the
        // selected one.
        mViewModel.talkEnd.observe(this) {
            mBinding.videoPlayer.setTalkImg(it)
            if (it) {
                mBinding.videoLl.setImageResource(R.drawable.ipc_vertical_talkback)
            } else {
                mBinding.videoLl.setImageResource(R.drawable.ipc_vertical_talkback_sel)
            }
        }
        mViewModel.speed.observe(this) {
            mBinding.videoDownSpeed.text = it
            mBinding.videoPlayer.setSpeed(it)
        }
        // checkRtt's callback replaces any pending hide with a new runnable that hides the RTT
        // view after 3000 ms, so the view hides 3 seconds after the latest callback.
        mViewModel.rtt.observe(this) {
            mBinding.ipcRtt.checkRtt(it) {
                removeCallbacks()
                mRunnable = Runnable {
                    mBinding.ipcRtt.hide()
                }
                postDelayed(3000)
            }
        }
        // The recorder takes the stream fps, and the player sets up its decoder with the given
        // format and renderer. This has to happen before frames can be drawn or written.
        mViewModel.videoInit.observe(this) {
            mViewModel.mp4Record.initFps(it.fps)
            mBinding.videoPlayer.initDecode(it.format, it.render)
        }
        // On disconnect, a running recording is stopped first and both slide panels are made
        // invisible. This leaves the animators' layout margins as they are.
        mViewModel.disconnect.observe(this) {
            if (mViewModel.mp4Record.isRecord()) {
                stopRecordVideo()
            }
            mBinding.ipcMoreRoot.visibility = View.INVISIBLE
            mBinding.pspActionLayout.visibility = View.INVISIBLE
        }
        // The value is read as a list: index 0 must be the Int scale and index 1 a List<String> of
        // codes. A code list containing "SFPR" turns on the dog view. A different shape makes the
        // casts throw.
        mViewModel.otherConfig.observe(this) {
            if ((it[1] as List<String>).contains("SFPR")) {
                mBinding.videoPlayer.setDogViewVis(true)
            }
            mBinding.videoPlayer.setScale(it[0] as Int)
        }
        // After and Almost show red expiry text, and Gift shows blue gift text. Buy and Sales
        // leave the label unchanged, and None hides it. The click handler in initData reads the
        // same gift value.
        mViewModel.gift.observe(this) {
            if (it == ServiceState.After) {
                mBinding.ipcServiceReceive.text =
                    string(this, R.string.device_service_expire_already)
                mBinding.ipcServiceReceive.setTextColor(
                    color(this, R.color.uniform_text_red_color)
                )
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it == ServiceState.Almost) {
                mBinding.ipcServiceReceive.text =
                    string(this, R.string.device_service_expire_immediately)
                mBinding.ipcServiceReceive.setTextColor(
                    color(this, R.color.uniform_text_red_color)
                )
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it == ServiceState.Buy || it is ServiceState.Sales) {

            } else if (it is ServiceState.Gift) {
                mBinding.ipcServiceReceive.text = string(this, R.string.ipc_service_gift)
                mBinding.ipcServiceReceive.setTextColor(
                    color(this, R.color.uniform_text_blue_color)
                )
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            } else if (it == ServiceState.None) {
                mBinding.ipcServiceReceive.visibility = View.GONE
            }
        }
        // Click listeners are bound again on every emitted adapter. The RecyclerView gets the
        // 3-column grid and the adapter only the first time, while it has no adapter yet.
        mViewModel.mPspAdapter.observe(this) { adapter ->
            adapter.setOnItemClickListener(BaseQuickClickListener { _, _, position ->
                val pspItem = adapter.getItem(position) as PspItem
                // A tap on a type-2 item opens the image dialog for adding a preset. A tap on a
                // type-1 item moves the camera to that preset's id. Other types do nothing.
                if (pspItem.pspType == 2) {
                    PspImageDialog().apply {
                        add = IPC3ActivityPspAddAction(this@IPC3Activity)
                    }.show(supportFragmentManager, "PspImageDialog")
                } else if (pspItem.pspType == 1) {
                    mViewModel.pspCall(pspItem.pspId)
                }
            })
            // Only type-1 presets react to a long press, which opens the edit dialog for default,
            // delete and rename. Returning true consumes the long press; false lets it fall
            // through.
            adapter.setOnItemLongClickListener { _, _, position ->
                val pspItem = adapter.getItem(position) as PspItem
                if (pspItem.pspType == 1) {
                    PspEditDialog().apply {
                        default = IPC3ActivityPspDefaultAction(this@IPC3Activity, pspItem, position)
                        delete = IPC3ActivityPspDelAction(this@IPC3Activity, pspItem, position)
                        rename = IPC3ActivityPspImageAction(this@IPC3Activity, pspItem, position)
                    }.show(supportFragmentManager, "PspEditDialog")
                    true
                } else {
                    false
                }
            }
            if (mBinding.pspRecycleV.adapter == null) {
                mBinding.pspRecycleV.layoutManager = GridLayoutManager(this, 3)
                mBinding.pspRecycleV.adapter = adapter
            }
        }
    }

    /**
     * Shows the extra-function button. The tag is set only once, to ExtraFunc.OpenDoor, and
     * doorBellClick needs that tag before it will show the biometric prompt.
     */
    private fun addOpenDoorView() {
        mBinding.extraFunc.visibility = View.VISIBLE
        if (mBinding.extraFunc.tag == null) {
            mBinding.extraFunc.tag = ExtraFunc.OpenDoor
            mBinding.extraFunc.isSelected = mViewModel.isBle()
        }
    }

    //初始化更多布局
    private fun initMoreView() {
        // Runs only while the grid is empty, so it fills the grid once. Each tile is a third of
        // the grid's measured width and height, so ipcFlex must already be measured when this
        // runs.
        if (mBinding.ipcFlex.childCount > 0) return
        val lp = FlexboxLayout.LayoutParams(
            mBinding.ipcFlex.measuredWidth / 3,
            mBinding.ipcFlex.measuredHeight / 3
        )
        //关心家
        if (mViewModel.controlPermission()) {
            // The care-home tile needs control permission and a motionzones value other than 0. A
            // null config also compares unequal to 0, so the tile is added in that case too. When
            // mconf is non-null it must have at least one entry, since get(0) is used.
            val careHome = mViewModel.config?.mconf?.get(0)?.conf?.motionzones == 0
            if (!careHome) {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_more_item_home)
                view.findViewById<TextView>(R.id.ipc_more_item_title)
                    .text = string(this, R.string.care_home)
                view.setOnClickListener {
                    // customVis(false, 555) chooses between the two guarding screens. Both receive
                    // the same device, motion and cmds extras.
                    if (mViewModel.customVis(false, 555)) {
                        val intent = Intent(this, GuardingMode2Activity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        val motion = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                        intent.putExtra("motion", motion)
                        intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, GuardingModeActivity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        val motion = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                        intent.putExtra("motion", motion)
                        intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                        startActivity(intent)
                    }
                }
                mBinding.ipcFlex.addView(view, lp)
            }
        }
        //巡航
        val cruise = mViewModel.config?.mconf?.get(0)?.conf?.cruise == 0
        if (!cruise) {
            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {
                FlutterPageRouter.sharedInstance().pushToCruisePage(this, mViewModel.device?.bi?.did)
            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                .setImageResource(R.drawable.ipc_more_item_cruise)
            view.findViewById<TextView>(R.id.ipc_more_item_title)
                .text = string(this, R.string.ipc_3_11_cruise_home)
            mBinding.ipcFlex.addView(view, lp)
        }
        // The preset tile is shown unless psp is exactly 0. Tapping it loads the preset list and
        // slides the preset panel in.
        val switch = mViewModel.config?.mconf?.get(0)?.conf?.psp == 0
        if (!switch) {
            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {
                changePsp(true)
            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                .setImageResource(R.drawable.ipc_more_item_psp)
            view.findViewById<TextView>(R.id.ipc_more_item_title)
                .text = string(this, R.string.ipc_3_11_psp_home)
            mBinding.ipcFlex.addView(view, lp)
        }
        // Only panoramic players get the split-screen tile. It offers the player's video types
        // through the view model, and IPC3ActivityVideoTypeSetter applies the choice.
        if (mBinding.videoPlayer.isPanoramic()) {
            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            view.setOnClickListener {
                mViewModel.showVideoType(
                    mBinding.videoPlayer.getVideoTypes(),
                    supportFragmentManager,
                    IPC3ActivityVideoTypeSetter(this)
                )
            }
            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                .setImageResource(R.drawable.au_split_screen)
            view.findViewById<TextView>(R.id.ipc_more_item_title)
                .text = string(this, R.string.split_screen)
            mBinding.ipcFlex.addView(view, lp)
        }
        // PETF entries mark the feeders. Both feed tiles are built from the first entry.
        val feedList = mViewModel.config?.mconf?.filter { it.class_code == "PETF" } ?: mutableListOf()
        //远程投喂
        val remote = intent.getIntExtra("ptz", 1)

        // Remote feed needs a non-zero "ptz" extra, which defaults to 1, and at least one feeder.
        // Tapping it calls feed(1).
        if (remote != 0) {
            if (feedList.isNotEmpty()) {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    mViewModel.feed(1)
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.more_feed)
                view.findViewById<TextView>(R.id.ipc_more_item_title)
                    .text = string(this, R.string.device_feed)
                mBinding.ipcFlex.addView(view, lp)
            }
        }
        //定时喂食
        var mode: Int? = null
        if (feedList.isNotEmpty()) {
            mode = feedList[0].conf?.time_task
        }
        // The scheduled-feed tile is shown only when the first feeder's time_task is 1 or 3. Its
        // click force-unwraps that feeder's conf to pass its number.
        if (mode == 1 || mode == 3) {
            if (feedList.isNotEmpty()) {
                val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                view.setOnClickListener {
                    FlutterPageRouter.sharedInstance()
                        .pushToAutoFeedPage(this,mViewModel.did,"",feedList[0].conf!!.number)
                }
                view.findViewById<ImageView>(R.id.ipc_more_item_img)
                    .setImageResource(R.drawable.ipc_more_item_auto_feed)
                view.findViewById<TextView>(R.id.ipc_more_item_title)
                    .text = string(this, R.string.device_auto_feed)
                mBinding.ipcFlex.addView(view, lp)
            }
        }
        val lockList = mViewModel.config?.mconf?.filter { it.class_code == "SMLK" } ?: mutableListOf()
        val list = mViewModel.config?.mconf?.filter { it.class_code == "SBHI" } ?: mutableListOf()
        // The SBHI modes come from the first SBHI entry and are sent to getSBHIMode before the
        // tiles are built. Each code 1, 2 or 3 adds its own tile, and other codes are skipped. For
        // example, [1, 3] adds cooling and suction.
        if (list.isNotEmpty()) {
            val ary = list[0].conf?.sbhi_mode
            if (ary != null) {
                mViewModel.getSBHIMode(ary)
                ary.forEach { code ->
                    when (code.toInt()) {
                        1 -> {
                            //制冷模式
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                // Each mode tile opens the same picker through showVideoType,
                                // passing its own option list and a setter class for that mode.
                                mViewModel.showVideoType(
                                    mViewModel.refrigerationMode, supportFragmentManager,
                                    IPC3ActivitySetSbhiMode1(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_refrigeration_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title)
                                .text = "制冷模式"
                            mBinding.ipcFlex.addView(view, lp)
                        }
                        2 -> {
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                mViewModel.showVideoType(
                                    mViewModel.heatingMode, supportFragmentManager,
                                    IPC3ActivitySetSbhiMode2(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_heating_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title)
                                .text = "制热"
                            mBinding.ipcFlex.addView(view, lp)
                        }
                        3 -> {
                            val view = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                            view.setOnClickListener {
                                mViewModel.showVideoType(
                                    mViewModel.suctionMode, supportFragmentManager,
                                    IPC3ActivitySetSbhiMode3(this)
                                )
                            }
                            view.findViewById<ImageView>(R.id.ipc_more_item_img)
                                .setImageResource(R.drawable.sbhi_suction_mode)
                            view.findViewById<TextView>(R.id.ipc_more_item_title)
                                .text = "吸力"
                            mBinding.ipcFlex.addView(view, lp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the enabled look of the controls from the connection state. ok means connected, and
     * privateMode marks the private state, which still allows SD access but blocks talk and PTZ.
     */
    private fun setSelected(ok: Boolean, privateMode: Boolean = false) {
        // The SD button is enabled when connected or private, and only if a card is present,
        // permission is granted and SD messages are supported. The sd_card click branch checks
        // these same conditions.
        mBinding.sdCard.isSelected =
            (ok || privateMode) && mViewModel.sd && mViewModel.sdPermission() && mViewModel.isSdMsg()
        // Talkback needs a connection, a speaker and no private mode. The sd_card and video_ll
        // click branches read these selected flags back as gates.
        if (ok && mViewModel.isSpeaker() && !privateMode) {
            mBinding.videoLl.isSelected = true
        } else {
            mBinding.videoLl.isSelected = false
        }
        mBinding.videoVoice.isSelected = ok && mViewModel.isMic()
        mBinding.videoPlayer.setTalkImgEnable(ok && mViewModel.isSpeaker())
        // PTZ touch and release listeners are attached only with a connection and control
        // permission. The menu's highlight colour tells apart the enabled and disabled states.
        if (ok && mViewModel.controlPermission()) {
            mBinding.remoteControl2.setClickUpListener(upListener)
            mBinding.remoteControl2.setClickTouchListener(touchListener)
            mBinding.remoteControl2.setRoundMenuSelectedBackgroundColor(Color.parseColor("#BFE8FF"))
        } else {
            mBinding.remoteControl2.setClickUpListener(null)
            mBinding.remoteControl2.setClickTouchListener(null)
            mBinding.remoteControl2.setRoundMenuSelectedBackgroundColor(Color.parseColor("#DFE2E6"))
        }
        mBinding.videoResolution.isSelected = ok
        // The extra-function button stays selected while BLE is available, even with no video
        // connection, so the door can still be opened.
        mBinding.extraFunc.isSelected = (ok || mViewModel.isBle())
        mBinding.privateModeSwitch.isSelected = (ok && !privateMode)
    }

    /**
     * Sends STOP when a direction on the round menu is released, so the camera moves only while it
     * is pressed.
     */
    private val upListener = object : RoundMenuView.OnClickUpListener {
        override fun OnClickUp(position: Int) {
            mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
        }

    }

    private val touchListener = object : RoundMenuView.OnClickTouchListener {
        override fun OnClickTouch(position: Int) {
            // Turns a menu position into a PTZ command: 0 up, 1 right, 2 down, 3 left. Any other
            // position sends STOP.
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
     * A null listener removes the click handlers from the video buttons. With privateMode, the
     * privacy switch still gets doorBellClick so private mode can be switched off.
     */
    fun setClickListener(listener: View.OnClickListener?, privateMode: Boolean = false) {
        mBinding.videoResolution.setOnClickListener(listener)
        mBinding.videoScreenshot.setOnClickListener(listener)
        mBinding.videoRecord.setOnClickListener(listener)
        // The voice controls get only an enabled flag, not the listener, and only when the device
        // has a mic.
        if (mViewModel.isMic()) {
            mBinding.videoVoice.setClickListener(listener != null)
            mBinding.videoPlayer.setVoiceClick(listener != null)
        }
        mBinding.privateModeSwitch.setOnClickListener(if (privateMode) doorBellClick else listener)
        mBinding.pspCloseV.setOnClickListener(listener)
        mBinding.ipcMoreClose.setOnClickListener(listener)
    }

    /**
     * Reads the launch extras, connects the SDK, registers for media packets and wires every
     * player callback. onResume then calls mViewModel.onResume again.
     */
    override fun initData() {
        // A missing ratio defaults to "16:9". Rotation 1 or 3 swaps the two parts, so "16:9"
        // becomes "9:16". Strings without exactly one colon are left unchanged.
        ratio = intent.getStringExtra("ratio") ?: "16:9"
        rotate = intent.getIntExtra("rotate", 0)
        val split = ratio.split(":")
        if (split.size == 2 && (rotate == 1 || rotate == 3)) {
            ratio = "${split[1]}:${split[0]}"
        }
        mViewModel.call = intent.getBooleanExtra("call", false)
        mViewModel.onResume()
        mBinding.ipcServiceReceive.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Removes itself on the first layout pass, so the player is sized to the ratio only once,
        // after it has real dimensions.
        mBinding.videoPlayer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.videoPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.videoPlayer.verticalAdjust(ratio)
            }
        })
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.own = intent.getBooleanExtra("own", true)
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        mViewModel.device =
            intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.videoLeftFuncSwitch.setOnClickListener {
            if (mBinding.videoLeftFunc.visibility == View.GONE) {
                mBinding.videoLeftFunc.visibility = View.VISIBLE
                mBinding.videoLeftFuncSwitch.setImageResource(R.drawable.screen_full_toggle_line_icon)
            } else {
                mBinding.videoLeftFunc.visibility = View.GONE
                mBinding.videoLeftFuncSwitch.setImageResource(R.drawable.screen_full_toggle_icon)
            }
        }
        mBinding.videoPlayer.bindDid(mViewModel.did)
        // When a config exists and yields a non-empty passive string, the player's retry prompt
        // uses that text together with the reconnect label.
        mViewModel.config?.let {
            val str = ModeConfigUtil.passiveStr(it, baseContext)
            if (str.isNotEmpty()) mBinding.videoPlayer.setTryAgainText(
                str,
                string(this, R.string.ipc_connect_again)
            )
        }
        mBinding.videoPlayer.setRotate(rotate)
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
                // Owners go to the full settings screen with cloud and cmds extras, and shared
                // users go to the share settings screen. Both force-unwrap firmware.value, which
                // initData sets from the "upgrade" extra.
                R.id.rl_right -> {
                    if (mViewModel.own) {
                        val intent = Intent(this, DeviceSettingActivity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        intent.putExtra("did", mViewModel.did)
                        val cloud = mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0
                        intent.putExtra("cloud", cloud)
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, DeviceSettingShareActivity::class.java)
                        intent.putExtra("device", mViewModel.device)
                        intent.putExtra("did", mViewModel.did)
                        intent.putExtra("upgrade", mViewModel.firmware.value!!)
                        startActivity(intent)
                    }
                }
            }
        }
        // The player's retry action shows the loading view and reconnects the SDK.
        mBinding.videoPlayer.setObtain {
            mBinding.videoPlayer.playLoad()
            mViewModel.sdkConnect()
        }
        mBinding.videoPlayer.setJump {
            // The player supplies the Intent. The device info is converted by coverDeviceAdvInfo
            // before it is attached.
            var advInfo = DeviceType.coverDeviceAdvInfo(mViewModel.device, true, true)
            it.putExtra("device", advInfo)
            startActivity(it)
        }

        // 隐藏全屏布局上的开门提示
        mBinding.videoPlayer.setScreenFullOpenDoorVis(View.GONE)

        mViewModel.sdkConnect()
        // Packets for other devices are dropped. Only sources 0 and 1 are handled. Registration is
        // tied to this activity and removed in onDestroy.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(msg: AVPacket) {
                if (msg.did != mViewModel.did) return
                if (msg.source == 1 || msg.source == 0) {
                    if (msg.isVideo) {
                        mBinding.videoPlayer.startVideo(msg.payload, msg.aviFrame)
                        // While the mp4 flag is set, the first video frame starts the recorder
                        // with that frame and the stream format, and later frames are appended.
                        // Clearing the flag stops both.
                        if (mViewModel.mp4) {
                            if (mViewModel.mp4Record.record) {
                                mViewModel.mp4Record.writeVideoData(
                                    msg.payload,
                                    msg.aviFrame,
                                    msg.timestamp
                                )
                            } else {
                                //录像
                                mViewModel.mp4Record.startRecord(
                                    msg.payload,
                                    mViewModel.hasAudio,
                                    msg.avFormat,
                                    msg.aviFrame,
                                    msg.timestamp,
                                    mViewModel.did
                                )
                            }
                        }
                    } else {
                        mBinding.videoPlayer.playAudioFrame(msg.payload)
                        // Audio goes into the file only if the recorder was started with an audio
                        // track. Otherwise only the player gets it.
                        if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                            mViewModel.mp4Record.writeAudioData(msg.payload, msg.timestamp)
                        }
                    }
                }
            }
        })
        mBinding.videoVoice.setL {
            mViewModel.checkAudio(it)
        }
        mBinding.videoPlayer.setAudio {
            mViewModel.checkAudio(it)
        }
        // The player reports its first successful frame here. That sets SUCCESS and so runs the
        // enabling branch of the success observer.
        mBinding.videoPlayer.setSuccess {
            mViewModel.success.value = VideoState.SUCCESS
            mBinding.videoPlayer.hideDefaultBg()
        }
        mBinding.videoPlayer.setScreenShot {
            screenShot()
        }
        // Resolution and overturn callbacks share one rule: -1 opens the option list, and only
        // with control permission. Any other value is applied directly.
        mBinding.videoPlayer.setResolution {
            if (it == -1) {
                if (mViewModel.controlPermission())
                    mBinding.videoPlayer.showConfig(mViewModel.getRes())
            } else {
                mViewModel.setQos(it)
            }
        }
        mBinding.videoPlayer.setClickToOuter { }
        mBinding.videoPlayer.setOverturn {
            if (it == -1) {
                if (mViewModel.controlPermission())
                    mBinding.videoPlayer.showConfig(mViewModel.getOver())
            } else {
                mViewModel.setFlip(it)
            }
        }
        mBinding.videoPlayer.setRecord {
            checkRecordTime()
        }
        // The recording timer strip is shown only while recording and not in full screen.
        mBinding.videoPlayer.setFull {
            mBinding.recordMp4.visibility = if (mViewModel.mp4 && !it) View.VISIBLE else View.GONE
        }
        mBinding.videoPlayer.setO { pwd, did ->
            mViewModel.openDoor(pwd, did)
        }
        mBinding.videoPlayer.setTalk {
            videoTalkHandle()
        }
        mBinding.recordMp4.setL {
            mBinding.videoPlayer.setRecordTimeText(it)
        }
        // The recorder's start callback drives the timer view. Once the reported value reaches
        // 900000, the recording is stopped on the UI thread, because stopRecordVideo changes
        // views.
        mViewModel.mp4Record.setStart {
            mBinding.recordMp4.start(it)
            if (it >= 900000) {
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
        // The panel animator is created from ipcBottom's first measured height, which becomes the
        // slide distance for both panels.
        mBinding.ipcBottom.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.ipcBottom.viewTreeObserver.removeOnGlobalLayoutListener(this)
                animator = IpcBottomAnimator(mBinding.ipcBottom.measuredHeight)
            }
        })
        // These buttons all go through doorBellClick, which dispatches on view id. The empty
        // listeners on the two panels catch taps so they do not reach the views underneath.
        mBinding.doorBellMsg.setOnClickListener(doorBellClick)
        mBinding.extraFunc.setOnClickListener(doorBellClick)
        mBinding.videoLl.setOnClickListener(doorBellClick)
        mBinding.sdCard.setOnClickListener(doorBellClick)
        mBinding.videoAlbum.setOnClickListener(doorBellClick)
        mBinding.ipcMoreRoot.setOnClickListener {}
        mBinding.pspActionLayout.setOnClickListener {}
        // Gift opens the gift screen. After and Buy open the cloud order screen with did and name.
        // Other states ignore the tap.
        mBinding.ipcServiceReceive.setOnClickListener {
            when (mViewModel.gift.value) {
                is ServiceState.Gift -> {
                    val intent = Intent(this, GiftReceiveActivity::class.java)
                    intent.putExtra("did", mViewModel.did)
                    startActivity(intent)
                }
                is ServiceState.After -> {
                    val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                    intent.putExtra("did", mViewModel.device?.bi?.did)
                    intent.putExtra("name", mViewModel.device?.name)
                    startActivity(intent)
                }
                is ServiceState.Buy -> {
                    val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                    intent.putExtra("did", mViewModel.device?.bi?.did)
                    intent.putExtra("name", mViewModel.device?.name)
                    startActivity(intent)
                }
                else -> {}
            }
        }
        // Watches the whole app process, not just this activity, so the app going to the
        // background closes the doorbell connection. It is removed in onDestroy.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        mBinding.videoPlayer.showDefaultBg()
    }

    /**
     * Asks for the microphone permission first. Talkback is toggled in the view model only from
     * the callback passed to requestPermissions.
     */
    fun videoTalkHandle() {
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) {
            mViewModel.videoTalkHandle()
        }
    }

    /**
     * ON_START does nothing, and ON_STOP of the process closes the doorbell connection.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            mViewModel.closeDoorbellCoon()
        }
    }

    /**
     * Back first leaves full screen. Only a second back, from normal mode, closes the screen.
     */
    override fun onBackPressed() {
        if (mBinding.videoPlayer.isScreenFull()) {
            mBinding.videoPlayer.gotoScreenNormal()
        } else
            super.onBackPressed()
    }

    /**
     * The flag is set before super.onCreate, so it is already true when the base activity does its
     * setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init_create = true
        super.onCreate(savedInstanceState)
        biometricPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Cancelling and the negative button are ignored. A missing biometric or
                    // screen lock shows a tip dialog, and any other error shows the library's
                    // message as a toast.
                    when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED -> {

                        }
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {

                        }
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                            showTipDialog(string(this@IPC3Activity, R.string.no_screen_lock_password))
                        }
                        else -> {
                            showToast(this@IPC3Activity, errString.toString())
                        }
                    }
                }

                // Successful authentication is the only path to biometricOpenDoor on this screen.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    mViewModel.biometricOpenDoor()
                }

                // An unrecognised attempt is only logged, and the prompt stays open for another
                // try.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.e("msg", "onAuthenticationFailed ")
                }
            })
    }

    /**
     * The view model resumes before the player. videoStart runs only on resumes after a pause, not
     * on the first one.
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
     * A running recording is finalised before the video is paused, because the pause would
     * otherwise cut its frames off. Clearing init_create makes the next onResume call videoStart.
     */
    override fun onPause() {
        if (mViewModel.mp4Record.isRecord()) {
            stopRecordVideo()
        }
        init_create = false
        mViewModel.onPause()
        mViewModel.videoPause()
        mBinding.ipcRtt.hide()
        super.onPause()
    }

    /**
     * Reloading resets the preset list to the view model's defaults.
     */
    override fun reload() {
        mViewModel.defaultPspList()
    }

    /**
     * Opening loads the preset list before the panel slides in. Closing only slides it out.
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

    /**
     * Slides a panel by animating its ConstraintLayout top margin over 180 ms. start goes from
     * height to 0, for example 600 to 0, and close goes from 0 to height. The view must have
     * ConstraintLayout params.
     */
    class IpcBottomAnimator(val height: Int) {
        val startAnimator: ValueAnimator = ValueAnimator.ofInt(height, 0)
        val endAnimator: ValueAnimator = ValueAnimator.ofInt(0, height)

        init {
            startAnimator.duration = 180
            endAnimator.duration = 180
        }

        /**
         * The two animators are shared by every panel. Listeners are added on each call and
         * removed when the animation ends, so the next call moves only its own view. The view
         * becomes visible as the slide starts.
         */
        fun start(view: View) {
            startAnimator.addUpdateListener {
                val top = it.animatedValue as Int
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = top
                view.layoutParams = layoutParams
            }
            startAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    startAnimator.removeAllListeners()
                    startAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
            startAnimator.start()
        }

        /**
         * Hides the view with GONE at the end, then removes its listeners so the next close does
         * not still point to this view.
         */
        fun close(view: View) {
            endAnimator.addUpdateListener {
                val top = it.animatedValue as Int
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = top
                view.layoutParams = layoutParams
            }
            endAnimator.addListener(onEnd = {
                view.visibility = View.GONE
                endAnimator.removeAllListeners()
                endAnimator.removeAllUpdateListeners()
            })
            endAnimator.start()
        }
    }

    private fun setPartternPwd() {
        SureDialog(string(this, R.string.please_set_one_open_pwd)).apply {
            setL {
                val intent = Intent(this@IPC3Activity, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.NOPATTERNLOCK)
                startActivity(intent)
            }
        }.show(supportFragmentManager, "SureDialog")
    }

    /**
     * The player takes the screenshot using the device's did.
     */
    fun screenShot() {
        mBinding.videoPlayer.getBitmap(mViewModel.device?.bi?.did)

    }

    /**
     * Sets the recording icons and shows the timer. It then raises the mp4 flag and calls
     * forceIFrame, so avCallback starts the recorder with the next video frame it receives.
     */
    fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.screen_video_recording_icon)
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
     * Gets the player's cover with the current video state before leaving, then calls homeFinish
     * from the base class.
     */
    override fun finish() {
        mBinding.videoPlayer.getCover(
            mViewModel.success.value,
            mViewModel.device?.bi?.did
        )
        super.homeFinish()

    }

    /**
     * The mp4 flag decides the action: set means stop, cleared means start.
     */
    fun checkRecordTime() {
        if (mViewModel.mp4) {
            stopRecordVideo()
        } else {
            recordMp4()
        }
    }

    /**
     * The UI and the flag are reset before the recorder is stopped, so avCallback stops writing
     * frames from that point.
     */
    private fun stopRecordVideo() {
        mViewModel.mp4 = false
        mBinding.recordMp4.visibility = View.GONE
        mBinding.videoRecord.setImageResource(R.drawable.screen_video_record_icon)
        mBinding.videoPlayer.setRecordImg(false)
        //停止录像
        mViewModel.mp4Record.stopRecord()
        mBinding.recordMp4.stop()
    }

    /**
     * Shared click handler, chosen by view id and wrapped in NoDoubleClickListener with 1_000.
     * Views that get no listener never reach it.
     */
    val doorBellClick: NoDoubleClickListener = NoDoubleClickListener(View.OnClickListener {
        when (it.id) {
            R.id.private_mode_switch -> {
                // The privacy toggle is sent only when customVis(true, 2637) allows it.
                if (mViewModel.customVis(true, 2637)) {
                    mViewModel.secretSet()
                }
            }
            R.id.psp_close_v -> {
                changePsp(false)
            }
            R.id.ipc_more_close -> {
                animator?.close(mBinding.ipcMoreRoot)
            }
            R.id.function_more -> {
                animator?.start(mBinding.ipcMoreRoot)
            }
            R.id.extra_func -> {
                // Does nothing unless addOpenDoorView has tagged the button and setSelected left
                // it selected. The OpenDoor tag starts the biometric prompt.
                if (it.tag == null || !it.isSelected) {

                } else if (it.tag is ExtraFunc.OpenDoor) {
                    "unlockGetDoor".logE()
                    if (promptInfo == null) {
                        promptInfo = createPromptInfo()
                    }
                    biometricPrompt.authenticate(promptInfo!!)
                }
            }
            R.id.care_home -> {
                if (mViewModel.customVis(false, 555)) {
                    val intent = Intent(this, GuardingMode2Activity::class.java)
                    intent.putExtra("device", mViewModel.device)
                    val motion = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                    intent.putExtra("motion", motion)
                    intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                    startActivity(intent)
                } else {
                    val intent = Intent(this, GuardingModeActivity::class.java)
                    intent.putExtra("device", mViewModel.device)
                    val motion = mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0
                    intent.putExtra("motion", motion)
                    intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                    startActivity(intent)
                }
            }
            // Messages open only when the button is selected, which the permission observer sets
            // from cloudPermission(). Otherwise a no-permission toast is shown.
            R.id.door_bell_msg -> {
                if (mBinding.doorBellMsg.isSelected) {
                    val intent = Intent(this, AlertMessageActivity::class.java)
                    intent.putExtra("did", mViewModel.device?.bi?.did)
                    intent.putExtra("name", mViewModel.device?.name)
                    startActivity(intent)

                } else {
                    showToast(this, string(this, R.string.no_permission))
                }
            }
            // Checked in order: SD message support, then card present, then permission, then the
            // selected state from setSelected. The first failed check picks the toast.
            R.id.sd_card -> {
                if (mViewModel.isSdMsg()) {
                    if (mViewModel.sd) {
                        if (mViewModel.sdPermission()) {
                            if (mBinding.sdCard.isSelected) {
                                mViewModel.toSd()
                            } else {
                                showToast(
                                    this,
                                    string(this, R.string.ipc_3_9_not_conn)
                                )
                            }
                        } else {
                            showToast(
                                this,
                                string(this, R.string.no_permission)
                            )
                        }
                    } else {
                        showToast(
                            this,
                            string(this, R.string.no_sd_detected)
                        )
                    }
                } else {
                    showToast(this, string(this, R.string.not_support_function))
                }
            }
            // With a speaker, a selected talk button starts talkback. An unselected one explains
            // why: private mode, or no connection.
            R.id.video_ll -> {
                if (mViewModel.isSpeaker()) {
                    if (mBinding.videoLl.isSelected) {
                        videoTalkHandle()
                    } else if (mViewModel.success.value == VideoState.PRIVATE) {
                        showToast(this, string(this, R.string.new_ipc_privating))
                    } else {
                        showToast(this, string(this, R.string.ipc_3_9_not_conn))
                    }
                } else {
                    showToast(this, string(this, R.string.not_support_function))
                }
            }
            // Shows the video toolbar and then toggles recording.
            R.id.video_record -> {
                mBinding.videoToolbar.visibility = View.VISIBLE
                checkRecordTime()
            }
            R.id.video_screenshot -> {
                screenShot()
            }
            R.id.video_album -> {
                toImages()
            }
            R.id.door_bell_album -> {
                toImages()
            }
            R.id.video_resolution -> {
                mViewModel.showResolution(supportFragmentManager)
            }
            R.id.video_overturn -> {
                mViewModel.showOverturn(supportFragmentManager, this@IPC3Activity, it)
            }
        }
    }, 1_000)

    /**
     * Stops IpcConfigHelper's thread only when NotificationUtil's did differs from this device. It
     * always unregisters from MediaPool and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        if (NotificationUtil.INSTANCE.did != mViewModel.did) {
            Log.e("-->", "onDestroy ${mViewModel.did}  ${NotificationUtil.INSTANCE.did}")
            IpcConfigHelper.INSTANCE.stopThread()
        }
        MediaPool.INSTANCE.unRegister(this)
        mBinding.videoPlayer.release()
    }
}
