/*
 * Plays a device's cloud-stored clip and keeps the player UI in one StateFlow of LanBallUiState.
 * The player UI reads this state, and each control method writes a changed copy of it back. Every
 * playback action goes through the inherited ipc helper. Its first block calls IpcConfigHelper,
 * and its second block updates the state when the call succeeds. Both alert and did must be set
 * before any playback call. The first successful play sets up the audio and fps of all four
 * Mp4Record instances once. Cloud packets from the listener registered in init are written by the
 * two download recorders, and onCleared detaches that listener and resets the OSS setup.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.extension.ossConfig
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.TokenRefreshListener
import iotpublic.IotMixList.MixInfo
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanBallCloudViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Each play, seek and download call converts this to JSON, so using it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var alert: MixInfo


    /**
     * getCSTokenByUser dereferences this with !!, so it must be set before that call. It is also
     * passed to each download recording as it starts.
     */
    var did: String? = null
    var dragFlag = false
    val uiState = MutableStateFlow(LanBallUiState())
    val stopRecord = MutableLiveData<Unit>()
    /**
     * In the shown code these two only receive format parameters in postAudioInfo.
     */
    var mp4Record = Mp4Record(mApplication)
    var mp4Record2 = Mp4Record(mApplication)

    /**
     * These receive downloaded cloud packets: mp4Download takes channel 1 and mp4Download2 takes
     * every other channel.
     */
    var mp4Download = Mp4Record(mApplication)
    var mp4Download2 = Mp4Record(mApplication)

    //用来计算时间
    private val format = SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+0") }
    val disconnect = MutableLiveData<Unit>()
    val gson = Gson()
    /**
     * Holds the single pending auto-hide timer for the full-screen controls.
     */
    var job: Job? = null

    fun startFullDis() {
        // Cancelling the previous timer first means that repeated calls restart the 2000 ms
        // countdown instead of stacking several hides.
        job?.cancel()
        job = null
        job = viewModelScope.launch {
            delay(2000)
            uiState.update { it.copy(fullFuncShow = false) }
        }
    }

    fun closeFullDis() {
        job?.cancel()
        job = null
    }

    /**
     * Toggles the controls: hiding them cancels the timer, and showing them starts the auto-hide
     * countdown.
     */
    fun checkFullDis() {
        if (uiState.value.fullFuncShow) {
            uiState.update { it.copy(fullFuncShow = false) }
            closeFullDis()
        } else {
            uiState.update { it.copy(fullFuncShow = true) }
            startFullDis()
        }
    }

    init {
        // The connection-state callback is registered with an empty body, so connection changes
        // cause no action here.
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {

            }
        })

        IpcConfigHelper.INSTANCE.setCloudAllDataListener(object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                // Only packets whose source is 4 or 6 are handled. Source 4 packets are written to
                // file, and a source 6 packet closes both download files.
                if (avPacket.source == 4 || avPacket.source == 6) {
                    if (avPacket.source == 4) {
                        if (avPacket.avChannel == 1) {
                            // A file is opened only by a video packet, which becomes its first
                            // frame. Audio that arrives before the file is open is dropped.
                            if (mp4Download.record) {
                                if (avPacket.isVideo) mp4Download.writeVideoData(avPacket.payload, avPacket.aviFrame, avPacket.timestamp) else mp4Download.writeAudioData(avPacket.payload, avPacket.timestamp)
                            } else {
                                if (avPacket.isVideo)
                                    mp4Download.startRecord(avPacket.payload, true, avPacket.avFormat, avPacket.aviFrame, avPacket.timestamp, did)
                            }
                        } else {
                            if (mp4Download2.record) {
                                if (avPacket.isVideo) mp4Download2.writeVideoData(avPacket.payload, avPacket.aviFrame, avPacket.timestamp) else mp4Download2.writeAudioData(avPacket.payload, avPacket.timestamp)
                            } else {
                                if (avPacket.isVideo)
                                    mp4Download2.startRecord(avPacket.payload, true, avPacket.avFormat, avPacket.aviFrame, avPacket.timestamp, did)
                            }
                        }

                    }
                    if (avPacket.source == 6) {
                        // Both writers are stopped whatever the packet's channel.
                        mp4Download.stopRecord()
                        mp4Download2.stopRecord()
                    }
                }
            }
        })
    }

    val mp4: Boolean
        get() {
            return uiState.value.mp4
        }

    //不静音
    val hasAudio: Boolean
        get() {
            return !uiState.value.mute
        }

    /**
     * max is in seconds. Because format uses GMT+0, a millisecond count prints as a duration: for
     * example, max 90 gives 90000 ms, shown as "00:01:30".
     */
    fun initUiState(max: Int, startTime: Long) {
        uiState.update {
            it.copy(max = max, time = format.format(max * 1000), start = startTime)
        }
    }

    //获取token
    fun getCSTokenByUser() {
        ipc({
            val response = RpcManager.getInstance().getCSTokenByUser(
                UserCache.INSTANCE.accessToken,
                1,
                mutableListOf(did), object : TokenRefreshListener(MyApp.app) {
                    // When the token needs refreshing, the whole request runs again, including the
                    // play call.
                    override fun loadAgain() {
                        getCSTokenByUser()
                    }
                }
            )
            // The !! makes this throw if the RPC returns null or did is unset. The storage
            // settings it applies are undone in onCleared.
            response!!.ossConfig(did!!)
            val notify = alert.conversion()
            val json = gson.toJson(notify)
            IpcConfigHelper.INSTANCE.cloudsPlay(json, 0L)

        }, {
            uiState.update { it.copy(state = VideoState.SUCCESS) }
            IpcConfigHelper.INSTANCE.startThread()
            // The success result is the CloudFileFormat that the play call returned.
            postAudioInfo(it)
        }, {})
    }


    //开始播放
    fun startPlay() {
        ipc({
            val notify = alert.conversion()
            val json = gson.toJson(notify)
            IpcConfigHelper.INSTANCE.cloudsPlay(json, 0L)
        }, {
            uiState.update { it.copy(state = VideoState.SUCCESS) }
            IpcConfigHelper.INSTANCE.startThread()
            postAudioInfo(it)
        }, {
            Log.e("msg", "play error")
        })
    }

    fun increaseProgress(curTime: Long) {
        // progress is a percentage from 0 to 100. For example, start 1000000, curTime 1045000 and
        // max 90 give 45000 * 100 / 90000 = 50f. The text is then 90 * 10 * 50 = 45000 ms, shown
        // as "00:00:45".
        val pro = ((curTime - uiState.value.start) * 100f) / (uiState.value.max * 1000)
        val format = format.format(uiState.value.max * 10 * pro)
        // While the user drags, progressUpdate is false, so only the time text moves and the
        // dragged bar position is kept.
        if (uiState.value.progressUpdate) {
            uiState.update { it.copy(curText = format, progress = pro) }
        } else uiState.update { it.copy(curText = format) }
    }

    fun playEnd() {
        logE("playEnd")
        uiState.update { it.copy(state = VideoState.STOP, curText = "00:00:00", progress = 0f) }
    }

    private fun postAudioInfo(response: CloudFileFormat) {
        // Runs only the first time: once format is stored in the state, later play responses leave
        // the recorders unchanged.
        if (uiState.value.format == null) {
            mp4Record.initParams(response.audioFormat, response.rate, response.track)
            mp4Record2.initParams(response.audioFormat, response.rate, response.track)
            mp4Record.initFps(response.fps)
            mp4Record2.initFps(response.fps)

            mp4Download.initParams(response.audioFormat, response.rate, response.track)
            mp4Download2.initParams(response.audioFormat, response.rate, response.track)
            mp4Download.initFps(response.fps)
            mp4Download2.initFps(response.fps)
            uiState.update { it.copy(format = response) }
        }
    }

    //暂停后继续播放
    private fun continuePlay() {
        // Resumes from the paused position rather than calling cloudsPlay again.
        ipc({ IpcConfigHelper.INSTANCE.cloudsContinue() }, {
            uiState.update { it.copy(state = VideoState.SUCCESS) }
            IpcConfigHelper.INSTANCE.startThread()
        })
    }

    //暂停播放
    private fun pausePlay() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsPause()
            // Emitting stopRecord tells observers to end any recording that is in progress.
            stopRecord.postValue(Unit)
        }, {
            uiState.update { it.copy(state = VideoState.PAUSE) }
        })
    }

    //停止播放
    fun stopPlay(empty: Boolean = false) {
        ipc({
            IpcConfigHelper.INSTANCE.cloudStop()
            stopRecord.postValue(Unit)
        }, {
            // empty selects the EMPTY state in place of PAUSE.
            if (empty) uiState.update { it.copy(state = VideoState.EMPTY) }
            else uiState.update { it.copy(state = VideoState.PAUSE) }
        })
    }

    /**
     * Acts as the play/pause toggle: LOAD and SUCCESS pause, PAUSE resumes, FAIL and STOP restart
     * from the beginning, and other states do nothing.
     */
    fun checkVideoState() {
        when (uiState.value.state) {
            VideoState.FAIL -> startPlay()
            VideoState.LOAD -> pausePlay()
            VideoState.SUCCESS -> pausePlay()
            VideoState.PAUSE -> continuePlay()
            VideoState.STOP -> startPlay()
            else -> {}
        }
    }

    //停止视频
    fun pauseVideo() {
        // Stops only while loading or playing, so a paused or stopped player is left as it is.
        when (uiState.value.state) {
            VideoState.LOAD -> stopPlay()
            VideoState.SUCCESS -> stopPlay()
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        //取消oss设置
        IpcConfigHelper.INSTANCE.resetOssConfig()
        // Clearing the listener stops any more cloud packets from reaching these recorders after
        // the ViewModel is gone.
        IpcConfigHelper.INSTANCE.setCloudAllDataListener(null)
        mp4Download.stopRecord()
        mp4Download2.stopRecord()
    }

    fun successImage() {
        uiState.update { it.copy(state = VideoState.SUCCESS) }
    }

    /**
     * Moves the bar and freezes automatic progress updates until dragProgressUp finishes.
     */
    fun dragProgress(pro: Float) {
        uiState.update { it.copy(progress = pro, progressUpdate = false) }
    }

    fun dragProgressUp() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsPause()
            // Turns the percentage back into an absolute time: max 90 and progress 50 give 90 * 50
            // * 10 = 45000 ms, plus start.
            val time = (uiState.value.max * uiState.value.progress * 10).toInt() + uiState.value.start
            logE("time ${uiState.value.start} playTime ${uiState.value.progress}  $time")
            val json = gson.toJson(alert.conversion())
            IpcConfigHelper.INSTANCE.cloudsPlay(json, time)
            stopRecord.postValue(Unit)
            // The 800 ms wait delays the success block, so automatic progress resumes only after
            // playback has restarted at the new offset.
            delay(800)
        }, {
            uiState.update { it.copy(state = VideoState.SUCCESS, progressUpdate = true) }
        })

    }

    fun changeVoice() {
        uiState.update { it.copy(mute = !it.mute) }
    }

    fun changeMp4(mp4: Boolean) {
        uiState.update { it.copy(mp4 = mp4) }
    }

    fun changeTimeText(time: Long) {
        uiState.update { it.copy(time = format.format(time)) }
    }

    fun changeTimeText(timeText: String) {
        uiState.update { it.copy(time = timeText) }
    }

    /**
     * Packets from this download come back through the listener set in init, which writes them
     * with the download recorders.
     */
    fun downloadMp4() {
        ipc({
            val json = gson.toJson(alert.conversion())
            IpcConfigHelper.INSTANCE.cloudDownload(json)
        }, {

        })


    }

    fun changePicInPic(picInPic: Boolean) {
        uiState.update { it.copy(picInPic = picInPic) }
    }

}
