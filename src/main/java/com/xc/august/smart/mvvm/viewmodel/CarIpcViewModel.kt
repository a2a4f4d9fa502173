/*
 * CarIpcViewModel drives a car camera over the device's IPC link: it plays and switches the front
 * and back video channels, reads car state and GPS settings through JSON IOT commands, records
 * clips and takes snapshots into a CaptureDialog, and finds the phone's own location. Most device
 * work goes through the base class's ipc helper, with one lambda doing the command and another
 * applying the result to LiveData fields or to EventBus posts. The carStateBean, the channel
 * number and the front and back pause flags are state shared between these methods. A delayed
 * disconnect is armed by timerClose and cancelled by onResume or disConnect. Snapshot and clip
 * bytes arrive through the file listener set in init, so captureDialog must be set and have opened
 * its output stream before data comes in.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.showToast
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCFileInterface
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.dialog.CaptureDialog
import com.xc.august.smart.entries.bus.CarGPSBus
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.widge.map.marker.CarStateBean
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends the base IPC view model with car features: a second (back) camera channel, car state and
 * position windows, GPS power flags, and downloads of captured media.
 */
class CarIpcViewModel(application: Application) : BaseIPCViewModel(application) {



    /**
     * Observed location window. accOff copies lastLocationInfo into it, so it only changes once
     * something has set lastLocationInfo.
     */
    private val lastLocation = MutableLiveData<InfoWindowBean>()


    private var lastLocationInfo: InfoWindowBean? = null
    /**
     * The capture or record dialog in progress, or null. The file listener writes incoming bytes
     * into it, and every finish, failure or disconnect path sets it back to null.
     */
    private var captureDialog: CaptureDialog? = null

    private var carStateServer = MutableLiveData<Long>()

    fun getLastLocation(): MutableLiveData<InfoWindowBean> {
        return lastLocation
    }

    fun getLastLocationInfo(): InfoWindowBean? {
        return lastLocationInfo
    }

    fun setLastLocationInfo(lastLocationInfo: InfoWindowBean?) {
        this.lastLocationInfo = lastLocationInfo
    }

    fun getCarStateServer(): MutableLiveData<Long> {
        return carStateServer
    }

    fun setCarStateServer(carStateServer: MutableLiveData<Long>) {
        this.carStateServer = carStateServer
    }

    fun getBackVideoInfo() = backVideoInfo
    fun getChangeChan() = changeChan
    fun getBackVideoState() = backVideoState

    /**
     * Car state shared with other screens. saveCarState changes it in place and posts it again,
     * while otherConfig replaces it with a new instance before posting.
     */
    private var carStateBean: CarStateBean = CarStateBean()
    fun getCarStateBean() = carStateBean

    fun setCarStateBean(carStateBean: CarStateBean) {
        this.carStateBean = carStateBean
    }
    private var autoPlay: MutableLiveData<Boolean> = MutableLiveData()
    private var lerRecord: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Registered once per view model. Every file chunk the IPC layer delivers, whatever its did,
     * fileId or offset, goes to the current capture dialog. If no dialog is set, the chunk is
     * dropped.
     */
    init {
        IpcConfigHelper.INSTANCE.setFileListener(object : XCFileInterface() {
            override fun fileCallback(
                did: String,
                fileId: Long,
                offset: Long,
                body: ByteArray
            ): XCCustom {
                // The null check guards against a dialog cleared by dismiss or finish while chunks
                // are still arriving. The empty XCCustom returned carries no data back.
                if (captureDialog != null)
                    captureDialog?.writeFileData(body);
                return XCCustom()
            }
        })
    }

    fun getAutoPlay(): MutableLiveData<Boolean> {
        return autoPlay
    }

    fun setAutoPlay(autoPlay: MutableLiveData<Boolean>) {
        this.autoPlay = autoPlay
    }

    fun getLerRecord(): MutableLiveData<Boolean> {
        return lerRecord
    }

    fun setLerRecord(lerRecord: MutableLiveData<Boolean>) {
        this.lerRecord = lerRecord
    }

    /**
     * Set by the screen when two cameras are shown. showResolution uses it to skip the resolution
     * picker on local connections.
     */
    private var twoCameraState = false

    fun getTwoCameraState(): Boolean {
        return twoCameraState
    }

    fun setTwoCameraState(twoCameraState: Boolean) {
        this.twoCameraState = twoCameraState
    }

