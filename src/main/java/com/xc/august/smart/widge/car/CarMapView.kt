/*
 * Bottom panel of a car live-view screen that combines a map with video controls: it inflates a
 * view binding and wires its buttons to callback properties the host assigns. GPS data arrives
 * from setExtJson or from EventBus events. Each path is gated by isGPSValid before reaching the
 * embedded XCMapView as a marker and a speed readout. Map lifecycle calls are forwarded from the
 * host's lifecycle, and the EventBus registration made in init is released in onDestroy.
 * checkDecMix, setLERMix and the two setSelected methods rewrite the same camera and record
 * buttons, so their call order decides the final button state.
 */
package com.xc.august.smart.widge.car

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorFilter
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ViewCarBottomMapBinding
import com.xc.august.smart.entries.ExtJson
import com.xc.august.smart.entries.bus.CarGPSBus
import com.xc.august.smart.extension.setDoubleClickListener
import com.xc.august.smart.extension.string
import com.xc.august.smart.widge.map.MapType
import com.xc.august.smart.widge.map.XCMapView
import com.xc.august.smart.widge.map.marker.CarStateBean
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import com.xc.august.smart.widge.map.marker.OnTimeLapseVideoClickListener

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LifecycleObserver so that, once added to a Lifecycle, the annotated start, resume,
 * pause, stop and destroy handlers below run automatically; onCreate, onSaveInstanceState and
 * onLowMemory are not annotated and must be called by the host.
 */
class CarMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), LifecycleObserver {
    private val binding = ViewCarBottomMapBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Time in milliseconds that setExtJson compares with the current time; the class only reads
     * it, so the host decides when it moves.
     */
    var markerShowTime: Long = 0
    private var type: MapType = MapType.Car

    /**
     * Gate for showMarker and updateSpeed; set through updateGPSisValid or the CarGPSBus event.
     */
    var isGPSValid = false

    private var isLocalMode = false
    /**
     * Stored as the twoCamera view tag for single-channel devices; setSelectedByConn reads the
     * tag, and false keeps that button off outside LER mode.
     */
    private var twoCameraTagNotSupport = false

    fun getBinding(): ViewCarBottomMapBinding {
        return binding
    }

    init {
        binding.mapLocateV.setOnClickListener {
            // The error callback is installed before getLocation runs, so a failure reported by
            // the map during that request shows the toast.
            mapView().setLocationErrorCallback {
                context.showToast(resources.getString(R.string.map_location_error))
            }
            getLocation.invoke()
        }
        binding.mapZoomInV.setOnClickListener {
            // zoomIn reports whether a further zoom step was possible; on success both zoom
            // buttons are re-enabled and un-tinted, otherwise only the zoom-in button is disabled
            // and greyed.
            if (mapView().zoomIn()) {
                binding.mapZoomInV.isEnabled = true
                binding.mapZoomInV.clearColorFilter()
                binding.mapZoomOutV.isEnabled = true
                binding.mapZoomOutV.clearColorFilter()
            } else {
                binding.mapZoomInV.isEnabled = false
                val colorFilter: ColorFilter? = binding.mapZoomInV.colorFilter
                binding.mapZoomInV.setColorFilter(resources.getColor(R.color.white_color_99))
            }
        }
        binding.mapZoomOutV.setOnClickListener {
            // Mirror of the zoom-in handler: failure greys only the zoom-out button, and success
            // also restores zoom-in.
            if (mapView().zooOut()) {
                binding.mapZoomOutV.isEnabled = true
                binding.mapZoomOutV.clearColorFilter()
                binding.mapZoomInV.isEnabled = true
                binding.mapZoomInV.clearColorFilter()
            } else {
                binding.mapZoomOutV.isEnabled = false
                binding.mapZoomOutV.setColorFilter(resources.getColor(R.color.white_color_99))
            }
        }
        binding.mapDevLocateV.setOnClickListener {
            // currentDeviceLocation returns false when no device position is available, which
            // produces the GPS error toast.
            if (!mapView().currentDeviceLocation()) {
                context.showToast(resources.getString(R.string.gps_get_error))
            }
        }

        //视频画面三个按钮 绑定监听
        binding.videoVoiceOuter.setDoubleClickListener {
            // The outer container forwards its click to the inner voice widget, which reports the
            // new state through the audio callback set with setL.
            binding.videoVoice.click()
        }
        binding.videoRecordOuter.setDoubleClickListener {
            record.invoke()
        }
        binding.videoScreenshotOuter.setDoubleClickListener {
            shot.invoke()
        }
        binding.functionMore.setDoubleClickListener {
            talkback.invoke()
        }



        binding.videoVoice.setL {
            audio.invoke(it)
        }

        binding.videoAlbum.setOnClickListener {
            moreJump.invoke(1)
        }
        binding.carMsg.setOnClickListener {
            // In local mode the message page (moreJump index 2) and the trajectory page are
            // blocked; the album (1) and TF card (3) entries stay reachable.
            if (isLocalMode) {
                context.showToast(context.getString(R.string.car_dev_local_mode_limit))
            } else {
                moreJump.invoke(2)
            }


        }
        binding.carTrajectory.setOnClickListener {
            if (isLocalMode) {
                context.showToast(context.getString(R.string.car_dev_local_mode_limit))
            } else {
                toHistoryRoute.invoke()
            }
        }
        binding.tfCard.setOnClickListener {
            moreJump.invoke(3)
        }
        // Registered once per instance; it is unregistered only in onDestroy, so that lifecycle
        // event must reach this view.
        EventBus.getDefault().register(this)

        binding.mapGpsSetBtn.setOnClickListener {
            openGPS.invoke()
        }


    }

