/*
 * Runs the car camera screen on top of BaseIPCActivity. It keeps the main video player fixed and
 * swaps one panel inside ipcCustom between a map-and-controls view (CarMapView) and a two-camera
 * playback view (TwoCarCameraView), so at most one of the two fields is non-null after each swap.
 * LiveData observers on CarIpcViewModel push connection, channel, location and back-video state
 * into whichever panel exists, and the panels' callbacks call back into the view model. A
 * process-wide lifecycle observer starts and cancels a view model timer as the app goes to the
 * background and returns. The SDK callback methods only log.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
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
import com.xc.august.smart.widge.map.base.XCMap

class LERIpcActivity: BaseIPCActivity<ActivityCarIpcBinding, CarIpcViewModel>(), EapilSDKCallback {

    /**
     * Set only while the two-camera panel is shown; it is cleared when that panel exits, and most
     * calls on it use ?. so they do nothing while the map panel is shown.
     */
    private var carCameraView:TwoCarCameraView?=null
    /**
     * Set by createMapView and cleared when the two-camera panel replaces it; it is registered as
     * a lifecycle observer of this activity while it exists.
     */
    private var mapBottomView: CarMapView? = null

    /**
     * Passed to the map's extension-data handler and turned off by its callback, so the no-GPS
     * prompt can be allowed at most once per activity instance.
     */
    private var showNoGPSDialog = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // In full screen, Back first returns the two-camera view to normal size and does not leave
        // the activity.
        if (carCameraView?.full == true) {
            carCameraView?.goToNormal()
            return
        }
        super.onBackPressed()
    }

    override fun initData() {
        super.initData()
        // The map panel is the initial content of ipcCustom; the two-camera panel only replaces it
        // when back-video info arrives.
        mBinding.ipcCustom.addView(createMapView())
        mBinding.videoPlayer.setQosChange {
            mViewModel.refreshQos(it)
        }
        mBinding.connState.visibility = View.VISIBLE
        mBinding.videoPlayer.setTryAgainText(string(R.string.error_connect_failed),string(R.string.ipc_connect_again))
        // Observes the whole process rather than this activity, so the callbacks fire on app
        // background and foreground, not on screen changes inside the app.
        ProcessLifecycleOwner.get()
                .lifecycle.addObserver(backLifecycleObserver)
    }

    /**
     * Kept in a field so that onDestroy can remove the same instance; ProcessLifecycleOwner
     * outlives the activity, and a leftover observer would keep this activity reachable.
     */
    val backLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            Log.e("msg222", "LifecycleChecker onAppBackground ON_STOP")
            mViewModel.timerClose()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {
            // getTimer may return null, so cancel is skipped when no timer was started.
            mViewModel.getTimer()?.cancel()
            Log.e("msg222", "LifecycleChecker onAppForeground ON_START")
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so that no background or foreground event reaches a
        // destroyed activity.
        ProcessLifecycleOwner.get()
                .lifecycle.removeObserver(backLifecycleObserver)
        super.onDestroy()
    }

    override fun initObserve() {
        super.initObserve()
        // The first back-video info swaps the map panel for the two-camera panel; later emissions
        // only set the existing camera view to LOAD.
        mViewModel.getBackVideoInfo().observe(this, Observer {
            val view = carCameraView
            if (view != null) {
                carCameraView?.setVideoState(VideoState.LOAD)
            } else {
                mBinding.ipcCustom.removeAllViews()
                // The map is unregistered from the lifecycle and destroyed before the reference is
                // dropped, so it gets no more lifecycle events after leaving the hierarchy.
                mapBottomView?.let { map -> lifecycle.removeObserver(map); map.onDestroy() }
                mapBottomView = null
                mBinding.ipcCustom.addView(createTwoCameraView())
                carCameraView?.run {
                    // If layout has already happened, the state is applied at once; otherwise a
                    // one-shot listener applies it after the first layout. A null connState counts
                    // as disconnected.
                    if(isLaidOut && !isLayoutRequested) {
                        carCameraView?.setSelectedByConn(
                            mViewModel.connState.value ?: false,
                            mViewModel.isMic
                        )
                    } else {
                        // Apply the connection state once the view has been laid out
                        addOnLayoutChangeListener(object :View.OnLayoutChangeListener{
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself first so that later relayouts do not
                                // apply the state again.
                                v?.removeOnLayoutChangeListener(this)
                                carCameraView?.setSelectedByConn(
                                    mViewModel.connState.value ?: false,
                                    mViewModel.isMic
                                )
                            }

                        })
                    }
                }
                mViewModel.setTwoCameraState(true)
            }
        })
        mViewModel.getChangeChan().observe(this) {
            // An active recording is stopped before the render changes, so one file never spans
            // two channels.
            if (mViewModel.mp4Record.isRecord)
                stopRecordVideo()
            mBinding.videoPlayer.changeRender(it)
            mapBottomView?.changeCameraText(it)
        }
        mViewModel.getBackVideoState().observe(this) {
            carCameraView?.setVideoState(it)
        }
        mViewModel.getAutoPlay().observe(this) {
            // The emitted value is ignored; both players are always set not to auto-play.
            mBinding.videoPlayer.setAutoPlay(false)
            carCameraView?.setAutoPlay(false)
        }
        mViewModel.getLastLocation().observe(this) { bean ->
            mapBottomView?.run {
                // The car state's window wins over the location bean when it is non-null. The
                // last-online time falls back to -1 when there is no device.
                showMarkerWithNoLimit(
                    bean.latFromServer,
                    bean.lngFromServer, mViewModel.getCarStateBean().window ?: bean, bean.showWindow,
                    0f, 0, mViewModel.isOffLine,mViewModel.device?.lastOnlinems ?: -1L)
            }
        }
        mViewModel.getCarStateServer().observe(this) {
            // A null value passes both checks, because null != 145L is true. So only 145 and -1
            // skip the location request: 0 requests it, 145 does not. The last GPS fetch below
            // runs in every case.
            if (it?.toLong() != 145L && it?.toLong() != -1L) {
                requestCurrentLocation()
            }
            mViewModel.getLastGPS(did(), true)
        }
        mViewModel.connState.observe(this) {
            val isHavePermission: Int = mViewModel.remoteAction
            // The map gets a flag that is true only when exactly two channels exist, plus the
            // remote-action permission code.
            mapBottomView?.setSelectedByConn(it, mViewModel.chansNum == 2,isHavePermission, mViewModel.isMic)
            carCameraView?.setSelectedByConn(it, mViewModel.isMic)
            mBinding.connState.setSelected(it)
            // The label only changes on connect; on disconnect the old WIFI or 4G text stays.
            if (it)
                mBinding.connStateText.text =
                        if (mViewModel.initAutoPlay()) "WIFI" else "4G"
        }

    }

    override fun setNetwork(intent: Intent) {
        // Reuses the caller's intent and its extras, redirecting it to the car network error
        // screen.
        intent.setClass(this,CarNetworkErrorActivity::class.java)
        startActivity(intent)
    }

    private fun createMapView(): View {
        val view = CarMapView(this)
        mapBottomView = view
        // onCreate runs before the view is added as a lifecycle observer; the map view is then
        // driven by this activity's lifecycle events.
        view.onCreate(null)
        lifecycle.addObserver(view)
        mapBottomView?.updateLocalMode(mViewModel.isLocalMode)
        mapBottomView?.run {
            setAudio {
                mViewModel.checkAudio(it)
            }
            setShot {
                screenShot()
            }
            setRecord {
                checkRecordTime()
            }
            setToHistoryRoute {
                FlutterPageRouter.sharedInstance().pushToCarRoutePage(
                    this@LERIpcActivity,
                    did(),
                    "",
                    ModeConfigUtil.getSpec(mViewModel.config)
                )
            }
            setGetLocation {
                requestCurrentLocation()
            }
            setOpenGPS {
                if (mViewModel.own) {
                    FlutterPageRouter.sharedInstance().pushToCarGPSSetting(this@LERIpcActivity, did())
                } else {
                    showToast(string(R.string.no_permission))
                }
            }
            // Code 3 checks the SD card with the current connection (false if unknown), 2 opens
            // alert messages for the device, and 1 opens the album. Any other value does nothing.
            setMoreJump {
                when (it) {
                    3 -> {
                        checkSd(mViewModel.connState.value?:false)
                    }
                    2 -> {
                        val intent = Intent(
                            this@LERIpcActivity,
                            AlertMessageActivity::class.java
                        )
                        intent.putExtra(
                            "did",
                            mViewModel.device?.bi?.did
                        )
                        intent.putExtra("name", mViewModel.device?.name)
                        startActivity(intent)
                    }
                    1 -> {
                        toImages()
                    }
                }
            }
            // 1 starts back-camera playback, which leads to the two-camera panel through
            // getBackVideoInfo; 0 switches the main channel.
            setTwoCamera {
                when (it) {
                    1 -> {
                        mViewModel.backVideoPlay()
                    }
                    0 -> {
                        mViewModel.changeChan()
                    }
                }
            }
            setTalkback {
                mViewModel.videoTalkHandle()
            }
            // The panel receives the inverse of hasAudio; the same inversion is used for the
            // two-camera panel.
            setAudioState(!mViewModel.hasAudio)
            setRecordState(
                mViewModel.mp4Record.isRecord
            )
            checkDecMix(ModeConfigUtil.getDecMix(mViewModel.config),
                                                ModeConfigUtil.getChannels(mViewModel.config))
        }
        return view
    }

    private fun requestCurrentLocation() {
        // Both branches ask for fine and coarse location. When XCMap.useAMap() is true, the map
        // view locates itself; otherwise the view model is asked for the device location. Nothing
        // happens unless permission is GRANTED.
        if (XCMap.useAMap()) {
            requestPermissions(arrayOf(
                "android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"
            )){if(it==PermissionState.GRANTED)
                mapBottomView?.getCurrentLocation() }
        }else {
            requestPermissions(
                arrayOf("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")){
                if(it==PermissionState.GRANTED) getDeviceLocation()
            }
        }
    }

    override fun screenShotByNet() {
        // Screenshots taken over the network use the view model's current channel.
        mViewModel.screenShot(mViewModel.channel, supportFragmentManager)
    }

    override fun setTalkState(state: Boolean) {
        // true clears the talkback popup. false shows it with an animated image and a stop button
        // that toggles talkback through the view model again.
        if (state) {
            mBinding.talkbackContainer.removeAllViews()
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.pop_talkback, null)
        view.findViewById<LinearLayout>(R.id.talkback_stop).setOnClickListener {
            mViewModel.videoTalkHandle()
        }
        val imageView = view.findViewById<ImageView>(R.id.talkback_img)
        Glide.with(imageView).load(R.drawable.gif_talkback).into(imageView)
        // The container is cleared first so that repeated calls never stack two popups.
        mBinding.talkbackContainer.removeAllViews()
        mBinding.talkbackContainer.addView(view)
    }

    override fun setRecordState(start: Boolean) {
        super.setRecordState(start)
        // Record and audio state are fanned out to whichever panel currently exists, after the
        // base class updates its own controls.
        mapBottomView?.setRecordState(start)
        carCameraView?.setRecordState(start)
    }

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
        val isHavePermission: Int = mViewModel.remoteAction
        // The map panel gets the same flags plus the two-channel check and the permission code.
        // Its extra menu is only initialised when selected is true.
        mapBottomView?.setSelected(
            selected,
            privateMode,
            mic,
            speaker,
            control,
                                   mViewModel.chansNum == 2,
                                   isHavePermission)
        if (selected)
            mapBottomView?.initMoreView(true)
    }

    override fun setPlayFail() {
        super.setPlayFail()
        carCameraView?.setVideoState(VideoState.FAIL)
    }

    private fun createTwoCameraView(): View {
        val view = TwoCarCameraView(this)
        // The field is assigned before configuration, because the callbacks below read
        // carCameraView.
        carCameraView = view
        carCameraView?.run {
            setDid(mViewModel.did ?: "")
            setRemoteAction(mViewModel.remoteAction)
            lifecycle.addObserver(this)
            setRootView(
                    mBinding.root as ViewGroup)
            // Video is only initialised here if back-video info already exists; otherwise it waits
            // for videoInit.
            mViewModel.getBackVideoInfo().value?.let {
                initVideo(it.format,it.render,it.fps)
            }
            setScreenShot { camera ->
                if (camera == 1) {
                    screenShot()
                } else {
                    mViewModel.screenShot(2, supportFragmentManager)
                }
            }
            // Order matters: the view model leaves two-camera mode, recording is stopped and back
            // video paused while the camera view still exists; only then is the view removed and
            // unregistered and the map panel rebuilt.
            setExitTwoCamera {
                mViewModel.setTwoCameraState(false)
                carCameraView?.checkStopRecordVideo()
                mViewModel.backVideoPause()
                mBinding.ipcCustom.removeAllViews()
                carCameraView?.let { cam -> lifecycle.removeObserver(cam) }
                carCameraView = null
                mBinding.ipcCustom.addView(createMapView())
                mapBottomView?.run {
                    if(isLaidOut && !isLayoutRequested) {
                        Log.e("msg", "doOnLayout")
                        // Selection is restored only if the main video reached SUCCESS. The
                        // connection state and accOff are applied in either case.
                        if(mViewModel.success.value== VideoState.SUCCESS){
                            setNextSelected(true,false,mViewModel.isMic,mViewModel.isSpeaker,
                                            mViewModel.controlPermission())
                        }
                        val isHavePermission = mViewModel.remoteAction
                        mapBottomView?.setSelectedByConn(
                            mViewModel.connState.value ?: false,
                                                         mViewModel.chansNum == 2,isHavePermission, mViewModel.isMic
                        )
                        mViewModel.accOff()
                    } else {
                        // Apply the selection state once the view has been laid out
                        addOnLayoutChangeListener(object :View.OnLayoutChangeListener{
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v?.removeOnLayoutChangeListener(this)
                                Log.e("msg", "doOnLayout")
                                if(mViewModel.success.value== VideoState.SUCCESS){
                                    setNextSelected(true,false,mViewModel.isMic,mViewModel.isSpeaker,
                                        mViewModel.controlPermission())
                                }
                                val isHavePermission = mViewModel.remoteAction
                                mapBottomView?.setSelectedByConn(
                                    mViewModel.connState.value ?: false,
                                    mViewModel.chansNum == 2,isHavePermission, mViewModel.isMic
                                )
                                mViewModel.accOff()
                            }

                        })
                    }
                }
            }
            setRecord {
                checkRecordTime()
            }
            setRecordBack {
                // Recording from the back camera goes over the network on channel 2, unlike
                // recordMp4ByNet, which uses the current channel.
                mViewModel.recordMp4ByNet(2, supportFragmentManager)
            }
            setPlay {
                // true means playing, so the tap pauses; false resumes back-video playback.
                // setScreen below does the same for the main video.
                if (it) {
                    mViewModel.backVideoPause()
                } else {
                    mViewModel.backVideoPlay()
                }
            }
            setScreen {
                if (it) {
                    mViewModel.videoPause()
                } else {
                    mViewModel.videoStart()
                }
            }
            setRecordState(
                    mViewModel.mp4Record.isRecord)
            setAutoPlay(false)
            setVoice {
                mViewModel.checkAudio(it)
            }
            setTalkback {
                mViewModel.videoTalkHandle()
            }
            setAlbumJump {
                toImages()
            }
            setAudioState(!mViewModel.hasAudio)
        }


        return view
    }

    override fun finish() {
        super.finish()

    }

    /**
     * Hands the bound views to the base class, which drives them; it does not depend on which
     * panel is shown.
     */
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

    override fun videoInit(format: Int, render: Int, fps: Int) {
        super.videoInit(format, render, fps)
        // The camera view is always given render 0, whatever render the stream reports; format and
        // fps pass through.
        carCameraView?.initVideo(format,0,fps)
    }

    override fun pushChannelData(packet: AVPacket) {
        super.pushChannelData(packet)
        // The base class handles every packet. Only packets from a channel other than the view
        // model's current one also go to the back-camera view.
        if (packet.avChannel != mViewModel.channel) {
            carCameraView?.startVideo(packet)
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getLocationByNet()
        if (!init_create) {
            // Playback is rechecked only after the first creation and only while the two-camera
            // panel exists.
            carCameraView?.let { mViewModel.checkPlay() }
        }
        mViewModel.getLastCarState(did())
    }

    override fun onPause() {
        super.onPause()
        mViewModel.removeHandler()
        // Back video is paused on every pause and resumed only through checkPlay on resume.
        mViewModel.backVideoPause()
    }

    override fun pushExtJson(extJSON: String?, time: Long) {
        super.pushExtJson(extJSON, time)
        // The callback clears showNoGPSDialog, so later calls pass false. The last-online time
        // defaults to -1 when there is no device.
        mapBottomView?.setExtJson(extJSON,
                            mViewModel.getCarStateBean().window ?: null,time, showNoGPSDialog, {
            showNoGPSDialog = false
        },mViewModel.isOffLine,mViewModel.device?.lastOnlinems ?: -1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view needs the host's saved state and low-memory events forwarded by hand;
        // without the map panel these calls do nothing.
        mapBottomView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapBottomView?.onLowMemory()
    }

    override fun hideResolution(): Boolean {
        // Always true: this screen hides the resolution control.
        return true
    }

    override fun goToSettingActivity() {
        FlutterPageRouter.sharedInstance().pushToCarSetting(
            this@LERIpcActivity, mViewModel.did, "", if (!mViewModel.own) 1 else 0,mViewModel.isLocalMode)
    }

    override fun backPlayAndPause(full: Boolean) {
        super.backPlayAndPause(full)
        // Entering full screen pauses back video. Leaving it rechecks playback only if the
        // two-camera panel exists.
        if (full) {
            mViewModel.backVideoPause()
        } else {
            carCameraView?.run {
                mViewModel.checkPlay()
            }
        }
    }

    /**
     * This and the other SDK callbacks below only log under the "car" tag and change no state.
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

    override fun onAutoCalSuccess(result: String) {
        Log.e("car", "onAutoCalSuccess")
    }

    fun getDeviceLocation() {
        // A null result shows a location error toast and leaves the map unchanged; otherwise the
        // map shows the device position.
        mViewModel.requestDeviceLocation {
            if (it == null) {
                showToast(
                    resources.getString(R.string.map_location_error))
                return@requestDeviceLocation
            }
            mapBottomView?.updateDeviceLocation(it)
        }
    }

    override fun recordMp4ByNet() {
        // Network recording uses the current main channel.
        mViewModel.recordMp4ByNet(mViewModel.channel, supportFragmentManager)
    }
}