    /**
     * Returns true only when the pooled connection for did reports cType "local". It also pushes
     * that answer to autoPlay, so anything that calls it refreshes that LiveData as a side effect.
     * A missing connection or type gives false.
     */
    override fun initAutoPlay(): Boolean {
        val ipc = ConnectPool.INSTANCE.getIpc(did)
        val cType = ipc?.conn?.cType
        Log.e("msg", "cType  " + cType);
        val autoPlay = cType == "local"
        this.autoPlay.setValue(autoPlay)
        return autoPlay
    }

    fun getCaptureDialog(): CaptureDialog? {
        return captureDialog
    }

    fun setCaptureDialog(captureDialog: CaptureDialog?) {
        this.captureDialog = captureDialog
    }

    fun checkPlay() {
        device?.onoffLine
    }

    private val backVideoInfo = MutableLiveData<XCVideoInfo>()

    private val changeChan = MutableLiveData<Int>()
    private val backVideoState = MutableLiveData<VideoState>()


    /**
     * Channel number for the back camera. changeChan also treats 1 and 2 as the two channels it
     * switches between.
     */
    private val backChannel = 2

    /**
     * Starts the back channel with both extra arguments at 0. On success it clears the back pause
     * flag and publishes the stream info.
     */
    fun backVideoPlay() {
        ipc({ Ipc.INSTANCE.videoPlay(backChannel, 0, 0) }, { t: XCVideoInfo ->
            back_video_pause_flag = false
            // The helper thread is started here when the front flag says paused, and
            // backVideoPause stops it under the same front-flag condition. The two calls pair up
            // only while that flag stays unchanged between them.
            if (frond_video_pause_flag) IpcConfigHelper.INSTANCE.startThread()
            backVideoInfo.value = t
        })
    }

    /**
     * The window state is changed on the shared bean (nothing changes when window is null), show
     * is cleared, and the same instance is posted again.
     */
    override fun saveCarState(state: Int) {
        super.saveCarState(state)
        val window = carStateBean.window
        window?.state = state;
        carStateBean.show = false
        // The same object is posted again, so subscribers that kept a reference already see the
        // new state before the event arrives.
        EventBus.getDefault().post(carStateBean)
    }


    /**
     * Pending delayed disconnect created by timerClose. onResume and disConnect cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * The base handling runs first, then the stream's fps is handed to the IPC config helper.
     */
    override fun handleVideo(t: XCVideoInfo) {
        super.handleVideo(t)
        IpcConfigHelper.INSTANCE.setFps(t.fps)
    }

    /**
     * Asks for the last GPS position of the current did and then calls getLocationByNet. It has no
     * effect until some code posts it to a handler.
     */
    val run = Runnable {
        Log.e("msg", " getLastGPS(did)");
        getLastGPS(did)
        getLocationByNet()
    }

    override fun handleVideoPause() {
        super.handleVideoPause()
    }