    var audio: (isOpen: Boolean) -> Unit = {}
    /**
     * JvmName gives this explicit setter a separate JVM name, because it has the same signature as
     * the setter Kotlin generates for the audio property.
     */
    @JvmName("setAudioKt") fun setAudio(value: (isOpen: Boolean) -> Unit) { audio = value }
    var shot: () -> Unit = {}
    @JvmName("setShotKt") fun setShot(value: () -> Unit) { shot = value }
    var record: () -> Unit = {}
    @JvmName("setRecordKt") fun setRecord(value: () -> Unit) { record = value }
    var toHistoryRoute: () -> Unit = {}
    @JvmName("setToHistoryRouteKt") fun setToHistoryRoute(value: () -> Unit) { toHistoryRoute = value }
    var twoCamera: (channel: Int) -> Unit = {}
    @JvmName("setTwoCameraKt") fun setTwoCamera(value: (channel: Int) -> Unit) { twoCamera = value }
    var talkback: () -> Unit = {}
    @JvmName("setTalkbackKt") fun setTalkback(value: () -> Unit) { talkback = value }
    var getLocation: () -> Unit = {}
    @JvmName("setGetLocationKt") fun setGetLocation(value: () -> Unit) { getLocation = value }
    var openGPS: () -> Unit = {}
    @JvmName("setOpenGPSKt") fun setOpenGPS(value: () -> Unit) { openGPS = value }

    /**
     * Index passed to the host: 1 from the album button, 2 from the car message button, 3 from the
     * TF card button.
     */
    var moreJump: (index: Int) -> Unit = {}
    @JvmName("setMoreJumpKt") fun setMoreJump(value: (index: Int) -> Unit) { moreJump = value }

    /**
     * Set by setLERMix; changes how setLERMixState and setSelectedByConn treat the twoCamera
     * button.
     */
    private var lerMode: Boolean = false

    fun updateLocalMode(isLocal: Boolean) {
        // Only the flag and the tip view change here; the click handlers read the flag when they
        // fire.
        isLocalMode = isLocal
        binding.carLocalModeTip.visibility = if (isLocalMode) VISIBLE else GONE
    }

    fun checkDecMix(decMix: Int, channel: Int) {
        // decMix picks the channel sent by the twoCamera button: decMix 0 sends 1 and shows the
        // dual-view label, any other value sends 0 and shows the back-camera label.
        if (decMix == 0) {
            binding.twoCamera.setDoubleClickListener {
                twoCamera.invoke(1)
            }
            binding.twoCameraImg.setImageResource(R.drawable.selector_car_two_camera)
            binding.twoCameraText.setText(string(context, R.string.car_double_perturbation))
        } else {
            binding.twoCamera.setDoubleClickListener {
                twoCamera.invoke(0)
            }
            binding.twoCameraImg.setImageResource(R.drawable.ipc_more_item_cruise)
            binding.twoCameraText.setText(string(context, R.string.back_camera))

        }
        // Runs after the decMix branch, so with channel 0 or 1 its image replaces the one just
        // set, and the button stays off because the tag is false.
        if (channel <= 1) { //单通道
            binding.twoCameraImg.setImageResource(R.drawable.ic_carlive_doubleshot_nor)
            binding.twoCamera.isSelected = false
            binding.twoCamera.isEnabled = false
            binding.twoCamera.tag = twoCameraTagNotSupport
        }

    }


