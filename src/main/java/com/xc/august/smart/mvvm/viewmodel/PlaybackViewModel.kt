/*
 * Drives playback of a device's recorded video through the Ipc layer. getTimePart resolves the
 * device time zone once, pages through the day's history list and turns it into TimeParts measured
 * in seconds from midnight of `front`. It then publishes them and hands off to recentlyTime, which
 * starts playback with startPlay only when the requested moment lies inside a segment. The shared
 * fields startTime, zone and todayData link these steps, so `front` must hold a yyyy-MM-dd date
 * before getTimePart or changeCamera run. mState carries the LOAD, SUCCESS, PAUSE, EMPTY and FAIL
 * states that checkVideoState and pauseVideo switch on.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.util.HistoryType
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.dialog.DownloadDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.widge.TimeRulerView.TimeMap
import com.xc.august.smart.widge.TimeRulerView.TimePart
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.TimeZone

open class PlaybackViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Any value above 1 also forces curChannel to 1, so setting 2 starts playback on channel 1;
     * values of 0 or 1 leave curChannel unchanged.
     */
    var channel = 0
        set(value) {
            field = value
            if (value > 1) {
                curChannel = 1
                Log.e("msg", "playback channel  1")
            }
        }
    /**
     * Every history call uses this channel, and changeCamera flips it between 1 and 2.
     */
    var curChannel = 0
    val mState = MutableLiveData<VideoState>()
    val play = MutableLiveData<Boolean>()
    val stopRecord = MutableLiveData<Unit>()
    val modeChange = MutableLiveData<Boolean>()
    val gson = Gson()
    val timeZoneLiveData = MutableLiveData<TimeZone>()
    val timePartLiveData = MutableLiveData<TimeMap>()
    var did: String? = null
    /**
     * Epoch milliseconds of midnight of `front` in `zone`; every TimePart offset is in seconds
     * from this moment.
     */
    var startTime = 0L
    var playing = true
    var mp4 by mutableStateOf(false)
    var mp4Record = Mp4Record(mApplication)
    var front = ""
    /**
     * Stays null until the first getTimePart, which fills it once, from the device record or the
     * system default.
     */
    var zone: TimeZone? = null
    /**
     * Segments for the current channel and day, used by recentlyTime to decide whether a moment
     * has video.
     */
    var todayData: List<TimePart> = mutableListOf()
    val format = SimpleDateFormat("HH:mm:ss")
    val disconnect = MutableLiveData<Unit>()

    /**
     * When the pool reports a connection event for this ViewModel's device, the UI is told to show
     * a disconnect and the failed state.
     */
    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {
                if (did == this@PlaybackViewModel.did) {
                    disconnect.postValue(Unit)
                    mState.postValue(VideoState.FAIL)
                }
            }
        })
    }

    /**
     * Only the first audio info sets up the MP4 encoder parameters; later calls are ignored while
     * audioInfo already holds a value.
     */
    open fun postAudioInfo(t: XCAudioInfo) {
        audioInfo.value?.let {
        } ?: apply {
            mp4Record.initParams(t.codec, t.rate, t.track)
            audioInfo.value = t
        }
    }

    /**
     * The queue is cleared before historyPlay so stale packets are not played. A result code of
     * 404 only shows a toast and leaves the state as it is.
     */
    open fun startPlay(time: Long) {
        ipc({
            IpcConfigHelper.INSTANCE.clearQueue()
            Ipc.INSTANCE.historyPlay(curChannel, 0, time)
        }, { r ->
            if (r.code != 404) {
                play.value = true
                mState.value = VideoState.SUCCESS
                IpcConfigHelper.INSTANCE.startThread()
                start()
                postAudioInfo(r)
            } else {
                showToast(mApplication, mApplication.string(R.string.recorder_playback_failed))
            }
        }, {
            play.value = false
            Log.e("msg", "play error")
        })
    }

    fun start() {}

    /**
     * The `empty` flag decides whether the paused view shows EMPTY or PAUSE; stopRecord tells
     * observers to end any running recording.
     */
    fun stopPlay(empty: Boolean = false) {
        //暂停任务
        ipc({
            playing = false
            Ipc.INSTANCE.historyPause(curChannel, 0)
            stopRecord.postValue(Unit)
        }, {
            if (empty) mState.setValue(VideoState.EMPTY) else mState.setValue(VideoState.PAUSE)
        })
    }

    /**
     * Acts as a play/pause toggle: FAIL and PAUSE resume at `time`, LOAD and SUCCESS pause, and
     * EMPTY or no state does nothing.
     */
    fun checkVideoState(time: Long) {
        when (mState.value) {
            VideoState.FAIL -> startPlay(time)
            VideoState.LOAD -> stopPlay()
            VideoState.SUCCESS -> stopPlay()
            VideoState.PAUSE -> startPlay(time)
            else -> {}
        }
    }

    fun pauseVideo() {
        when (mState.value) {
            VideoState.LOAD -> stopPlay()
            VideoState.SUCCESS -> stopPlay()
            else -> {}
        }
    }

    fun getTimePart(playTime: Long? = null) {//查询回放数据
        ipc({
            // The device lookup runs only while zone is unset. Any exception falls back to the
            // default zone, and the finally block publishes the zone in both cases.
            if (zone == null) {
                try {
                    val deviceP = DeviceCache.INSTANCE.deviceAddQuery(
                        did ?: "",
                        object : TokenRefreshListener(mApplication) {
                            // A token retry calls getTimePart again without the original playTime,
                            // so it falls back to one minute before now.
                            override fun loadAgain() {
                                getTimePart()
                            }
                        }
                    )
                    zone = TimeFormat.getZone(deviceP.bi.timeZone)
                    // For the IPAV class with record_mode 2, modeChange reports whether
                    // local_httpdown equals 1.
                    if (ModeConfigUtil.getClassCode(deviceP) == "IPAV") {
                        val mode = gson.fromJson(deviceP.modelConfig, ModeConfig::class.java)
                        val recordMode = mode.mconf?.get(0)?.conf?.record_mode
                        val local_httpdown = mode.mconf?.get(0)?.conf?.local_httpdown
                        if (recordMode == 2) {
                            modeChange.postValue(local_httpdown != null && local_httpdown == 1)
                        }
                    }
                } catch (e: Exception) {
                    Log.e("msg", "getTimePart  deviceAddQuery 报错: $e")
                    zone = TimeZone.getDefault()
                } finally {
                    timeZoneLiveData.postValue(zone)
                }
            }
            // If video is playing, the stream is paused and marked LOAD before the list is
            // rebuilt.
            if (mState.value == VideoState.SUCCESS) {
                Ipc.INSTANCE.historyPause(curChannel, 0)
                stopRecord.postValue(Unit)
                mState.postValue(VideoState.LOAD)
            }
            startTime = TimeFormat.formatToLong(
                "yyyy-MM-dd HH:mm:ss",
                "$front 00:00:00",
                zone
            )
            val arr = mutableListOf<TimePart>()
            //查询回放数据
            Log.e("msg", "get timer start")
            // The list is requested in pages of 15 until the collected count reaches rep.total; a
            // null total ends the loop after one page.
            var page = 1
            do {
                val req = XCHistoryDayListReq(
                    curChannel,
                    front.replace("-", "").toInt(),
                    page,
                    15,
                    1,
                    startTime,
                    intArrayOf(HistoryType.e_history_record_all.type),
                    0
                )
                val rep = Ipc.INSTANCE.historyDayList(req)
                rep.history_range?.forEach {
                    // The length is added as seconds and a negative length counts as 0. For
                    // example, start_time = startTime + 3,600,000 with length 120 gives
                    // TimePart(3600, 3720).
                    val s = (it.start_time - startTime) / 1000
                    val e = if (it.length < 0) 0L else it.length
                    val length = s + e
                    arr.add(TimePart(s, length, it.history_type))
                    Log.e(
                        "msg",
                        "start $s  end  $length  ${it.start_time}   ${it.length}  ${it.history_type}"
                    )
                }
                page++
            } while (arr.size < (rep.total ?: 0))

            todayData = arr
            TimeMap(TimeFormat.formatTimeYMD(startTime, zone), arr)
        }, {
            //回显 检查播放时间
            timePartLiveData.value = it
            // A non-empty day seeks to playTime, or to one minute before now; an empty day shows
            // EMPTY.
            if (it.value.isNotEmpty()) {
                recentlyTime(playTime ?: System.currentTimeMillis() - 60 * 1000)
            } else {
                mState.value = VideoState.EMPTY
            }
        }, {
            mState.value = VideoState.FAIL
        })
    }

    fun recentlyTime(checkTime: Long) {
        ipc({
            stopRecord.postValue(Unit)
            mState.postValue(VideoState.LOAD)
            // The check time becomes seconds since midnight and is matched against the segment
            // bounds inclusively. For example, checkTime = startTime + 3,650,000 gives 3650, which
            // falls in 3600..3720, so that time is played. With no match the result is -1.
            val l = (checkTime - startTime) / 1000
            val jl = mutableListOf<TimePart>()
            todayData.forEach {
                if (l in it.startTime..it.endTime) {
                    jl.add(it)
                }
            }
            if (jl.size > 0) checkTime else -1L
        }, {
            Log.e("msg", "checkTime  $checkTime   curtime  $it")
            if (it == -1L) {
                mState.value = VideoState.EMPTY
                play.value = false
            } else {
                startPlay(it)
            }
        })
    }

    /**
     * Channel 1 is labelled as the back camera and any other channel as the front camera.
     */
    fun getBackFrontText(): String = if (curChannel == 1)
        mApplication.string(R.string.back_camera)
    else
        mApplication.string(R.string.front_camera)

    fun changeCamera(timeMillis: Long) {
        ipc({
            Ipc.INSTANCE.historyPause(curChannel, 0)
            stopRecord.postValue(Unit)
            // Toggles between 1 and 2, so a channel of 0 becomes 1. The list reuses startTime and
            // zone from an earlier getTimePart.
            curChannel = if (curChannel == 1) 2 else 1
            val arr = mutableListOf<TimePart>()
            var page = 1
            do {
                val req = XCHistoryDayListReq(
                    curChannel,
                    front.replace("-", "").toInt(),
                    page,
                    15,
                    1,
                    startTime,
                    intArrayOf(HistoryType.e_history_record_all.type),
                    0
                )
                val rep = Ipc.INSTANCE.historyDayList(req)
                rep.history_range?.forEach {
                    val s = (it.start_time - startTime) / 1000
                    val e = if (it.length < 0) 0L else it.length

                    val length = s + e
                    val type = it.history_type
                    arr.add(TimePart(s, length, type))
                    Log.e(
                        "msg",
                        "start $s  end  $length  ${it.start_time}   ${it.length}  ${it.history_type}"
                    )
                }
                page++
            } while (arr.size < (rep.total ?: 0))
            todayData = arr
            TimeMap(TimeFormat.formatTimeYMD(startTime, zone), arr)
        }, {
            // There is no empty check here; recentlyTime sets EMPTY when no segment matches.
            timePartLiveData.value = it
            recentlyTime(timeMillis)
        }, {
            play.value = false
            Log.e("msg", "pause play error")
        })
    }

    /**
     * LOAD is shown right away. On a successful reconnect a ReConnBus event is posted and playback
     * resumes at playTime; on failure FAIL is posted.
     */
    fun sdkConnect(playTime: Long) {
        mState.value = VideoState.LOAD
        ipc({
            ConnectPool.INSTANCE.connect(did) {
                if (it) {
                    EventBus.getDefault().post(ReConnBus())
                    recentlyTime(playTime)
                } else {
                    Log.e("ConnectPool", "connect_______ fail")
                    mState.postValue(VideoState.FAIL)
                }
            }
        }, { })
    }

    /**
     * Runs only while video is playing. It sends a single command with the channel, 0 and curTime,
     * then reads the download URL from the first string of the first returned command.
     */
    fun downloadMp4(curTime: Long, fm: FragmentManager) {
        if (mState.value == VideoState.SUCCESS) {
            ipcUI({
                //发送 ipc http 请求 获取下载地址
                val baseCmdExec =
                    BaseCmdExec(579, longArrayOf(curChannel.toLong(), 0, curTime), null, null)
                val ppiotCmdExec = PpiotCmdExec(
                    0,
                    did ?: "",
                    "",
                    arrayOf(baseCmdExec),
                    0,
                    System.currentTimeMillis() / 1000,
                    true
                )
                val ppiotStrValue = gson.toJson(ExecIot(ppiotCmdExec))
                val re = Ipc.INSTANCE.execIOTCMD(ppiotStrValue)
                val fromJson = gson.fromJson(re, ExecIot::class.java)
                // Any missing level of the reply yields an empty URL, which is still passed to the
                // dialog.
                val url = fromJson?.iot_cmds?.cmds?.get(0)?.pstr?.get(0) ?: ""
                Log.e("msg", "url  $url")
                url
            }, {
                DownloadDialog(it, did ?: "").apply {
                    setError {
                        showToast(mApplication, mApplication.string(R.string.download_fail))
                    }
                    setSuccess {
                        showToast(
                            mApplication,
                            mApplication.string(R.string.tf_card_download_successful)
                        )
                    }
                }.show(fm, "DownloadDialog")
            }, { })
        }
    }

    /**
     * Pauses the stream without touching mState, `playing` or stopRecord.
     */
    fun historyPause() {
        ipc({
            Ipc.INSTANCE.historyPause(curChannel, 0)
        }, { })
    }

    /**
     * Marker event posted on EventBus after sdkConnect reconnects.
     */
    class ReConnBus()

    var p: (AVPacket) -> Unit = {}
    /**
     * Holds the first audio info received and gates postAudioInfo.
     */
    val audioInfo = MutableLiveData<XCAudioInfo>()
    var hasAudio by mutableStateOf(true)

    /**
     * Recomputes midnight from `front` and `zone` and replaces the segments without querying the
     * device, so later recentlyTime checks use the given data.
     */
    fun refreshToday(data: List<TimePart>) {
        startTime = TimeFormat.formatToLong(
            "yyyy-MM-dd HH:mm:ss",
            "$front 00:00:00",
            zone
        )
        todayData = data
    }
}
