/*
 * Hosts a car camera screen. Live video plays in the inherited player, and below it the ipcCustom
 * container holds one panel at a time: a map-and-controls CarMapView, or a dual-camera
 * TwoCarCameraView. The view model's LiveData drive the switch into dual-camera mode, and that
 * panel's exit callback switches back. Overrides of base-class state hooks pass the recording,
 * audio and selection states on to whichever panel exists. A process-level lifecycle observer
 * closes the view model's timer when the app goes to the background and cancels it when the app
 * returns.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bradalia.lib.util.showToast
import com.bumptech.glide.Glide
import com.eapil.lib.EapilSDKCallback
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCarIpcBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.CarIpcViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.widge.car.CarMapView
import com.xc.august.smart.widge.car.TwoCarCameraView
import com.xc.august.smart.widge.map.MapType
import com.xc.august.smart.widge.map.base.XCMap

/**
 * Adds the car-specific panels to BaseIPCActivity and implements EapilSDKCallback, whose callbacks
 * here only write a log line.
 */
class CarIpcActivity : BaseIPCActivity<ActivityCarIpcBinding, CarIpcViewModel>(),
    EapilSDKCallback {
    /**
     * Non-null only while the dual-camera panel is shown. Its nullness serves as the mode flag in
     * the back-video observer, onStart and backPlayAndPause.
     */
    private var carCameraView: TwoCarCameraView? = null
    /**
     * Non-null only in single-camera mode. Its map lifecycle is driven from here through
     * onCreate(null), the lifecycle observer, onSaveInstanceState and onLowMemory.
     */
    private var mapBottomView: CarMapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 关注车辆视频界面点击系统返回键处理
     */
    override fun onBackPressed() {
        // In full-screen dual-camera playback, the first back press only restores the normal
        // layout and consumes the event; a second press leaves the screen.
        if (carCameraView?.full == true) {
            //关注车辆视频界面，点击系统返回按钮，全屏变非全屏播放
            carCameraView?.goToNormal()
            return
        }
        super.onBackPressed()
    }

    override fun initData() {
        super.initData()
        // Adding the map panel here makes single-camera mode the starting state.
        mBinding.ipcCustom.addView(createMapView())
        mBinding.videoPlayer.setQosChange {
            mViewModel.refreshQos(it)
        }
        mBinding.connState.visibility = View.VISIBLE
        mBinding.videoPlayer.setTryAgainText(
            string(R.string.error_connect_failed),
            string(R.string.ipc_connect_again))
        // The process lifecycle outlives this activity, so the observer must be removed in
        // onDestroy, or it keeps referencing a destroyed activity and its view model.
        ProcessLifecycleOwner.get().lifecycle.addObserver(backLifecycleObserver)
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(backLifecycleObserver)
        super.onDestroy()
    }

    override fun initObserve() {
        super.initObserve()
        // The first emission swaps the map panel for the dual-camera panel. It drops the map's
        // lifecycle observer and calls its onDestroy before clearing the field. Later emissions,
        // while the dual panel exists, only put it into the loading state.
        mViewModel.getBackVideoInfo().observe(this, {
            if (carCameraView == null) {
                mBinding.ipcCustom.removeAllViews()
                mapBottomView?.let { this@CarIpcActivity.lifecycle.removeObserver(it); it.onDestroy() }
                mapBottomView = null
                mBinding.ipcCustom.addView(createTwoCameraView())
                // doOnLayout defers applying the connection state until the new panel has been
                // measured and laid out.
                carCameraView?.doOnLayout {
                    carCameraView?.setSelectedByConn(
                        mViewModel.connState.value ?: false,
                        mViewModel.isMic
                    )
                }
                mViewModel.setTwoCameraState(true)
            } else {
                carCameraView?.setVideoState(VideoState.LOAD)
            }
        })
        mViewModel.getLerRecord().observe(this) {
            mapBottomView?.setLERMixState(it)
        }

        mViewModel.getChangeChan().observe(this) {
            // Any running recording is stopped before the render switches channel, so a single
            // file does not span two channels.
            if (mViewModel.mp4Record.isRecord) {
                stopRecordVideo()
            }
            mBinding.videoPlayer.changeRender(it)
            if (mapBottomView != null) {
                mapBottomView?.changeCameraText(it)
            }
        }
        mViewModel.getBackVideoState().observe(this) {
            carCameraView?.setVideoState(it)
        }
        // Autoplay is switched off in both players whatever value is emitted.
        mViewModel.getAutoPlay().observe(this) {
            //关闭自动播放功能
            mBinding.videoPlayer.setAutoPlay(false)
            carCameraView?.setAutoPlay(false)
        }
        mViewModel.getLastLocation().observe(this) { bean ->
            mapBottomView?.let {
                // The marker uses the server latitude and longitude. The info window comes from
                // the car state's window, or from the location bean when that is null. The
                // last-online time is -1 when there is no device.
                it.showMarkerWithNoLimit(
                    bean.latFromServer,
                    bean.lngFromServer,
                    mViewModel.getCarStateBean().window ?: bean,
                    bean.showWindow,
                    isOffline = mViewModel.isOffLine,
                    lastOnlineMs = mViewModel.device?.lastOnlinems ?: -1
                )
            }
        }
        mViewModel.getCarStateServer().observe(this) {
            // Every server state except 145 and -1 triggers a current-location request, which asks
            // for permission first. The last GPS fix is fetched for every value.
            if (it != 145L && it != -1L) {
                requestCurrentLocation()
            }
            mViewModel.getLastGPS(did(), true)
        }
        mViewModel.connState.observe(this) { conn ->
            val remoteAction = mViewModel.remoteAction
            // On disconnect the LER mix state is cleared before the selection state is applied.
            if (!conn) {
                mapBottomView?.setLERMixState(false)
            }
            mapBottomView?.setSelectedByConn(conn, mViewModel.chansNum == 2, remoteAction, mViewModel.isMic)
            carCameraView?.setSelectedByConn(conn, mViewModel.isMic)
            mBinding.connState.isSelected = conn
            if (conn) {
                // The label reads "WIFI" when initAutoPlay returns true and "4G" otherwise. It is
                // not rewritten on disconnect, so the old text stays while the indicator is
                // deselected.
                mBinding.connStateText.text = if (mViewModel.initAutoPlay()) "WIFI" else "4G"
            }
        }
    }

    override fun setNetwork(intent: Intent) {
        // The caller's intent and its extras are reused; only the target class changes.
        intent.setClass(this@CarIpcActivity, CarNetworkErrorActivity::class.java)
        startActivity(intent)
    }

    /**
     * 获取对应的底部信息View
     */
    private fun createMapView(): View {
        // Builds a new panel on each call, both from initData and when leaving dual-camera mode.
        // The caller clears the container first.
        mapBottomView = CarMapView(this)
        mapBottomView?.let {
            // The map view starts without saved state. Adding it as an observer then forwards the
            // activity's later lifecycle events to it.
            it.onCreate(null)
            this.lifecycle.addObserver(it)
            it.updateLocalMode(mViewModel.isLocalMode)
            it.setAudio {
                mViewModel.checkAudio(it)
            }
            it.setShot {
                screenShot()
            }
            it.setRecord {
                checkRecordTime()
            }
            // The route page gets the device id, an empty string and the spec read from the
            // config.
            it.setToHistoryRoute {
                //跳转至历史轨迹
                FlutterPageRouter.sharedInstance()
                    .pushToCarRoutePage(this,
                        did(),
                        "",
                        ModeConfigUtil.getSpec(mViewModel.config)
                    )
            }
            it.setGetLocation {
                //主动获取位置
                requestCurrentLocation()
            }
            it.setOpenGPS {
                // Only the owner may open GPS settings; anyone else gets a no-permission toast.
                if (mViewModel.own) {
                    //跳转到GPS设置
                    FlutterPageRouter.sharedInstance().pushToCarGPSSetting(this, did())
                } else {
                    showToast(this@CarIpcActivity, string(R.string.no_permission))
                }
            }
            // Code 1 opens the album. Code 2 opens alert messages with the did and name extras.
            // Code 3 checks the SD card, passing whether the connection is up. Other codes are
            // ignored.
            it.setMoreJump { dest ->
                when (dest) {
                    1 -> toImages()
                    2 -> {
                        //告警记录
                        val intent = Intent(this, AlertMessageActivity::class.java)
                        intent.putExtra("did", mViewModel.device?.bi?.did)
                        intent.putExtra("name", mViewModel.device?.name)
                        startActivity(intent)
                    }
                    3 -> {
                        checkSd(mViewModel.connState.value == true)
                    }
                }
            }
            it.setTwoCamera { position ->
                when (position) {
                    // Position 0 switches the main channel, 1 starts back-video playback and 2
                    // runs the LER record check; other positions do nothing.
                    0 -> mViewModel.changeChan()
                    1 -> mViewModel.backVideoPlay()
                    2 -> mViewModel.checkLERRecordMp4()
                }
            }
            it.setTalkback {
                mViewModel.videoTalkHandle()
            }
            // The panel receives the negation of hasAudio, as the dual panel does further down.
            it.setAudioState(!mViewModel.hasAudio)
            it.setRecordState(mViewModel.mp4Record.isRecord)
            // Spec 18 uses the LERIpc map type and enables LER mix only when the class code list
            // contains "SGPS"; a missing device or list counts as false. Any other spec configures
            // decoder mix and channel count and uses the Car map type.
            if (ModeConfigUtil.getSpec(mViewModel.config) == 18) {
                it.setLERMix(mViewModel.device?.classCodeList?.contains("SGPS") ?: false)
                it.setMapType(MapType.LERIpc)
            } else {
                val decMix = ModeConfigUtil.getDecMix(mViewModel.config)
                it.checkDecMix(decMix, ModeConfigUtil.getChannels(mViewModel.config))
                it.setMapType(MapType.Car)
            }
        }

        // The assertion holds because the field was assigned at the top of this method.
        return mapBottomView!!
    }

    /**
     * 申请定位权限后获取当前位置
     */
    private fun requestCurrentLocation() {
        // Both branches ask for fine and coarse location. With AMap the map view locates itself;
        // otherwise the device is asked for its position. If permission is denied, nothing
        // happens.
        if (XCMap.useAMap()) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (it == PermissionState.GRANTED) {
                    mapBottomView?.getCurrentLocation()
                }
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (it == PermissionState.GRANTED) {
                    getDeviceLocation()
                }
            }
        }
    }

    /**
     * 截取图片
     */
    override fun screenShotByNet() {
        // Captures the channel currently shown in the main player.
        mViewModel.screenShot(mViewModel.channel, supportFragmentManager)
    }

    /**
     * 设置对讲UI状态
     */
    override fun setTalkState(state: Boolean) {
        // The flag is inverted from what the name suggests: true removes the talkback overlay, and
        // false shows it.
        if (state) {
            mBinding.talkbackContainer.removeAllViews()
        } else {
            //对讲开始
            val talkView = LayoutInflater.from(this).inflate(R.layout.pop_talkback, null)
            // The stop button calls the same toggle that starts talkback.
            talkView.findViewById<LinearLayout>(R.id.talkback_stop).setOnClickListener {
                mViewModel.videoTalkHandle()
            }
            val imageView = talkView.findViewById<ImageView>(R.id.talkback_img)
            Glide.with(imageView)
                .load(R.drawable.gif_talkback)
                .into(imageView)
            // The container is cleared first, so repeated calls leave a single overlay.
            mBinding.talkbackContainer.removeAllViews()
            mBinding.talkbackContainer.addView(talkView)
        }
    }

    /**
     * 录像状态更改
     */
    override fun setRecordState(start: Boolean) {
        super.setRecordState(start)
        // Safe calls mean only the panel that currently exists receives the state.
        mapBottomView?.setRecordState(start)
        carCameraView?.setRecordState(start)
    }

    /**
     * 音频状态更改
     */
    override fun setAudioState(state: Boolean?) {
        super.setAudioState(state)
        mapBottomView?.setAudioState(state)
        carCameraView?.setAudioState(state)
    }

    override fun setNextSelected(
        selected: Boolean,
        privateMode: Boolean,
        mic: Boolean,
        speaker: Boolean,
        control: Boolean
    ) {
        super.setNextSelected(selected, privateMode, mic, speaker, control)
        val remoteAction = mViewModel.remoteAction
        mapBottomView?.setSelected(
            selected,
            privateMode,
            mic,
            speaker,
            control,
            mViewModel.chansNum == 2,
            remoteAction
        )
        // The "more" area is initialized only when selecting, not when deselecting.
        if (selected) {
            mapBottomView?.initMoreView(true)
        }
    }

    /**
     * 视频播放失败
     */
    override fun setPlayFail() {
        super.setPlayFail()
        carCameraView?.setVideoState(VideoState.FAIL)
    }

    /**
     * 创建双摄视频View
     */
    private fun createTwoCameraView(): View {
        carCameraView = TwoCarCameraView(this)
        carCameraView?.let {
            // A null did becomes an empty string.
            it.setDid(mViewModel.did ?: "")
            it.setRemoteAction(mViewModel.remoteAction)
            this.lifecycle.addObserver(it)
            it.setRootView(mBinding.root)
            // When the panel is created from the back-video observer, this value has already been
            // emitted, so the player starts with its format, render and fps.
            val backVideoParam = mViewModel.getBackVideoInfo().value
            if (backVideoParam != null) {
                it.initVideo(backVideoParam.format, backVideoParam.render, backVideoParam.fps)
            }
            it.setScreenShot { index ->
                if (index == 1) {
                    screenShot()
                } else {
                    mViewModel.screenShot(2, supportFragmentManager)
                }
            }
            // Order: leave dual mode in the view model, stop any panel recording, pause the back
            // video, then swap panels. The map's setup waits for layout.
            it.setExitTwoCamera {
                mViewModel.setTwoCameraState(false)
                carCameraView?.checkStopRecordVideo()
                mViewModel.backVideoPause()
                mBinding.ipcCustom.removeAllViews()
                carCameraView?.let { view -> this@CarIpcActivity.lifecycle.removeObserver(view) }
                carCameraView = null
                mBinding.ipcCustom.addView(createMapView())
                mapBottomView?.doOnLayout {
                    //底部区域降级为单摄
                    Log.e("msg", "doOnLayout")
                    // The selection state is restored only if main playback succeeded. The
                    // connection state is reapplied in every case, and accOff runs last.
                    if (mViewModel.success.value  == VideoState.SUCCESS) {
                        setNextSelected(true,
                            false,
                            mViewModel.isMic,
                            mViewModel.isSpeaker,
                            mViewModel.controlPermission())
                    }
                    val remoteAction = mViewModel.remoteAction
                    mapBottomView?.setSelectedByConn(mViewModel.connState.value ?: false, mViewModel.chansNum == 2, remoteAction, mViewModel.isMic)
                    mViewModel.accOff()
                }
            }
            it.setRecord {
                checkRecordTime()
            }
            it.setRecordBack {
                // Back-camera recording always targets channel 2.
                mViewModel.recordMp4ByNet(2, supportFragmentManager)
            }
            it.setPlay {
                // True means the back video is playing, so it is paused; false resumes it.
                if (it) {
                    mViewModel.backVideoPause()
                } else {
                    mViewModel.backVideoPlay()
                }
            }
            it.setScreen {
                // The same toggle rule applies to the main video.
                if (it) {
                    mViewModel.videoPause()
                } else {
                    mViewModel.videoStart()
                }
            }
            it.setRecordState(mViewModel.mp4Record.isRecord)
            it.setAutoPlay(false)
            it.setVoice {
                mViewModel.checkAudio(it)
            }
            it.setTalkback {
                mViewModel.videoTalkHandle()
            }
            it.setAlbumJump {
                //跳转相册
                toImages()
            }
            it.setAudioState(!mViewModel.hasAudio)
        }

        return carCameraView!!
    }

    override fun finish() {
        super.finish()
    }

    override fun videoInit(format: Int, render: Int, fps: Int) {
        super.videoInit(format, render, fps)
        // Only format and fps are passed; render keeps the panel's default.
        carCameraView?.initVideo(format, fps = fps)
    }

    override fun pushChannelData(packet: AVPacket) {
        super.pushChannelData(packet)
        // The base class handles every packet. Packets from a channel other than the main one also
        // feed the dual panel, when it exists.
        if (packet.avChannel != mViewModel.channel) carCameraView?.startVideo(packet)
    }

    override fun onStart() {
        super.onStart()
        mViewModel.getLocationByNet()
        // On later starts in dual mode, playback is rechecked; the first start is left to the
        // initial flow.
        if (!init_create && carCameraView != null) {
            mViewModel.checkPlay()
        }
        //更新一次设备状态
        mViewModel.getLastCarState(did())
    }

    override fun onStop() {
        super.onStop()
        // Stopping pauses the back video, and onStart resumes it through checkPlay in dual mode.
        mViewModel.removeHandler()
        mViewModel.backVideoPause()
    }

    override fun pushExtJson(extJSON: String?, time: Long) {
        super.pushExtJson(extJSON, time)
        // The flag is passed by value, and the callback clears it, so later frames pass false once
        // the map panel has invoked it.
        mapBottomView?.setExtJson(extJSON,
            mViewModel.getCarStateBean().window,
            time,
            showNoGPSDialog,
            {
                showNoGPSDialog = false
            },
            mViewModel.isOffLine,
            mViewModel.device?.lastOnlinems ?: -1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapBottomView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapBottomView?.onLowMemory()
    }

    override fun goToSettingActivity() {
        // The last argument is 0 for the owner and 1 otherwise.
        FlutterPageRouter.sharedInstance().pushToCarSetting(this, mViewModel.did, "", if (mViewModel.own) 0 else 1, mViewModel.isLocalMode)
    }

    /**
     * Returning true hides the resolution control on this screen.
     */
    override fun hideResolution() = true

    override fun backPlayAndPause(full: Boolean) {
        super.backPlayAndPause(full)
        // Full screen pauses the back video. Leaving full screen resumes it only in dual mode.
        if (full) {
            mViewModel.backVideoPause()
        } else {
            if (carCameraView != null) {
                mViewModel.checkPlay()
            }
        }
    }

    /**
     * This and every following SDK callback only log.
     */
    override fun onAuthSuccess() {
        Log.e("car", "onAuthSuccess")
    }

    override fun onAuthFailed() {
        Log.e("car", "onAuthFailed")
    }

    override fun onSaveFileSuccess() {
        Log.e("car", "onSaveFileSuccess")
    }

    override fun onSaveFileSuccessWithBitmap(bitmap: Bitmap) {
        Log.e("car", "onSaveFileSuccessWithBitmap")
    }

    override fun onLoadTemplateSuccess() {
        Log.e("car", "onLoadTemplateSuccess")
    }

    override fun onLoadTemplateFailed() {
        Log.e("car", "onLoadTemplateFailed")
    }

    override fun onAppKeyExpired() {
        Log.e("car", "onAppKeyExpired")
    }

    override fun onRenderFirstFrameSuccess() {
        Log.e("car", "onRenderFirstFrameSuccess")
    }

    override fun onMarkerPicCallback(bitmap: Bitmap) {
        Log.e("car", "onMarkerPicCallback")
    }

    override fun onAutoCallFailed() {
        Log.e("car", "onAutoCallFailed")
    }

    override fun onAutoCalSuccess(reason: String) {
        Log.e("car", "onAutoCalSuccess")
    }

    fun getDeviceLocation() {
        mViewModel.requestDeviceLocation {
            // A null result means the location could not be obtained, so a toast is shown instead
            // of a map update.
            if (it == null) {
                showToast(this@CarIpcActivity, resources.getString(R.string.map_location_error))
            } else {
                mapBottomView?.updateDeviceLocation(it)
            }
        }
    }

    override fun recordMp4ByNet() {
        mViewModel.recordMp4ByNet(mViewModel.channel, supportFragmentManager)
    }

    /**
     * Starts true for each activity instance and is cleared by the map panel's callback in
     * pushExtJson.
     */
    private var showNoGPSDialog = true

    override fun initView() {
        // Hands the binding's views to the base class, which drives them.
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

    /**
     * Registered on the process lifecycle, so these events fire when the whole app goes to the
     * background or returns, not on this activity's own stop and start.
     */
    val backLifecycleObserver = object : LifecycleObserver {

        /**前后台切换的回调*/
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            Log.e("msg222","LifecycleChecker onAppBackground ON_STOP")
            // Going to the background closes the view model's timer.
            mViewModel.timerClose()
        }

        /**前后台切换的回调*/
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {
            // Returning to the foreground cancels the timer if one exists.
            mViewModel.getTimer()?.cancel()
            Log.e("msg222","LifecycleChecker onAppForeground ON_START")
        }
    }
}