    fun setMapType(newType: MapType) {
        this.type = newType
        // LERIpc hides the speed readout and both locate buttons; any other type shows them again.
        // The stored type is passed to every marker drawn afterwards.
        if (newType == MapType.LERIpc) {
            binding.mapSpeedContainer.visibility = GONE
            binding.mapLocateV.visibility = GONE
            binding.mapDevLocateV.visibility = GONE
        } else {
            binding.mapSpeedContainer.visibility = VISIBLE
            binding.mapLocateV.visibility = VISIBLE
            binding.mapDevLocateV.visibility = VISIBLE
        }
    }

    fun setLERMix(gps: Boolean = false) {
        //三个按钮
        (binding.videoScreenshotOuter.children.firstOrNull { it is TextView } as TextView?)?.setText(
            string(
                context,
                R.string.phone_screen_shot
            )
        )
        (binding.videoRecordOuter.children.firstOrNull { it is TextView } as TextView?)?.setText(
            string(
                context,
                R.string.phone_record
            )
        )
        //录像文件
        (binding.tfCard.children.firstOrNull { it is TextView } as TextView?)?.setText(
            string(
                context,
                R.string.recorder_file
            )
        )
        //摄像头
        binding.twoCamera.setDoubleClickListener {
            // In LER mode the camera button sends channel 2 and becomes a remote-record button,
            // replacing any listener set by checkDecMix.
            twoCamera.invoke(2)

        }
        binding.twoCameraImg.setImageResource(R.drawable.selector_video_record)
        binding.twoCameraText.setText(string(context, R.string.remote_recording))

        lerMode = true
        // Without GPS the map is GONE, while the trajectory button and the cover are only
        // INVISIBLE, so they still take up layout space.
        if (gps) {
            binding.mapCoverView.visibility = VISIBLE
            binding.carTrajectory.visibility = VISIBLE
            binding.mapView.visibility = VISIBLE
        } else {
            binding.carTrajectory.visibility = INVISIBLE
            binding.mapView.visibility = GONE
            binding.mapCoverView.visibility = INVISIBLE
        }
    }

    fun setLERMixState(isRecord: Boolean) {
        // Has no effect until setLERMix has turned on lerMode.
        if (lerMode) {
            if (isRecord) {
                binding.twoCameraImg.setImageResource(R.drawable.video_recording_v2_icon)
            } else {
                binding.twoCameraImg.setImageResource(R.drawable.selector_video_record)
            }
        }
    }

    fun setSelected(selected: Boolean, privateMode: Boolean, mic: Boolean, speaker: Boolean, control: Boolean, two: Boolean, remoteAction: Int) {

        binding.videoVoice.setClickListener(selected)
        // remoteAction divides the screenshot and record buttons between this method and
        // setSelectedByConn. For example, with 2 the screenshot follows `selected` here and the
        // record button follows the connection flag there; with 3 both are left to
        // setSelectedByConn.
        if (remoteAction != 1 && remoteAction != 3) {
            binding.videoScreenshotOuter.isSelected = selected
            binding.videoScreenshotOuter.isEnabled = selected
        }
        if (remoteAction != 2 && remoteAction != 3) { //录像
            binding.videoRecordOuter.isSelected = selected
            binding.videoRecordOuter.isEnabled = selected
        }

    }

    fun setSelectedByConn(conn: Boolean, two: Boolean, remoteAction: Int, mic: Boolean) {
        // The talkback button follows the connection alone, and the voice button needs both a
        // connection and a microphone.
        binding.functionMore.isSelected = conn
        binding.functionMore.isEnabled = conn

        binding.videoVoiceOuter.isSelected = conn && mic
        binding.videoVoiceOuter.isEnabled = conn && mic

        //截图
        if (remoteAction == 1 || remoteAction == 3) {
            binding.videoScreenshotOuter.isSelected = conn
            binding.videoScreenshotOuter.isEnabled = conn
        }
        //录像
        if (remoteAction == 2 || remoteAction == 3) {
            binding.videoRecordOuter.isSelected = conn
            binding.videoRecordOuter.isEnabled = conn
        }
        if (lerMode) {
            binding.twoCamera.isSelected = conn
            binding.twoCamera.isEnabled = conn
        } else {
            // A tag that is missing or not a Boolean counts as true, so only an explicit false
            // from checkDecMix keeps the button off even when connected and two is true.
            binding.twoCamera.isSelected = conn && two && (binding.twoCamera.tag as? Boolean ?: true)
            binding.twoCamera.isEnabled = conn && two && (binding.twoCamera.tag as? Boolean ?: true)
        }


    }

