/*
 * Runs a live camera screen for one device. It reads the device and its options from the Intent,
 * asks the view model to connect, and passes each MediaPool packet with a matching did and a
 * source of 0 or 1 to the player view, and to the view model's mp4 recorder while recording.
 * LiveData observers turn view-model state (VideoState, battery, signal, audio, presets, service
 * status) into visibility, selection and listeners, so the current VideoState decides which
 * buttons react. Most clicks go through doorBellClick, one handler that dispatches on view id. The
 * more and preset panels slide in through IpcBottomAnimator, which exists only once the bottom bar
 * has been measured.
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
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager

import com.bradalia.lib.util.showToast
import com.google.android.flexbox.FlexboxLayout
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityIpcBbqBinding
import com.xc.august.smart.dialog.FeedNumDialog
import com.xc.august.smart.dialog.PspEditDialog
import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.qos
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.IPCBbqViewModel
import com.xc.august.smart.mvvm.viewmodel.ServiceState
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.widge.IpcCenterView
import com.xc.august.smart.widge.RoundMenuView

import common.device.DeviceAdvinfo

/**
 * Screen for one device. Its did, ownership, options and the "ptz", "ratio" and "cmds" extras come
 * from the launching Intent. MiddleActivity supplies mBinding and mViewModel, and declares the
 * initObserve and initData methods overridden here.
 */
class IpcBbqActivity : MiddleActivity<ActivityIpcBbqBinding, IPCBbqViewModel>() {

    /**
     * Aspect ratio string such as "16:9", read in initData with "16:9" as the default. It sizes
     * the player and is passed on when going full screen.
     */
    private var ratio: String = ""
    /**
     * Null until ipcBottom has been measured in initData. Until then every animator?.start and
     * close call does nothing, so the more and preset panels cannot open.
     */
    var animator: IpcBottomAnimator? = null

    /**
     * True from onCreate until the first onPause, so the first onResume skips videoStart and later
     * resumes restart the stream.
     */
    private var init_create = false
    /**
     * Tag that changeInnerPrivate looks up in ipcFlex to find the private-mode icon.
     */
    val bbq_private = "bbq_private"