    /**
     * Runs two ipc jobs one after the other without waiting. The first sends three IOT commands in
     * a row and builds a new CarStateBean. The second reads the command 597 state for the current
     * channel into lerRecord.
     */
    override fun otherConfig() {
        ipc({
            // One BaseCmdExec and PpiotCmdExec are reused for all three commands. Only cid, ctm
            // (the current epoch seconds) and the cmds array change between sends.
            var baseCmdExec = BaseCmdExec(578, null, null, null)
            var cmdExec = PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
            var exec = ExecIot(cmdExec)
            var json = gson.toJson(exec)

            var result = Ipc.INSTANCE.execIOTCMD(json)
            var cmds = gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint

            // The first value of the command 578 reply becomes a CarGPSBus flag, true only when it
            // equals 1. A null pint gives 0, which is false.
            var gpsPower = cmds?.get(0) ?: 0L

            // For spec 18 the flag is posted only if the device's class codes include "SGPS". For
            // every other spec it is always posted.
            if (ModeConfigUtil.getSpec(config) == 18) {
                if (device?.classCodeList?.contains("SGPS") == true) {
                    EventBus.getDefault().post(CarGPSBus(gpsPower == 1L))
                }
            } else {
                EventBus.getDefault().post(CarGPSBus(gpsPower == 1L))
            }


            baseCmdExec.cid = 557;
            cmdExec.ctm = System.currentTimeMillis() / 1000;
            cmdExec.cmds = arrayOf(baseCmdExec)
            var exec1 = ExecIot(cmdExec)
            var json1 = gson.toJson(exec1)
            var result2 = Ipc.INSTANCE.execIOTCMD(json1)
            Log.e("msg", "ret  " + result2)
            var iotCmds = gson.fromJson(result2, ExecIot::class.java)
            var cmds2 = iotCmds.iot_cmds.cmds[0]


            var infoWindowBean = InfoWindowBean()

            // pint[0] gives the window state and pint[3] the recorded seconds. When pint is null
            // they default to 156 and 0.
            infoWindowBean.state = (cmds2.pint?.get(0) ?: 156L).toInt()
            infoWindowBean.recordSecDur = (cmds2.pint?.get(3) ?: 0L)


            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())


            // pint[4] is formatted as epoch milliseconds in the local time zone. A null pint falls
            // back to the current time, so the window then shows the moment of the query.
            infoWindowBean.updateTime = format.format(cmds2.pint?.get(4) ?: System.currentTimeMillis())
            infoWindowBean.isTimeLapseVideoOn

            // Coordinates come as integers scaled by 100000. For example, pint[2] = 3123456 gives
            // a latitude of 31.23456. Longitude is taken from pint[1].
            val lat = (cmds2.pint ?.get(2)  ?: 0L) / 100000.0
            val loc =  (cmds2.pint?.get(1) ?: 0L) / 100000.0

            baseCmdExec.cid = 0x22f;
            cmdExec.ctm = System.currentTimeMillis() / 1000;
            cmdExec.cmds = arrayOf(baseCmdExec)
            var exec2 = ExecIot(cmdExec)
            var json2 = Gson().toJson(exec2)
            var result3 = Ipc.INSTANCE.execIOTCMD(json2)
            // Time-lapse counts as on only when the first value of the third reply is exactly 2.
            // Any other value, or a null pint, means off.
            infoWindowBean.isTimeLapseVideoOn  = (gson.fromJson(result3, ExecIot::class.java).iot_cmds.cmds[0].pint?.get(0) ?: 0L) == 2L

            var carStateBean = CarStateBean()
            carStateBean.gpsLatitude = lat
            carStateBean.gpsLongitude = loc
            carStateBean.window = infoWindowBean
            carStateBean.isOffLine = isOffLine

            val device = device
            // lastOnlineMs is -1 when no device object is present.
            carStateBean.lastOnlineMs = device?.lastOnlinems ?: -1L
            carStateBean
        }, {
            // On success the new bean replaces the shared one and is posted. Then the last GPS is
            // fetched with showWindow true.
            carStateBean = it
            EventBus.getDefault().post(carStateBean)
            getLastGPS(did, true)
        })