    /**
     * @param state true 开启 false 关闭 null 重置
     */
    fun setAudioState(state: Boolean?) {
        // null resets the voice widget; true or false plays that state.
        if (state == null) {
            binding.videoVoice.resetView()
        } else binding.videoVoice.play(state)
    }

    /**
     * @param it true 录像中
     */
    fun setRecordState(it: Boolean) {
        binding.videoRecord.setImageResource(if (it) R.drawable.video_recording_v2_icon else R.drawable.selector_video_record)
    }


    /**
     * All map calls go through this accessor to the bound XCMapView.
     */
    private fun mapView(): XCMapView = binding.mapView

    /**
     * Not annotated, so the host must call it with its saved state before the map is used.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        mapView().onCreate(savedInstanceState)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        mapView().onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mapView().onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mapView().onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mapView().onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView().onDestroy()
        // Pairs with the registration in init; without it EventBus keeps a reference to this view.
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The map is also destroyed when the view leaves the window, whether or not ON_DESTROY has
        // been delivered.
        mapView().onDestroy()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView().onSaveInstanceState(outState)
    }

    fun onLowMemory() {
        mapView().onLowMemory()
    }

    fun showMarker(
        gpsLatitude: Double,
        gpsLongitude: Double, infoBean: InfoWindowBean? = null, showInfoWindow: Boolean = false, rotateAngle: Float = -1.0f, speed: Int = -1, isOffline: Boolean, lastOnlineMs: Long = -1
    ) {
        // Both setExtJson and updateCarState pass through here, so neither draws a marker while
        // GPS is invalid.
        if (!isGPSValid) { //gps无效, 不打点
            return
        }
        mapView().showMarker(gpsLatitude, gpsLongitude, infoBean, showInfoWindow, rotateAngle, speed, isOffline, lastOnlineMs, type)

    }




    fun showMarkerWithNoLimit (
        gpsLatitude: Double,
        gpsLongitude: Double, infoBean: InfoWindowBean? = null, showInfoWindow: Boolean = false, rotateAngle: Float = -1.0f, speed: Int = -1, isOffline: Boolean, lastOnlineMs: Long = -1
    ) {
        // Same call as showMarker but without the isGPSValid check, for callers that must draw
        // regardless.
        mapView().showMarker(gpsLatitude, gpsLongitude, infoBean, showInfoWindow, rotateAngle, speed, isOffline, lastOnlineMs, type)

    }

    fun getCurrentLocation() {
        mapView().getCurrentLocation()
    }

    fun setTimeLapseVideoClickListener(listener: OnTimeLapseVideoClickListener) {
        mapView().setTimeLapseVideoClickListener(listener)
    }

    fun setExtJson(extJSON: String?, mapInfoWindowBean: InfoWindowBean?, time: Long, showAlert: Boolean, block: (() -> Unit)? = null, isOffLine: Boolean, lastOnlineMs: Long = -1) {
        extJSON?.let {
            // Parses on each call with the lazily created Gson; only objects whose obj_type is 3
            // are used.
            val json = gson.fromJson<ExtJson>(it, ExtJson::class.java)
            json.objs?.forEach {
                if (it.obj_type == 3) {
                    // Example: with markerShowTime 5000 and a current time of 6000 the difference
                    // is 1000, so the entry is skipped; at 6501 it is processed.
                    if (System.currentTimeMillis() - markerShowTime > 1500) { //1.5s 才响应一次
                        val showBean = InfoWindowBean().apply {
                            updateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time)
                            // Fields missing from the caller's bean fall back to fixed defaults,
                            // and the update time is formatted from the time argument.
                            state = mapInfoWindowBean?.state ?: 156
                            isTimeLapseVideoOn = mapInfoWindowBean?.isTimeLapseVideoOn ?: false
                            recordSecDur = mapInfoWindowBean?.recordSecDur ?: 0L
                        }
                        //校验经纬度 0 不打点
                        val latitude = it.axis[1].toDouble() / 100000.0
                        // Axis values are scaled integers. For example, axis [12134567, 3123456,
                        // 250, 9000] gives longitude 121.34567 and latitude 31.23456, and speed
                        // 250 / 10 = 25 by integer division, then 25 × 3.6 = 90. The rotation
                        // below is 9000 / 100 = 90.0.
                        val longitude = it.axis[0].toDouble() / 100000.0
                        //速度 km/h
                        val speed = ((it.axis[2].toInt() / 10) * 3.6f).toInt()
                        // A 0,0 position draws nothing; it only runs block, and only when
                        // showAlert is true.
                        if (latitude == 0.0
                            &&
                            longitude == 0.0
                        ) {
                            if (showAlert) {
                                block?.invoke()
                            }

                        } else {
                            showMarker(
                                latitude,
                                longitude, showBean, rotateAngle = it.axis[3].toFloat() / 100f, speed = speed, isOffline = isOffLine, lastOnlineMs = lastOnlineMs
                            )

                        }
                        // Runs even for a 0,0 position, so the speed readout changes without a
                        // marker being drawn.
                        updateSpeed(speed)
                    }

                }
            }
        }
    }


    //if 后置 else 前置

    fun changeCameraText(curChan: Int) {
        //前后摄像头
        binding.twoCameraText.setText(if (curChan == 1) string(context, R.string.back_camera) else string(
            context,
            R.string.front_camera
        ))
    }

    /**
     * Forwards the phone's own position to the map; this is separate from the car marker.
     */
    fun updateDeviceLocation(it: Location) {
        mapView().updateDeviceLocation(it)
    }