    /**
     * Registers every LiveData observer with this activity as owner, so updates arrive only while
     * it is at least started and stop at destroy.
     */
    override fun initObserve() {
        mViewModel.mTitle.observe(this){
            // The title goes to both the toolbar and the player so the two stay in sync.
            mBinding.toolbar.setCenterTitle(it)
            mBinding.videoPlayer.setTitle(it)
        }

        mViewModel.permission.observe(this){
            // doorBellMsg selection follows cloudPermission(). The door_bell_msg branch of
            // doorBellClick_ reads this selection to choose between opening messages and a
            // no-permission toast.
            mBinding.doorBellMsg.isSelected = mViewModel.cloudPermission()
        }

        mViewModel.wifiSig.observe(this){
            // Maps the signal level to an icon. 0 has its own icon, 1 and 2 share one, and 3, 4
            // and 5 each have their own. Anything else, including negatives and values above 5,
            // falls to the six icon. For example, a level of 2 shows the same icon as 1.
            val res = when(it){
                0 -> R.drawable.white_signal_no_v2_icon
                1, 2 -> R.drawable.white_signal_one_v2_icon
                3 -> R.drawable.white_signal_three_v2_icon
                4 -> R.drawable.white_signal_four_v2_icon
                5 -> R.drawable.white_signal_five_v2_icon
                else -> R.drawable.white_signal_six_v2_icon
            }
            mBinding.wifiSignal.setImageResource(res)
            mBinding.wifiSignal.visibility = View.VISIBLE
            mBinding.videoPlayer.setNetImage(res)
        }

        mViewModel.battery.observe(this){
            Log.e("msg", "---> battery observe")
            val pres = it.electricity
            // Thresholds are checked top-down: 95 and up is full, 70–94 more, 30–69 middle and
            // below 30 low. For example, 80 gives the "more" icon.
            val res = when {
                pres >= 95 -> R.drawable.electricity_full_icon
                pres >= 70 -> R.drawable.electricity_more_icon
                pres >= 30 -> R.drawable.electricity_middle_icon
                else -> R.drawable.electricity_low_icon
            }
            mBinding.videoPlayer.setBatteryImage(res, pres, it.charge)
            mBinding.battery.setImageResource(res)
            // While charging at 0%, all three battery views are hidden. Charging above 0 shows
            // them, with the white power overlay at 70 or more. For example, 50% charging gets the
            // plain power overlay. When not charging, the bar and icon show for any non-zero level
            // and the overlay is hidden.
            if (it.charge) {
                mBinding.batteryBar.visibility = View.VISIBLE
                mBinding.batteryOuter.visibility = View.VISIBLE
                if (pres != 0) {
                    mBinding.battery.visibility = View.VISIBLE
                    if (pres >= 70) {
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
                if (pres != 0) {
                    mBinding.batteryBar.visibility = View.VISIBLE
                    mBinding.battery.visibility = View.VISIBLE
                } else {
                    mBinding.batteryBar.visibility = View.GONE
                    mBinding.battery.visibility = View.GONE
                }
                mBinding.batteryOuter.visibility = View.GONE
            }
        }

        mViewModel.firmware.observe(this){
            // firmware starts from the "upgrade" extra and toggles a dot on the toolbar's right
            // button.
            if(it) {
                mBinding.toolbar.addRightPoint()
            } else {
                mBinding.toolbar.removeRightPoint()
            }
        }

        mViewModel.audio.observe(this){
            // Three cases: playing but paused, playing with audio running, and not playing.
            if(it.play){
                if(it.pause){
                    //pause
                    mBinding.videoVoice.play(true)

                    mBinding.videoPlayer.askNetEnd(true)
                    mBinding.videoPlayer.pauseAudio()
                }else{
                    // info must be non-null when play is true and pause is false. The same codec,
                    // rate and track go to the player and to mp4Record, so recorded audio is set
                    // up with the decoding parameters.
                    it.info!!.apply {
                        mBinding.videoPlayer.startAudio(codec, rate, track, bit)

                        mViewModel.mp4Record.initParams(codec, rate, track)
                    }

                    mBinding.videoVoice.play(false)
                    mBinding.videoPlayer.askNetEnd(false)
                }
            }else{
                // When audio is not playing, both voice controls return to their reset look.
                mBinding.videoVoice.resetView()
                mBinding.videoPlayer.resetMuteView()
            }
        }

        mViewModel.qos.observe(this){
            // it.qos(this) turns the value into the text shown both in the player and on the
            // resolution button.
            mBinding.videoPlayer.setQos(it.qos(this))
            mBinding.videoResolutionText.text = it.qos(this)
        }

        mViewModel.ble.observe(this){
            // A ble emission adds the door-open center view with its container selected, even
            // before the video has succeeded, so the unlock button reacts.
            addOpenDoorView(true)
        }

        mViewModel.success.observe(this){
            // Each state change first clears private mode on the player; only the PRIVATE branch
            // sets it again.
            mBinding.videoPlayer.setPrivateMode(false)

            // The full-screen button reappears in every state unless the player is already full
            // screen; PRIVATE hides it again below.
            if (!mBinding.videoPlayer.isScreenFull()) {
                mBinding.videoFullScreen.visibility = View.VISIBLE
            }

            // STOP, CONFIG, LOAD and FAIL all disable the controls by deselecting them and
            // removing their listeners. They differ only in what the player shows.
            when(it){
                VideoState.STOP -> {
                    setSelected(false)
                    setClickListener(null)
                }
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
                VideoState.SUCCESS -> {
                    // Counts mconf entries whose class_code is "SMLK", with a null config counting
                    // as zero. Any match puts the door-open center view in place of the direction
                    // ring.
                    val smlk = mViewModel.config?.mconf?.count { conf -> conf.class_code == "SMLK" } ?: 0
                    if (smlk > 0) {
                        addOpenDoorView()
                    } else {
                        // The "ptz" extra defaults to 1. A value of 0 hides the direction ring
                        // and, with control permission, may show a feed view for a "PETF" entry.
                        // Any other value shows both rings and passes that value to them.
                        val ptz = intent.getIntExtra("ptz",1)
                        if (ptz == 0) {
                            mBinding.remoteControlOuter.visibility = View.INVISIBLE
                            mBinding.remoteControl.visibility = View.INVISIBLE

                            if (mViewModel.controlPermission()) {
                                val petf = mViewModel.config?.mconf?.count { conf -> conf.class_code == "PETF" }  ?: 0
                                if (petf > 0) {
                                    addFeedView()
                                }

                                val smlk = mViewModel.config?.mconf?.count { conf -> conf.class_code == "SMLK" } ?: 0
                                if (smlk > 0) {
                                    addOpenDoorView()
                                }
                            }
                        } else {
                            mBinding.remoteControlOuter.visibility = View.VISIBLE
                            mBinding.remoteControl.visibility = View.VISIBLE
                            mBinding.remoteControl.setPtz(ptz)
                            mBinding.remoteControl2.setPtz(ptz)
                            // The player receives only the permission flag, not the ptz value.
                            mBinding.videoPlayer.setPtz(mViewModel.controlPermission())
                        }
                    }

                    // Runs after addOpenDoorView, which sets remoteControlOuter's selection to
                    // false. setSelected(true) turns that selection back on, so the new center
                    // view responds to clicks.
                    setSelected(true)
                    setClickListener(doorBellClick)
                    mBinding.videoDownSpeed.visibility = View.VISIBLE
                    mBinding.videoPlayer.playSuccess()
                    // Re-posting the cached battery and signal values makes their observers redraw
                    // now that the video is up. A currentWifiSig of -1 means no cached value, so
                    // the device's netQuality is used, or 1 when that is null. For example, -1
                    // with netQuality 4 posts 4.
                    mViewModel.battery.value = mViewModel.currentBattery
                    mViewModel.wifiSig.value = if(mViewModel.currentWifiSig == -1) mViewModel.device?.bi?.netQuality ?: 1 else mViewModel.currentWifiSig

                    // Builds the more panel once; later SUCCESS states return early because
                    // ipcFlex already has children.
                    initMoreView()
                }
                VideoState.FAIL -> {
                    mBinding.videoPlayer.playError()
                    setSelected(false)
                    setClickListener(null)
                }
                VideoState.PRIVATE -> {
                    // PRIVATE keeps the more button and the private switch reachable. setSelected
                    // leaves functionMore selected, and setClickListener gives those two
                    // doorBellClick while clearing the other buttons.
                    setSelected(false, true)
                    mBinding.videoPlayer.setPrivateMode(true)

                    mBinding.videoFullScreen.visibility = View.GONE

                    setClickListener(null, true)

                    // The more panel is hidden, then built if still empty, and any running
                    // recording is finished.
                    mBinding.ipcMoreRoot.visibility = View.GONE
                    initMoreView(true)

                    if(mViewModel.mp4Record.isRecord()){
                        stopRecordVideo()
                    }
                }
                else -> {}
            }
        }

        mViewModel.talkEnd.observe(this){
            // The player's talk image follows the value, and videoLl starts or stops its talk
            // state to match.
            mBinding.videoPlayer.setTalkImg(it)

            if(it) {
                if (mViewModel.success.value == VideoState.PRIVATE) {
                    mBinding.videoLl.startTalk()
                } else {
                    mBinding.videoLl.startTalk()
                }
            }else{
                mBinding.videoLl.stopTalk()
            }
        }

        mViewModel.speed.observe(this){
            mBinding.videoDownSpeed.text = it
            mBinding.videoPlayer.setSpeed(it)
        }

        mViewModel.rtt.observe(this){
            // checkRtt receives a callback that restarts the stream with videoStart. It is not
            // requested while configuring or in private mode.
            mBinding.ipcRtt.checkRtt(it) {
                if (mViewModel.success.value != VideoState.CONFIG && mViewModel.success.value != VideoState.PRIVATE) {
                    mViewModel.videoStart()
                }
            }
        }

        mViewModel.videoInit.observe(this){
            // The frame rate goes to the recorder before the decoder is set up with the stream's
            // format and render mode.
            mViewModel.mp4Record.initFps(it.fps)

            mBinding.videoPlayer.initDecode(it.format, it.render)
        }

        mViewModel.disconnect.observe(this){
            // Losing the connection finishes any recording and hides the more and preset panels.
            if(mViewModel.mp4Record.isRecord()){
                stopRecordVideo()
            }

            mBinding.ipcMoreRoot.visibility = View.INVISIBLE
            mBinding.pspActionLayout.visibility = View.INVISIBLE
        }

        mViewModel.otherConfig.observe(this){
            // otherConfig is a two-element list: index 0 is an Int scale for the player and index
            // 1 a list of strings. An "SFPR" entry shows the dog view. Elements of other types
            // throw ClassCastException at these casts.
            if((it[1] as List<String>).contains("SFPR")){
                mBinding.videoPlayer.setDogViewVis(true)
            }

            mBinding.videoPlayer.setScale(it[0] as Int)
        }

        mViewModel.gift.observe(this){
             // None hides the notice, After and Almost show red expiry text, and Gift shows blue
             // gift text. Any other state, such as Buy, leaves the view as it was.
             if(it == ServiceState.None){
                mBinding.ipcServiceReceive.visibility = View.GONE
            }else if(it == ServiceState.After){
                mBinding.ipcServiceReceive.text = string(R.string.device_service_expire_already)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            }else if(it == ServiceState.Almost){
                mBinding.ipcServiceReceive.text = string(R.string.device_service_expire_immediately)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_red_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            }else if(it is ServiceState.Gift){
                mBinding.ipcServiceReceive.text = string(R.string.ipc_service_gift)
                mBinding.ipcServiceReceive.setTextColor(color(R.color.uniform_text_blue_color))
                mBinding.ipcServiceReceive.visibility = View.VISIBLE
            }
        }

        mViewModel.mPspAdapter.observe(this){
            // Listeners are set on each emitted adapter. A pspType 2 item opens PspImageDialog for
            // adding a preset, a type 1 item calls that preset by pspId, and other types do
            // nothing.
            it.setOnItemClickListener(BaseQuickClickListener { adapter, _, position ->
                val psp = adapter.getItem(position) as PspItem
                if(psp.pspType == 2){
                    PspImageDialog().apply {
                        setAdd(IpcBbqPspAddCallback(this@IpcBbqActivity))
                    }.show(supportFragmentManager, "PspImageDialog")
                }else if(psp.pspType == 1){
                    mViewModel.pspCall(psp.pspId)
                }
            })

            // Long press edits only type 1 items. Returning true consumes the press; false lets it
            // continue to other handling.
            it.setOnItemLongClickListener { adapter, _, position ->
                val psp = adapter.getItem(position) as PspItem
                if(psp.pspType == 1){
                    PspEditDialog().apply {
                        setDelete(IpcBbqPspDeleteAction(this@IpcBbqActivity, psp, position))
                        setRename(IpcBbqPspImageAction(this@IpcBbqActivity, psp, position))
                        setDefault(IpcBbqPspDefaultAction(this@IpcBbqActivity, psp, position))
                    }.show(supportFragmentManager, "PspEditDialog")
                    true
                } else {
                    false
                }
            }

            // The RecyclerView gets its three-column grid and adapter only the first time; later
            // emissions do not replace the adapter already set.
            if(mBinding.pspRecycleV.adapter == null){
                mBinding.pspRecycleV.layoutManager = GridLayoutManager(this, 3)
                mBinding.pspRecycleV.adapter = it
            }
        }

        mViewModel.osd.observe(this){
            mBinding.videoPlayer.showWatermarking(it)
        }
    }

    /**
     * Puts a door-open IpcCenterView into remoteControlOuter unless its first child already is an
     * IpcCenterView. In that case only visibility changes and the selection is left untouched. The
     * feed view from addFeedView is also an IpcCenterView, so it blocks this one too.
     */
    private fun addOpenDoorView(selected: Boolean = false){
        mBinding.remoteControlOuter.visibility = View.VISIBLE

        if(mBinding.remoteControlOuter.getChildAt(0) is IpcCenterView){
            return
        }

        mBinding.remoteControlOuter.removeAllViews()

        val openDoorView = IpcCenterView(this@IpcBbqActivity)
        openDoorView.changeCenterDrawable(R.drawable.selector_open_door)
        openDoorView.setOnClickListener {
            // The click is ignored unless the container is selected, which setSelected ties to a
            // live stream or to isBle().
            if (!(it.parent as ViewGroup).isSelected) {
                return@setOnClickListener
            }
            mViewModel.unlockGetDoor(this)
        }

        val density: Float = MyApp.app.resources.displayMetrics.density
        // Converts 150 dp to pixels with rounding and centers the view in the frame. At density
        // 3.0 this is 150 × 3 + 0.5 = 450.5, truncated to 450 px.
        mBinding.remoteControlOuter.addView(openDoorView, FrameLayout.LayoutParams((150 * density + 0.5f).toInt(), (150 * density + 0.5f).toInt(), Gravity.CENTER))

        mBinding.remoteControlOuter.isSelected = selected
    }

    /**
     * Works like addOpenDoorView but for feeding. It does not touch the container's selection,
     * which stays as setSelected left it.
     */
    private fun addFeedView(){
        mBinding.remoteControlOuter.visibility = View.VISIBLE

        if(mBinding.remoteControlOuter.getChildAt(0) is IpcCenterView){
            return
        }

        mBinding.remoteControlOuter.removeAllViews()

        val feedView = IpcCenterView(this@IpcBbqActivity)
        feedView.setOnClickListener {
            if (!(it.parent as ViewGroup).isSelected) {
                return@setOnClickListener
            }
            // Uses the first "PETF" entry. A number above 1 opens FeedNumDialog with that count;
            // null or 1 feeds once. For example, 3 opens the dialog, and with no PETF entry the
            // click does nothing.
            val petf = mViewModel.config?.mconf?.filter { conf -> conf.class_code == "PETF" } ?: emptyList()
            if (petf.isNotEmpty()) {
                val petfConf = petf[0]
                val num = petfConf.conf?.number ?: 1
                if (num > 1) {
                    FeedNumDialog(mutableListOf(num)).apply {
                        setFeed(IpcBbqFeedCallback(this@IpcBbqActivity))
                    }.show(supportFragmentManager, "FeedNumDialog")
                } else {
                    mViewModel.feed(1)
                }
            }
        }

        val density: Float = MyApp.app.resources.displayMetrics.density
        mBinding.remoteControlOuter.addView(feedView, FrameLayout.LayoutParams((150 * density + 0.5f).toInt(), (150 * density + 0.5f).toInt(), Gravity.CENTER))
    }

    /**
     * Fills the more panel (ipcFlex) with tiles inflated from ipc_more_item. Any existing child
     * makes it return, so the tiles reflect the config at the first call.
     */
    private fun initMoreView(privateMode: Boolean = false) {
        if (mBinding.ipcFlex.childCount > 0) {
            return
        }

        // Each tile is a third of the panel's measured size, giving a 3 × 3 grid; for example, a
        // 900 × 600 panel gives 300 × 200 tiles. The panel must already be laid out: a measured
        // size of 0 gives zero-size tiles, and they are never rebuilt.
        val params = FlexboxLayout.LayoutParams(
                mBinding.ipcFlex.measuredWidth / 3,
                mBinding.ipcFlex.measuredHeight / 3
            )

        if (mViewModel.own && mViewModel.controlPermission()) {
            // motionNull is true only when motionzones equals 0. With a null config or conf the
            // comparison is null == 0, which is false, so customVis gets true. The same null rule
            // applies to cruise and psp below, where a missing config shows the tile.
            val motionNull = mViewModel.config?.mconf?.get(0)?.conf?.motionzones == 0
            if (mViewModel.customVis(!motionNull, 2661)) {
                val careHomeView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                careHomeView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_home)
                careHomeView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.care_home)
                // Chooses GuardingMode2Activity or GuardingModeActivity by customVis(false, 555).
                // Both receive the device, the motionzones value (0 if absent) and the cmds array.
                careHomeView.setOnClickListener {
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
                mBinding.ipcFlex.addView(careHomeView, params)
            }
        }

        val cruiseNull = mViewModel.config?.mconf?.get(0)?.conf?.cruise == 0
        if (!cruiseNull) {
            val cruiseView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            cruiseView.setOnClickListener {
                // Opens the cruise page in FlutterPageRouter for the device's did.
                FlutterPageRouter.sharedInstance().pushToCruisePage(this, mViewModel.device?.bi?.did)
            }
            cruiseView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_cruise)
            cruiseView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.ipc_3_11_cruise_home)
            mBinding.ipcFlex.addView(cruiseView, params)
        }