        ipc({
            var baseCmdExec = BaseCmdExec(597, longArrayOf(channel.toLong(), 9), null, null)
            var cmdExec = PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
            var exec = ExecIot(cmdExec)
            var json = gson.toJson(exec)
            Log.e("msg", "597 json = " + json)
            var result = Ipc.INSTANCE.execIOTCMD(json)
            var cmds = gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint
            // pint[1] == 1 means on. A missing pint defaults to 2, which reads as off.
            val state = cmds?.get(1) ?: 2L
            state.let { it == 1L }
        }, {
            this.lerRecord.value = it
        })
    }

    fun getTimer(): CountDownTimer? {
        return timer
    }

    fun setTimer(timer: CountDownTimer?) {
        this.timer = timer
    }

    /**
     * Replaces any pending timer with a 10 s one-shot timer (10 × 1000 ms, ticking every 1000 ms
     * with no work per tick). When it finishes, it drops a non-local connection for did.
     */
    fun timerClose() {
        timer?.cancel()
        timer = object : CountDownTimer(1000 * 10, 1000) {
            override fun onTick(millisUntilFinished: Long) {


            }

            override fun onFinish() {
                val currentDid = did
                if (currentDid != null) {
                    val ipc = ConnectPool.INSTANCE.getIpc(did)
                    val cType = ipc?.conn?.cType
                    // Local connections stay open, so only a remote link is closed once the wait
                    // ends.
                    if (cType != "local")
                        ConnectPool.INSTANCE.disConnIpc(currentDid)
                }
                timer = null
                Log.d("conn", "doorbell close wait 10s  " + did)
            }
        }.start()
    }

    /**
     * Cancels the delayed disconnect so it can't fire later. It then disconnects at once and
     * dismisses any open capture dialog.
     */
    override fun disConnect() {
        super.disConnect()
        timer?.cancel()
        did?.let { ConnectPool.INSTANCE.disConnIpc(it) }
        captureDialog?.dismiss()
        captureDialog = null
    }

    /**
     * Coming back to the screen within the 10 s window cancels the pending disconnect, so the
     * connection is reused.
     */
    override fun onResume() {
        timer?.cancel()
        resume = true
    }

    fun removeHandler(){
    }

    /**
     * Reads the command 578 value and posts the same CarGPSBus flag as otherConfig, using the same
     * spec 18 and "SGPS" rule.
     */
    fun accOff() {
        ipc({

            var baseCmdExec = BaseCmdExec(578, null, null, null)
            var cmdExec = PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
            var exec = ExecIot(cmdExec)
            var json = gson.toJson(exec)
            var result = Ipc.INSTANCE.execIOTCMD(json)

            var cmds = gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint
            val gpsPower = cmds?.get(0) ?: 0L

            gpsPower
        }, {
            val spec = ModeConfigUtil.getSpec(config)
            if (spec == 18) {
                if (device?.classCodeList?.contains("SGPS") == true) {
                    EventBus.getDefault().post(CarGPSBus(it == 1L))
                }
            } else {
                EventBus.getDefault().post(CarGPSBus(it == 1L))
            }
            // After 1 s, a saved lastLocationInfo is republished to lastLocation. If none was
            // saved, nothing happens.
            val handler = Handler()
            handler.postDelayed(Runnable {

                if (lastLocationInfo != null) {
                    lastLocation.value = lastLocationInfo
                }


            }, 1000)
        })

    }

    /**
     * Switches between channels 1 and 2. It pauses the current one, posts LOAD through postValue,
     * and plays the other. For example, with channel 1 it plays 2, then marks front paused and
     * back playing, and sets channel to 2.
     */
    fun changeChan() {
        ipc ({
            Ipc.INSTANCE.videoPause(channel)
            success.postValue(VideoState.LOAD)
            Ipc.INSTANCE.videoPlay(if (channel == 1) 2 else 1, 0, 0)
        },{
            if (channel == 1) {
                frond_video_pause_flag = true;
                back_video_pause_flag = false;
            } else {
                frond_video_pause_flag = false;
                back_video_pause_flag = true;
            }
            //记录切换后的通道号
            channel = if (channel == 1) 2 else 1;

            // Publishes the render value of the new stream. Any talk recording in progress is then
            // stopped, because the channel it was tied to has changed.
            changeChan.value = it.render
            //暂停视频对讲
            talk?.let {
                if (it.isRecording) {
                    stopRecordAudio()
                }
            }
        })
    }

    /**
     * Pauses the back channel through a direct IPC call rather than the ipc helper. Errors are
     * ignored, so on failure the flags and state stay as they were.
     */
    fun backVideoPause() {
        Ipc.INSTANCE.videoPause(backChannel, object : IpcSub<Unit>() {
            override fun next(t: Unit) {
                back_video_pause_flag = true;
                if (frond_video_pause_flag)
                    IpcConfigHelper.INSTANCE.stopThread()
                // initAutoPlay is called for its refresh of autoPlay. The back state becomes PAUSE
                // whatever it returns.
                initAutoPlay().let {
                    if (it) {
                        backVideoState.value = VideoState.PAUSE
                    } else {
                        backVideoState.value = VideoState.PAUSE
                    }
                }

            }

            override fun onError(e: Throwable) {
            }
        })
    }
    /**
     * With two cameras on a local connection the resolution picker is not shown. In every other
     * case the base version runs.
     */
    override fun showResolution(fm: FragmentManager) {
        if (twoCameraState && initAutoPlay()) return
        super.showResolution(fm)
    }

    /**
     * Deletes the plain files in the capture folder under the external cache, or under the
     * internal cache when external is unavailable. Subfolders and their contents are left in
     * place.
     */
    override fun onDestroy() {
        super.onDestroy()
        val parentFile = mApplication.externalCacheDir ?: mApplication.cacheDir
        val file = File(parentFile.path + File.separator + "capture")
        if (file.exists()) {
            file.listFiles()?.forEach {
                if (it.isDirectory) {

                } else {
                    it.delete()
                }
            }
        }
    }

    /**
     * Rebuilds resolutions from the first mconf entry's pixel codes. Local connections use
     * pixel_local and fall back to pixel when it is null.
     */
    override fun checkResolution() {
        resolutions = ArrayList()
        val bean = config?.mconf?.get(0)
        var resolutionList: MutableList<Int>? = null
        if (initAutoPlay()) {
            resolutionList = bean?.conf?.pixel_local ?: bean?.conf?.pixel
        } else {
            resolutionList = bean?.conf?.pixel
        }
        // The codes are sorted in place, highest first, so the options list runs from best to
        // worst. For example, [0,2,1] becomes [2,1,0].
        resolutionList?.sortDescending()
        resolutionList?.forEach {
            // Each code maps to a qos value that is 5 times the code. The option is marked
            // selected when cacheQos falls in that value's band, e.g. code 2 gives qos 10,
            // selected for cacheQos 6..10. Codes outside 0..6 are skipped.
            when (it) {
                0 -> {
                    resolutions?.add(
                        VideoConfig(
                            mApplication.string(R.string.auto),
                            0, cacheQos == 0
                        )
                    )
                }
                1 -> {
                    resolutions?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_sd),
                            5, cacheQos in 1..5
                        )
                    )
                }
                2 -> {
                    resolutions?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_hd),
                            10, cacheQos in 6..10
                        )
                    )
                }
                3 -> {
                    resolutions?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_fhd),
                            15, cacheQos in 11..15
                        )
                    )
                }
                4 -> {
                    resolutions?.add(
                        VideoConfig(
                            "1080P", 20,
                            cacheQos in 16..20
                        )
                    )
                }
                5 -> {
                    resolutions?.add(
                        VideoConfig(
                            "2K", 25,
                            cacheQos in 21..25
                        )
                    )
                }
                6 -> {
                    resolutions?.add(
                        VideoConfig(
                            "4K", 30,
                            cacheQos in 26..30
                        )
                    )
                }

            }
        }
    }

    /**
     * Runs on the IO dispatcher for up to 15 s. The result is delivered on the main thread at most
     * once: the first fused fix that beats the current best, or null if none arrives or an
     * exception is thrown.
     */
    fun requestDeviceLocation(locationUpdated: (Location?) -> Unit) {
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                val client = LocationServices.getFusedLocationProviderClient(mApplication)
                val locationManager: LocationManager =
                    mApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Last-known fixes from enabled GPS and network providers only set the bar that
                // live fixes must beat. A last-known fix alone is never reported.
                var bestLocation: Location? = null
                var isNotify = false
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val lastKnownLocation =
                        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (isBetterLocation(lastKnownLocation, bestLocation)) {
                        bestLocation = lastKnownLocation
                    }
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    val lastKnownLocation =
                        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (isBetterLocation(lastKnownLocation, bestLocation)) {
                        bestLocation = lastKnownLocation
                    }
                }

                // Goes through each fix in the batch and then lastLocation, keeping the better
                // one. isNotify ensures the callback is invoked only for the first improvement.
                val callback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {

                        val iterator = locationResult.locations.iterator()
                        while (iterator.hasNext()) {
                            val location = iterator.next()
                            if (isBetterLocation(location, bestLocation)) {
                                bestLocation = location
                                if (!isNotify) {
                                    isNotify = true
                                    viewModelScope.launch(context = Dispatchers.Main) {
                                        locationUpdated(bestLocation)
                                    }
                                }
                            }
                        }
                        if (isBetterLocation(locationResult.lastLocation, bestLocation)) {
                            bestLocation = locationResult.lastLocation
                            if (!isNotify) {
                                isNotify = true
                                viewModelScope.launch(context = Dispatchers.Main) {
                                    locationUpdated(bestLocation)
                                }
                            }
                        }
                    }
                }
                // Updates are delivered on the main looper, so the callback runs there even though
                // this coroutine is on IO.
                client.requestLocationUpdates(
                    LocationRequest(), callback,
                    Looper.getMainLooper()
                )
                // Updates are removed in finally, so they stop even if the coroutine is cancelled
                // during the wait.
                try {
                    delay(15 * 1000)
                } finally {
                    client.removeLocationUpdates(callback)
                }
                // No fix arrived that beat the best one within 15 s, so null is reported.
                if (!isNotify) {
                    viewModelScope.launch(context = Dispatchers.Main) {
                        locationUpdated(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as missing location permission, reports null on the main
                // thread.
                viewModelScope.launch(context = Dispatchers.Main) {
                    locationUpdated(null)
                }
            }
        }
    }

    /**
     * Asks GPS and network for one update each and waits 5 s. The first GPS fix is reported at
     * once. Network fixes only raise bestLocation, which is reported after the wait if GPS never
     * answered; it can still be null.
     */
    private suspend fun getLocationWithLocationManager(locationUpdated: (Location?) -> Unit) {
        try {
            val locationManager: LocationManager =
                mApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var bestLocation: Location? = null
            var isNotify = false
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val lastKnownLocation =
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (isBetterLocation(lastKnownLocation, bestLocation)) {
                    bestLocation = lastKnownLocation
                }
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                val lastKnownLocation =
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (isBetterLocation(lastKnownLocation, bestLocation)) {
                    bestLocation = lastKnownLocation
                }
            }

            // Each listener sets its own variable to null after its update. The cleanup after the
            // wait then removes only the listeners still pending.
            var gpsListener: LocationListener? = null
            var networkListener: LocationListener? = null
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        if (isBetterLocation(location, bestLocation)) {
                            bestLocation = location
                        }
                        locationManager.removeUpdates(this)
                        gpsListener = null
                        // The first GPS fix is reported at once and stops the network request
                        if (!isNotify) {
                            isNotify = true
                            networkListener?.let { locationManager.removeUpdates(it) }
                            networkListener = null
                            locationUpdated(bestLocation)
                        }
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

                    }

                    override fun onProviderEnabled(provider: String) {

                    }

                    override fun onProviderDisabled(provider: String) {

                    }
                }
                locationManager.requestSingleUpdate(
                    LocationManager.GPS_PROVIDER, gpsListener!!,
                    Looper.getMainLooper()
                )
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Unlike the GPS listener, the network listener never invokes the callback. Its
                // fix only competes for bestLocation until the 5 s report.
                networkListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        if (isBetterLocation(location, bestLocation)) {
                            bestLocation = location
                        }
                        locationManager.removeUpdates(this)
                        networkListener = null
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

                    }

                    override fun onProviderEnabled(provider: String) {

                    }

                    override fun onProviderDisabled(provider: String) {

                    }

                }
                locationManager.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER, networkListener!!,
                    Looper.getMainLooper()
                )
            }

            // After the wait, the best fix found so far, or null, is reported on the main thread
            // unless GPS already reported.
            delay(5 * 1000)
            if (!isNotify) {
                viewModelScope.launch(context = Dispatchers.Main) {
                    locationUpdated(bestLocation)
                }
            }
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener!!)
            }
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener!!)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            viewModelScope.launch(context = Dispatchers.Main) {
                locationUpdated(null)
            }
        }

    }

    /**
     * Returns false for a null candidate and true when there is no current best. Otherwise it
     * judges the fix by time first, with a 2-minute window (120000 ms), and then by accuracy in
     * meters, where a lower value is better.
     */
    fun isBetterLocation(location: Location?, currentBestLocation: Location?): Boolean {
        if (location == null) {
            return false
        }

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        // For example, a candidate taken 150000 ms later wins at once, and one taken 150000 ms
        // earlier loses at once, whatever their accuracy.
        val isSignificantlyNewer = timeDelta > 120000
        val isSignificantlyOlder = timeDelta < -120000
        val isNewer = timeDelta > 0

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        // The difference is cut to an Int. For example, accuracies 20.7 and 20.2 give 0.5, which
        // becomes 0, so the candidate counts as neither more nor less accurate.
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = location.provider == currentBestLocation.provider

        // Determine location quality using a combination of timeliness and accuracy
        return if (isMoreAccurate) {
            // Within the window, a more accurate candidate wins even if it is older. A candidate
            // that is 10 m less accurate but newer wins only if it comes from the same provider,
            // and a candidate more than 200 m worse loses.
            true
        } else if (isNewer && !isLessAccurate) {
            true
        } else isNewer && !isSignificantlyLessAccurate && isFromSameProvider
    }


    /**
     * Opens a type 1 capture dialog and then asks the device for a clip. The ipc job calls the
     * one-argument recordMp4ByNet; because fm has no default here, that call can't resolve to this
     * method.
     */
    fun recordMp4ByNet(channel: Int = 1, fm: FragmentManager) {
            captureDialog = CaptureDialog(1,
                mApplication.string(R.string.video_wait_1), did ?: "",
                mApplication.string(R.string.video_wait_3))
            captureDialog?.setFinish {
                    showToast(mApplication, it)
                    captureDialog = null
                }

        captureDialog?.show(fm, "CaptureDialog")
        ipc(
            {
                recordMp4ByNet(channel);
            },
            {
                // A reply of 0 opens a temp_<current millis>.mp4 output stream, which the file
                // listener then writes into. Any other reply closes the dialog.
                if (it == 0L) {
                    captureDialog?.createFileOutStream("temp_" + System.currentTimeMillis() + ".mp4")
                    captureDialog?.setMsg(mApplication.string(R.string.video_wait_2))
                } else {
                    captureDialog?.dismiss()
                    captureDialog = null
                }
            }, {
            // The third lambda handles failure: the dialog is dismissed and dropped, the same as
            // for a nonzero reply.
            captureDialog?.dismiss()
            captureDialog = null
        })
    }


    /**
     * The same flow as recordMp4ByNet, using a type 2 dialog and a .jpg temp file for a single
     * snapshot.
     */
    fun screenShot(channel: Int = 1, fm: FragmentManager) {
        captureDialog = CaptureDialog(2,
            mApplication.string(R.string.photo_wait_1), did ?: "",
            mApplication.string(R.string.photo_wait_3))
        captureDialog?.setFinish {
                showToast(mApplication, it)
                captureDialog = null
            }
        captureDialog?.show(fm, "CaptureDialog")
        ipc({
            screenShot(channel)
        }, {
            // Only a 0 reply creates the output stream. Chunks that arrive before it exists have
            // nowhere to go in the dialog.
            if (it == 0L) {
                captureDialog?.createFileOutStream("temp_" + System.currentTimeMillis() + ".jpg")
                captureDialog?.setMsg(mApplication.string(R.string.photo_wait_2))
            } else {
                captureDialog?.dismiss()
                captureDialog = null
            }
        }, {
            captureDialog?.dismiss()
            captureDialog = null
        })
    }



    /**
     * Does nothing in local mode. Otherwise the reply is handed to a LastGpsHandler built with
     * showWindow, which otherConfig sets to true.
     */
    fun getLastGPS(did: String?, showWindow:Boolean=false) {
        val localMode = isLocalMode
        if (!localMode) {
            ipc({ requestLastGps(did,this) },
                { LastGpsHandler(showWindow,this)(it) })
        }

    }

    /**
     * Like getLastGPS, this skips local mode, and the reply goes to a LastCarStateHandler built
     * for the given did.
     */
    fun getLastCarState(did: String?) {
        val localMode = isLocalMode
        if (!localMode) {
            ipc({ requestLastCarState(did,this) },
                { LastCarStateHandler(did,this)(it) })
        }
    }

    /**
     * An EventBus subscriber run on the main thread. A reconnect event from playback resets the
     * video state to PAUSE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reConn(bus: PlaybackViewModel.ReConnBus) {
        success.value = VideoState.PAUSE
    }


    /**
     * Reads the command 597 state for the current channel, then sends 597 with the opposite value,
     * and finally sets lerRecord to the new state. For example, if pint[1] is 1 (on), it sends 0
     * and lerRecord becomes false.
     */
    fun checkLERRecordMp4() {
       ipc({
           var baseCmdExec = BaseCmdExec(597, longArrayOf(channel.toLong(), 9), null, null)
           var cmdExec = PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
           var exec = ExecIot(cmdExec)
           var json = gson.toJson(exec)
           var result = Ipc.INSTANCE.execIOTCMD(json)
           Log.e("msg","597 get json "+result)
           var cmds = gson.fromJson(result, ExecIot::class.java).iot_cmds.cmds[0].pint
           // A missing pint counts as 2, which is off, so the toggle then sends 1 and lerRecord
           // becomes true.
           val state = cmds?.get(1) ?: 2L
           val boolean = state == 1L
           var baseCmdExec1 = BaseCmdExec(597, longArrayOf(channel.toLong(), if (boolean) 0L else 1L), null, null)
           var cmdExec1 = PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec1), 0, System.currentTimeMillis() / 1000, true)
           var exec1 = ExecIot(cmdExec1)
           var json1 = gson.toJson(exec1)
           Log.e("msg","597 send json "+json1)
           Ipc.INSTANCE.execIOTCMD(json1)
           boolean
       },{
           this.lerRecord.value = !it
       })

    }

    fun getLocationByNet() {
    }


}