    fun updateGPSisValid(isValid: Boolean) {
        isGPSValid = isValid
        // The flag changes at once, but the cover's visibility is posted to the UI thread, so it
        // is safe to call from other threads.
        post {
            binding.mapCoverView.isVisible = !isValid
        }

    }


    fun updateSpeed(speed: Int) {
        // While GPS is invalid the speed text keeps its last value.
        if (!isGPSValid) {
            return //gps无效,速度不刷新
        }
        post {
            binding.mapSpeedView.setText("$speed" )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun gpsEnable(gpsEnableBus: CarGPSBus?) {
        // A null event is treated as GPS disabled.
        updateGPSisValid(gpsEnableBus?.gpsEnable ?: false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateCarState(state: CarStateBean) {
        //校验经纬度 0 不打点
        val latitude = state.gpsLatitude
        val longitude = state.gpsLongitude
        // The empty branch drops 0,0 positions, and showMarker still applies the isGPSValid check
        // to the others.
        if (latitude == 0.0
            &&
            longitude == 0.0
        ) {

        } else {
            showMarker(
                latitude,
                longitude, state.window, state.show, isOffline = state.isOffLine, lastOnlineMs = state.lastOnlineMs
            )
        }
    }


    fun initMoreView(it: Boolean) {

    }

    /**
     * Created on first use by setExtJson and reused afterwards.
     */
    val gson by lazy {
        Gson()
    }


    /**
     * Slides a ConstraintLayout child by animating its topMargin over 180 ms: start goes from
     * height to 0, close goes from 0 to height and then hides the view. For example, with height
     * 300 the margin falls from 300 to 0 when opening.
     */
    class CarMapBottomAnimator(val height: Int) {
        val startAnimator: ValueAnimator = ValueAnimator.ofInt(height, 0).apply {
            duration = 180
        }
        val endAnimator: ValueAnimator = ValueAnimator.ofInt(0, height).apply {
            duration = 180
        }

        /**
         * Listeners are removed before cancel, so cancelling one run cannot fire its end listener;
         * otherwise an interrupted close would set the view GONE after start had shown it.
         */
        private fun reset(animator: ValueAnimator) {
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }

        /**
         * Both animators are reset first so that a close still in progress stops before opening
         * begins.
         */
        fun start(view: View) {
            reset(endAnimator)
            reset(startAnimator)
            startAnimator.addUpdateListener {
                val c = it.animatedValue as Int
                // The view's layoutParams must be ConstraintLayout.LayoutParams, otherwise this
                // cast throws on the first frame.
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = c
                view.layoutParams = layoutParams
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

                // The view becomes visible when the slide begins, while its margin is still at
                // height.
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

            })
            startAnimator.start()
        }

        fun close(view: View) {
            reset(startAnimator)
            reset(endAnimator)
            endAnimator.addUpdateListener {
                val c = it.animatedValue as Int
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = c
                view.layoutParams = layoutParams
            }
            endAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only on a natural end; a close interrupted by start is reset
                    // before cancel, so this does not run.
                    view.visibility = View.GONE
                    endAnimator.removeAllListeners()
                    endAnimator.removeAllUpdateListeners()

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            endAnimator.start()
        }
    }

    /**
     * Must be assigned by the host before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var animator: CarMapBottomAnimator


}