        val pspNull = mViewModel.config?.mconf?.get(0)?.conf?.psp == 0
        if (!pspNull) {
            val pspView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            pspView.setOnClickListener {
               // Opens the preset panel; changePsp(true) also requests the preset list.
               changePsp(true)
            }
            pspView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_psp)
            pspView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.ipc_3_11_psp_home)
            mBinding.ipcFlex.addView(pspView, params)
        }

        // The split-screen tile appears only for panoramic players. The callback is handed the
        // player's video types through showVideoType.
        if(mBinding.videoPlayer.isPanoramic()){
            val splitView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
            splitView.setOnClickListener {
                mViewModel.showVideoType(mBinding.videoPlayer.getVideoTypes(),
                    supportFragmentManager, IpcBbqVideoTypeCallback(this@IpcBbqActivity))
            }
            splitView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.au_split_screen)
            splitView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.split_screen)
            mBinding.ipcFlex.addView(splitView, params)
        }

        val psptf = mViewModel.config?.mconf?.filter { it.class_code == "PETF" } ?: emptyList()
        // The manual feed tile needs a non-zero "ptz". With ptz 0, the SUCCESS branch uses the
        // center feed view from addFeedView instead.
        val ptz = intent.getIntExtra("ptz",1)
        if(ptz != 0){
            if(psptf.isNotEmpty()){
                val feedView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                feedView.setOnClickListener {
                    mViewModel.feed(1)
                }
                feedView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.more_feed)
                feedView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.device_feed)
                mBinding.ipcFlex.addView(feedView, params)
            }
        }

        if(psptf.isNotEmpty()){
            val psptfConf = psptf[0]
            // time_task 1 or 3 adds the auto-feed tile; 0, 2, null or any other value leaves it
            // out. The tile passes the entry's number to the auto-feed page.
            if(psptfConf.conf?.time_task == 1 || psptfConf.conf?.time_task == 3){
                val autoFeed = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                autoFeed.setOnClickListener {
                    FlutterPageRouter.sharedInstance().pushToAutoFeedPage(this, mViewModel.did, "", psptfConf.conf.number)
                }
                autoFeed.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.ipc_more_item_auto_feed)
                autoFeed.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.device_auto_feed)
                mBinding.ipcFlex.addView(autoFeed, params)
            }
        }

        val smlk = mViewModel.config?.mconf?.filter { conf -> conf.class_code == "SMLK" } ?: emptyList()
        val sbhiList = mViewModel.config?.mconf?.filter { conf -> conf.class_code == "SBHI" } ?: emptyList()
        var sbhiConf: List<Int>? = null
        // Only the first SBHI entry counts. Its sbhi_mode list goes to getSBHIMode before any
        // tiles are made. Each 1, 2 or 3 then adds a refrigeration, heating or suction tile in
        // list order. Other values are skipped, and a repeated value adds a repeated tile. For
        // example, [2, 1] gives heating, then refrigeration.
        if (sbhiList.isNotEmpty()) {
            val conf = sbhiList[0]
            sbhiConf = conf.conf?.sbhi_mode
            if (sbhiConf != null) {
                mViewModel.getSBHIMode(sbhiConf)
                for (type in sbhiConf) {
                    if (type == 1) {
                        val refrigerationView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                        refrigerationView.setOnClickListener {
                            // Each mode tile hands the view model's matching mode list to
                            // showVideoType, with a callback bound to this activity.
                            mViewModel.showVideoType(mViewModel.refrigerationMode, supportFragmentManager, IpcBbqSbhiModeOneCallback(this))
                        }
                        refrigerationView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.sbhi_refrigeration_mode)
                        refrigerationView.findViewById<TextView>(R.id.ipc_more_item_title).text = "制冷模式"
                        mBinding.ipcFlex.addView(refrigerationView, params)
                    } else if (type == 2) {
                        val heatingView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                        heatingView.setOnClickListener {
                            mViewModel.showVideoType(mViewModel.heatingMode, supportFragmentManager, IpcBbqSbhiModeTwoCallback(this))
                        }
                        heatingView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.sbhi_heating_mode)
                        heatingView.findViewById<TextView>(R.id.ipc_more_item_title).text = "制热"
                        mBinding.ipcFlex.addView(heatingView, params)
                    } else if (type == 3) {
                        val suctionView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
                        suctionView.setOnClickListener {
                            mViewModel.showVideoType(mViewModel.suctionMode, supportFragmentManager, IpcBbqSbhiModeThreeCallback(this))
                        }
                        suctionView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.sbhi_suction_mode)
                        suctionView.findViewById<TextView>(R.id.ipc_more_item_title).text = "吸力"
                        mBinding.ipcFlex.addView(suctionView, params)
                    }
                }
            }
        }

        // The white light, infrared and SD tiles are added unconditionally, so the panel always
        // ends with at least three tiles.
        val whiteLightView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
        whiteLightView.setOnClickListener {
            mViewModel.whiteLight()
        }
        whiteLightView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.bbq_white_light)
        whiteLightView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.babiq_2)
        mBinding.ipcFlex.addView(whiteLightView, params)

        val infraredView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
        infraredView.setOnClickListener {
            // ircutGet receives IpcBbqNightModelAction bound to this activity.
            mViewModel.ircutGet(IpcBbqNightModelAction(this))
        }
        infraredView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.bbq_infrared_night)
        infraredView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.infrared_night_vision)
        mBinding.ipcFlex.addView(infraredView, params)

        val sdView = LayoutInflater.from(this).inflate(R.layout.ipc_more_item, null)
        sdView.setOnClickListener {
            // SD access passes three checks in order: isSdMsg support, a detected card (sd), then
            // sdPermission. Each failure shows its own toast.
            if (mViewModel.isSdMsg()) {
                if(mViewModel.sd) {
                    if (mViewModel.sdPermission()) {
                        mViewModel.toSd()
                    } else {
                        showToast(string(R.string.no_permission))
                    }
                }else{
                    showToast(string(R.string.no_sd_detected))
                }
            } else {
                showToast(string(R.string.not_support_function))
            }
        }
        sdView.findViewById<ImageView>(R.id.ipc_more_item_img).setImageResource(R.drawable.bbq_more_sd)
        sdView.findViewById<TextView>(R.id.ipc_more_item_title).text = string(R.string.sd_card)
        mBinding.ipcFlex.addView(sdView, params)

        // With the three fixed tiles added, childCount is at least 3 here, so functionMore ends up
        // selected.
        mBinding.functionMore.isSelected = mBinding.ipcFlex.childCount > 0
    }

    /**
     * Enables or disables the control bar as one unit. privateMode keeps the talk button
     * deselected even while the stream is up, but leaves the more button selected.
     */
    private fun setSelected(selected: Boolean, privateMode: Boolean = false) {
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
        // The voice button is selectable only when the device has a mic.
        mBinding.videoVoiceOuter.isSelected = selected && mViewModel.isMic()

        mBinding.videoPlayer.setTalkImgEnable(selected && mViewModel.isSpeaker())
        // The direction rings get press and release listeners and the selected background only
        // with a live stream and control permission. Otherwise their listeners are removed, so
        // touches send no PTZ commands.
        if (selected && mViewModel.controlPermission()) {
            mBinding.remoteControl.setClickUpListener(upListener)
            mBinding.remoteControl.setClickTouchListener(touchListener)
            mBinding.remoteControl.setRoundMenuSelectedBackgroundColor(Color.parseColor("#BFE8FF"))
            mBinding.remoteControl2.setClickUpListener(upListener)
            mBinding.remoteControl2.setClickTouchListener(touchListener)
            mBinding.remoteControl2.setRoundMenuSelectedBackgroundColor(Color.parseColor("#BFE8FF"))
        } else {
            mBinding.remoteControl.setClickUpListener(null)
            mBinding.remoteControl.setClickTouchListener(null)
            mBinding.remoteControl.setRoundMenuSelectedBackgroundColor(Color.parseColor("#DFE2E6"))
            mBinding.remoteControl2.setClickUpListener(null)
            mBinding.remoteControl2.setClickTouchListener(null)
            mBinding.remoteControl2.setRoundMenuSelectedBackgroundColor(Color.parseColor("#DFE2E6"))
        }

        mBinding.videoRecordOuter.isSelected = selected
        mBinding.videoScreenshotOuter.isSelected = selected
        mBinding.functionMore.isSelected = if (privateMode) true else selected
        mBinding.videoResolution.isSelected = selected

        // Stays selected without a stream when isBle() is true, so the door-open button still
        // reacts.
        mBinding.remoteControlOuter.isSelected = selected || mViewModel.isBle()
        changeInnerPrivate(privateMode)
        mBinding.privateModeSwitch.isSelected = selected
    }

    private fun changeInnerPrivate(privateMode: Boolean) {
        // Returns quietly if no view in ipcFlex carries the bbq_private tag. Otherwise the icon
        // shows the open or closed private state.
        val privateView = mBinding.ipcFlex.findViewWithTag<ImageView?>(bbq_private)  ?: return
        if (privateMode) {
            privateView.setImageResource(R.drawable.ipc_private_open)
        } else {
            privateView.setImageResource(R.drawable.ipc_private_close)
        }
    }

    /**
     * Pairs with touchListener: a press sends a move command and the release sends the stop
     * command.
     */
    private val upListener = object : RoundMenuView.OnClickUpListener {
        override fun OnClickUp(position: Int) {
            mViewModel.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
        }
    }

    private val touchListener = object : RoundMenuView.OnClickTouchListener {
        override fun OnClickTouch(position: Int) {
            // Ring positions map clockwise from the top: 0 up, 1 right, 2 down, 3 left. Any other
            // position sends stop.
            val ptzType = when(position){
                0 ->{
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
                else -> PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type
            }
            mViewModel.ptz(ptzType)
        }
    }

    /**
     * Installs the same listener on every control-bar button, or null to disable them. In private
     * mode, functionMore and privateModeSwitch get doorBellClick whatever is passed. The voice
     * controls change only when the device has a mic, and their flag is listener != null.
     */
    fun setClickListener(listener: View.OnClickListener?, privateMode: Boolean = false) {
        mBinding.videoResolution.setOnClickListener(listener)
        mBinding.videoScreenshotOuter.setOnClickListener(listener)
        mBinding.videoRecordOuter.setOnClickListener(listener)
        mBinding.videoFullScreen.setOnClickListener(listener)
        mBinding.videoVoiceOuter.setOnClickListener(listener)
        mBinding.functionMore.setOnClickListener(if (privateMode) doorBellClick else listener)

        if(mViewModel.isMic()){
            mBinding.videoVoice.setClickListener(listener != null)
            mBinding.videoPlayer.setVoiceClick(listener != null)
        }

        mBinding.privateModeSwitch.setOnClickListener(if (privateMode) doorBellClick else listener)
        mBinding.pspCloseV.setOnClickListener(listener)
        mBinding.ipcMoreClose.setOnClickListener(listener)
    }

    /**
     * Copies the launch extras into the view model, wires the player callbacks and starts the
     * connection with sdkConnect.
     */
    override fun initData() {
        ratio = intent.getStringExtra("ratio") ?: "16:9"
        intent.getIntArrayExtra("cmds")?.apply {
            mViewModel.initCmds(this)
        }
        mViewModel.call = intent.getBooleanExtra("call", false)

        // The view model's onResume is called here as well as in this activity's onResume.
        mViewModel.onResume()
        mBinding.ipcServiceReceive.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // Waits for the first layout, removes itself so it runs once, then sets the
        // ConstraintLayout dimension ratio "h,<ratio>" so the height follows the width. For
        // example, a 1080 px wide player at 16:9 becomes about 608 px tall.
        mBinding.videoPlayer.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.videoPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if(ratio.isNotEmpty()) {
                    val params = mBinding.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "h,$ratio"
                    mBinding.videoPlayer.layoutParams = params

                    mBinding.videoPlayer.saveRatio(ratio)
                }
            }
        })

        mViewModel.did = intent.getStringExtra("did")
        mViewModel.own = intent.getBooleanExtra("own", true)
        // Seeding firmware here makes the !! reads of firmware.value in the toolbar handler below
        // non-null.
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        // device comes from a Serializable extra and may be null; later reads go through ?.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.videoPlayer.bindDid(mViewModel.did)

        val mode = mViewModel.config
        if(mode != null){
            // When ModeConfigUtil returns non-empty text for the config, it replaces the player's
            // retry prompt.
            val passive = ModeConfigUtil.passiveStr(mode, baseContext)
            if(passive.isNotEmpty()) {
                mBinding.videoPlayer.setTryAgainText(passive, string(R.string.ipc_connect_again))
            }
        }

        mBinding.toolbar.setL {
            when(it.id){
                R.id.rl_back -> {
                    finish()
                }
                R.id.rl_right -> {
                    // Owners open DeviceSettingActivity with the clouds value (0 if absent), the
                    // upgrade flag and cmds. Shared users open DeviceSettingShareActivity with
                    // only device, did and upgrade.
                    if (mViewModel.own) {
                        startActivity(Intent(this@IpcBbqActivity, DeviceSettingActivity::class.java).apply {
                            putExtra("device", mViewModel.device)
                            putExtra("did", mViewModel.did)
                            putExtra("cloud",
                                mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0)
                            putExtra("upgrade", mViewModel.firmware.value!!)
                            putExtra("cmds", mViewModel.cmds.toIntArray())
                        })
                    } else {
                        startActivity(Intent(this@IpcBbqActivity, DeviceSettingShareActivity::class.java).apply {
                            putExtra("device", mViewModel.device)
                            putExtra("did", mViewModel.did)
                            putExtra("upgrade", mViewModel.firmware.value!!)
                        })
                    }
                }
            }
        }

        // A retry from the player shows loading, then reconnects.
        mBinding.videoPlayer.setObtain {
            mBinding.videoPlayer.playLoad()
            mViewModel.sdkConnect()
        }

        mBinding.videoPlayer.setJump {
            // Intents started by the player carry the device after conversion by
            // coverDeviceAdvInfo.
            it.putExtra("device", DeviceType.coverDeviceAdvInfo(mViewModel.device, true, true))
            startActivity(it)
        }

        mBinding.videoPlayer.setScreenFullOpenDoorVis(View.GONE)

        mViewModel.sdkConnect()

        // Registers this activity with MediaPool for packets; onDestroy unregisters it.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // Packets for other devices reach this callback too and are dropped here.
                if(packet.did != mViewModel.did){
                    return
                }

                // Only sources 0 and 1 are played; packets from other sources are ignored.
                if(packet.source == 1 || packet.source == 0) {
                    if (packet.isVideo) {
                        mBinding.videoPlayer.startVideo(packet.payload, packet.aviFrame)

                        // While mp4 is on, the first video packet starts the recorder with this
                        // frame, the audio flag, format, timestamp and did. Once mp4Record.record
                        // is true, each further frame is appended.
                        if(mViewModel.mp4) {
                            if(mViewModel.mp4Record.record) {
                                mViewModel.mp4Record.writeVideoData(packet.payload, packet.aviFrame, packet.timestamp)
                            }else{
                                mViewModel.mp4Record.startRecord(packet.payload, mViewModel.hasAudio, packet.avFormat, packet.aviFrame, packet.timestamp, mViewModel.did)
                            }
                        }
                    } else {
                        mBinding.videoPlayer.playAudioFrame(packet.payload)

                        //audio
                        if(mViewModel.mp4 && mViewModel.mp4Record.hasAudio){
                            mViewModel.mp4Record.writeAudioData(packet.payload, packet.timestamp)
                        }
                    }
                }
            }
        })

        // Both voice controls forward their pause flag to checkAudio.
        mBinding.videoVoice.setL { pause ->
            mViewModel.checkAudio(pause)
        }

        mBinding.videoPlayer.setAudio { pause ->
            //pause
            mViewModel.checkAudio(pause)
        }

        mBinding.videoPlayer.setSuccess {
            // The player reporting success sets SUCCESS, which runs the SUCCESS branch of the
            // success observer.
            mViewModel.success.value = VideoState.SUCCESS
        }

        mBinding.videoPlayer.setScreenShot {
            screenShot()
        }

        mBinding.videoPlayer.setResolution {
            // A value of -1 from the player asks for the options, shown only with control
            // permission; any other value is applied with setQos. setOverturn below follows the
            // same rule with getOver and setFlip.
            if(it == -1){
                if(mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getRes())
                }
            }else{
                mViewModel.setQos(it)
            }
        }

        mBinding.videoPlayer.setClickToOuter(IpcBbqNoOpBooleanCallback)

        mBinding.videoPlayer.setOverturn {
            if(it == -1){
                if(mViewModel.controlPermission()) {
                    mBinding.videoPlayer.showConfig(mViewModel.getOver())
                }
            }else{
                mViewModel.setFlip(it)
            }
        }

        mBinding.videoPlayer.setRecord {
            checkRecordTime()
        }

        mBinding.videoPlayer.setFull {
            // The recording overlay shows only while recording and when the flag passed in is
            // false.
            mBinding.recordMp4.visibility = if(mViewModel.mp4 && !it) View.VISIBLE else View.GONE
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

        // Each progress value updates recordMp4. Once it reaches 15 × 60 × 1000 = 900000,
        // recording stops via runOnUiThread, because stopRecordVideo changes views.
        mViewModel.mp4Record.setStart {
            mBinding.recordMp4.start(it)
            if(it >= 15 * 60 * 1000){
                runOnUiThread {
                    stopRecordVideo()
                }
            }
        }

        // Removes itself after the first layout of ipcFlex and does nothing else.
        mBinding.ipcFlex.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val ob = mBinding.ipcFlex.getViewTreeObserver()
                ob.removeOnGlobalLayoutListener(this)
            }
        })

        // Builds the animator from ipcBottom's first measured height. For example, 600 px gives
        // margins animated between 600 and 0.
        mBinding.ipcBottom.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val ob = mBinding.ipcBottom.viewTreeObserver
                ob.removeOnGlobalLayoutListener(this)
                val height = mBinding.ipcBottom.measuredHeight
                animator = IpcBottomAnimator(height)
            }
        })

        mBinding.doorBellMsg.setOnClickListener(doorBellClick)
        mBinding.videoLl.setOnClickListener(doorBellClick)
        mBinding.videoAlbum.setOnClickListener(doorBellClick)

        // Empty listeners make both panels clickable, so taps on them are consumed instead of
        // reaching the views underneath.
        mBinding.ipcMoreRoot.setOnClickListener {

        }

        mBinding.pspActionLayout.setOnClickListener {

        }

        // Gift opens GiftReceiveActivity with the did, and After or Buy opens
        // CloudVideoOrder2Activity with the device's did and name. Any other state does nothing on
        // tap.
        mBinding.ipcServiceReceive.setOnClickListener {
            val type = mViewModel.gift.value
            if(type is ServiceState.Gift){
                startActivity(Intent(this, GiftReceiveActivity::class.java).apply {
                    putExtra("did", mViewModel.did)
                })
            }else if(type is ServiceState.After || type == ServiceState.Buy){
                startActivity(Intent(this, CloudVideoOrder2Activity::class.java).apply {
                    putExtra("did", mViewModel.device?.bi?.did)
                    putExtra("name", mViewModel.device?.name)
                })
            }
        }

        // Observes the whole process, not just this activity; onDestroy removes the observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Requests RECORD_AUDIO through requestPermissions. The block passed shows loading on videoLl,
     * then toggles talk in the view model.
     */
    fun videoTalkHandle() {
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)){
            mBinding.videoLl.load()
            mViewModel.videoTalkHandle()
        }
    }

    /**
     * The process owner's ON_STOP fires when the app as a whole moves to the background, and
     * closes the doorbell connection. ON_START does nothing.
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
     * Back leaves full screen first; only a back press outside full screen takes the normal path.
     */
    override fun onBackPressed() {
        if(mBinding.videoPlayer.isScreenFull()){
            mBinding.videoPlayer.gotoScreenNormal()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * The flag is set before super.onCreate, so it is already true for anything super.onCreate
     * triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init_create = true
        super.onCreate(savedInstanceState)
    }

    /**
     * reload restores the default preset list.
     */
    override fun reload() {
        mViewModel.defaultPspList()
    }

    /**
     * After an onPause has cleared init_create, a resume restarts the stream with videoStart; the
     * first resume after onCreate does not.
     */
    override fun onResume() {
        mViewModel.onResume()
        if(!init_create){
            mViewModel.videoStart()
        }

        mBinding.videoPlayer.hideSystemUI()
        super<MiddleActivity>.onResume()
        mBinding.videoPlayer.onResume()
    }

    /**
     * Recording is finished before the stream pauses. init_create is cleared so the next onResume
     * restarts the video.
     */
    override fun onPause() {
        if(mViewModel.mp4Record.isRecord()){
            stopRecordVideo()
        }

        init_create = false
        mViewModel.onPause()
        mViewModel.videoPause()
        mBinding.ipcRtt.hide()
        super.onPause()
    }

    /**
     * One handler for the control bar, toolbar shortcuts and panel close buttons, dispatching on
     * view id. Ids not listed fall through to the empty else.
     */
    private val doorBellClick_  = View.OnClickListener {view: View ->
        when (view.id) {
            R.id.private_mode_switch -> {
                mViewModel.showOverturn(supportFragmentManager, this, view);
            }
            R.id.psp_close_v -> {
                changePsp(false)
            }
            R.id.ipc_more_close -> {
                animator?.close(mBinding.ipcMoreRoot)
            }
            R.id.function_more -> {
                // The more panel opens only when the button is selected, which initMoreView and
                // setSelected control.
                if (view.isSelected) {
                    animator?.start(mBinding.ipcMoreRoot)
                }
            }
            R.id.video_ll -> {
                // Talk needs speaker support. A selected videoLl means the stream is up and not
                // private, so talk toggles. Otherwise a toast names private mode or a missing
                // connection.
                if (mViewModel.isSpeaker()) {
                    if(mBinding.videoLl.isSelected){
                        videoTalkHandle()
                    }else {
                        if (mViewModel.success.value == VideoState.PRIVATE) {
                            showToast(string(R.string.new_ipc_privating))
                        } else {
                            showToast(string(R.string.ipc_3_9_not_conn))
                        }
                    }
                } else {
                    showToast(string(R.string.not_support_function))
                }
            }
            R.id.video_screenshot_outer -> {
                screenShot()
            }
            R.id.video_resolution -> {
                mViewModel.showResolution(supportFragmentManager)
            }
            R.id.video_voice_outer -> {
                mBinding.videoVoice.click()
            }
            R.id.video_record_outer -> {
                // Shows the video toolbar, then toggles recording on or off.
                mBinding.videoToolbar.visibility = View.VISIBLE

                checkRecordTime()
            }
            R.id.video_full_screen -> {
                // 是否需要做水平翻转处理
                var isFlip =
                    mViewModel.config?.mconf?.get(0)?.conf?.flip == 0
                mBinding.videoPlayer.gotoScreenFullscreen(ratio, isFlip)

            }
            R.id.video_album -> {
                toImages()
            }
            R.id.care_home -> {
                if (mViewModel.customVis(false, 555)) {
                    val intent = Intent(this, GuardingMode2Activity::class.java).apply {
                        putExtra("device", mViewModel.device)
                        putExtra("motion",mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0)
                        putExtra("cmds", mViewModel.cmds.toIntArray())}
                    startActivity(intent)
                } else {
                    val intent = Intent(this, GuardingModeActivity::class.java).apply {
                        putExtra("device", mViewModel.device)
                        putExtra("motion",mViewModel.config?.mconf?.get(0)?.conf?.motionzones ?: 0)
                        putExtra("cmds", mViewModel.cmds.toIntArray())}
                    startActivity(intent)
                }

            }
            // door_bell_album and video_album both open the device image list.
            R.id.door_bell_album -> {
                toImages()
            }
            R.id.door_bell_msg -> {
                // The selection comes from cloudPermission in the permission observer.
                if(mBinding.doorBellMsg.isSelected){
                    mViewModel.toMsg()
                }else{
                    showToast(string(R.string.no_permission))
                }
            }
            else -> {

            }
        }
    }


    /**
     * Must stay after doorBellClick_, since Kotlin runs property initializers top to bottom and
     * this one reads that property.
     */
    val doorBellClick = NoDoubleClickListener(doorBellClick_, 1000)

    fun screenShot() {
        // getBitmap receives the device did, or null when device or bi is absent.
        mBinding.videoPlayer.getBitmap(mViewModel.device?.bi?.did);
    }

    /**
     * Setting mp4 writes nothing by itself: the next video packet in avCallback calls startRecord.
     * forceIFrame is requested right after the views switch to recording.
     */
    fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.video_recording_v2_icon);
        mBinding.videoPlayer.setRecordImg(true)

        mBinding.recordMp4.visibility = View.VISIBLE
        mViewModel.mp4 = true;
        mViewModel.forceIFrame()
    }

    fun toImages() {
        startActivity(Intent(this@IpcBbqActivity, DeviceImagesActivity::class.java).apply {
            putExtra("did", mViewModel.device?.bi?.did)
        })
    }

    /**
     * Showing requests the preset list, then slides pspActionLayout in; hiding slides it out. Both
     * do nothing before the animator exists.
     */
    private fun changePsp(show: Boolean){
        if(show) {
            mViewModel.requestPspList()
        }

        if (show) {
            animator?.start(mBinding.pspActionLayout)
        } else {
            animator?.close(mBinding.pspActionLayout)
        }
    }

    override fun finish() {
        // Saves a cover with the current VideoState before leaving, resets the pause flag, then
        // calls homeFinish instead of Activity.finish.
        mBinding.videoPlayer.getCover(mViewModel.success.value, mViewModel.device?.bi?.did)
        mViewModel.resetNeedPause()
        super<MiddleActivity>.homeFinish()
    }


    /**
     * The mp4 flag decides the direction: on stops recording, off starts it.
     */
    fun checkRecordTime() {
        if (mViewModel.mp4) {
            stopRecordVideo()
        } else {
            recordMp4()
        }
    }

    /**
     * Shows a SureDialog; confirming opens ManualInputActivity with InputType.NOPATTERNLOCK.
     */
    private fun setPartternPwd(){
        SureDialog(string(R.string.please_set_one_open_pwd)).apply {
            this.setL {
                startActivity(Intent(this@IpcBbqActivity, ManualInputActivity::class.java).apply {
                    putExtra("type", InputType.NOPATTERNLOCK)
                })
            }
        }.show(supportFragmentManager, "SureDialog")
    }

    /**
     * mp4 is cleared first so avCallback stops handing frames to mp4Record before stopRecord runs;
     * then the views revert.
     */
    private fun stopRecordVideo() {
        mViewModel.mp4 = false;
        mBinding.recordMp4.visibility = View.GONE
        mBinding.videoRecord.setImageResource(R.drawable.selector_video_record);
        mBinding.videoPlayer.setRecordImg(false)

        mViewModel.mp4Record.stopRecord()
        mBinding.recordMp4.stop()
    }

    /**
     * Undoes initData's registrations: removes the process observer and unregisters from
     * MediaPool. It also stops the IpcConfigHelper thread and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        IpcConfigHelper.INSTANCE.stopThread()
        MediaPool.INSTANCE.unRegister(this)
        mBinding.videoPlayer.release()
    }

    /**
     * Slides a panel by animating its ConstraintLayout top margin between the given height and 0
     * over 180 ms. The view must use ConstraintLayout.LayoutParams, or the cast fails.
     */
    class IpcBottomAnimator(val height: Int){
        /**
         * startAnimator runs the margin from height to 0 to bring the panel in; endAnimator runs
         * from 0 to height.
         */
        val startAnimator: ValueAnimator = ValueAnimator.ofInt(height, 0)
        val endAnimator: ValueAnimator = ValueAnimator.ofInt(0, height)

        init {
            startAnimator.duration = 180
            endAnimator.duration = 180
        }

        fun start(view: View){
            // Update and lifecycle listeners are added on each call and removed when the animation
            // ends, so repeated opens do not stack listeners on the shared animator.
            startAnimator.addUpdateListener {
                val margin = it.animatedValue as Int
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = margin
                view.layoutParams = params
            }
            startAnimator.addListener(object :Animator.AnimatorListener{
                override fun onAnimationEnd(p0: Animator) {
                    startAnimator.removeAllListeners()
                    startAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationStart(p0: Animator) {
                    // The view becomes visible at the start, while its margin still equals height.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
            
            startAnimator.start()
        }

        fun close(view: View){
            endAnimator.addUpdateListener {
                val margin = it.animatedValue as Int
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = margin
                view.layoutParams = params
            }

            // close uses IpcBbqBottomAnimatorCloseListener, built with the view and this animator.
            endAnimator.addListener(IpcBbqBottomAnimatorCloseListener(view, this))

            endAnimator.start()
        }
    }

}
