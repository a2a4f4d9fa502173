/*
 * Drives cloud-history playback for one device: it builds a day's recording timeline, picks a
 * start point and then starts, chains, pauses, resumes or stops the stream through
 * IpcConfigHelper. The usual path is sdkConnect, then getTimePart, then
 * recentlyTime(firstPlayTime), then startPlay, with playNext called repeatedly as playback
 * advances. Each ipc call pairs a worker block with a callback that receives the block's return
 * value, plus an optional failure callback. The methods share cloudPlayState, mState, startTime,
 * zone, todayData and curChannel. getTimePart must run before recentlyTime or changeCamera,
 * because it sets startTime and todayData.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import clouds.CSHistoryPlay.Resp

import com.bradalia.lib.util.logD
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.extension.ossConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.widge.TimeRulerView

import iotpublic.IotMixList.QueryDevice

import java.text.SimpleDateFormat
import java.util.TimeZone

class CloudPlaybackViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Channel sent with every history RPC. changeCamera toggles it between 1 and 2, and
     * getBackFrontText treats 1 as the back camera.
     */
    var curChannel = 0

    /**
     * Only counts above 1 change curChannel, forcing it to 1; otherwise curChannel keeps its
     * current value, which is 0 at start.
     */
    var channel = 0
        set(value) {
            field = value
            if (value > 1) {
                curChannel = 1
                Log.e("msg", "playback channel  $curChannel")
            }
        }

    var did: String? = null

    /**
     * Playing carries the alert segment being played, which playNext reads for its end time.
     * PlayNextLoad marks a next-segment request in flight, and Init means nothing is chained.
     */
    var cloudPlayState: CloudPlayState = CloudPlayState.Init

    val mState = MutableLiveData<VideoState>()

    val play = MutableLiveData<Boolean>()

    val stopRecord = MutableLiveData<Unit>()

    val timeZoneLiveData = MutableLiveData<TimeZone>()
    val timePartLiveData = MutableLiveData<TimeRulerView.TimeMap>()

    val audioInfo = MutableLiveData<CloudFileFormat>()
    /**
     * Configured only once, from the first successful startPlay, in postAudioInfo.
     */
    var mp4Record = Mp4Record(mApplication)

    val format = SimpleDateFormat("HH:mm:ss")

    var zone: TimeZone? = null
    /**
     * Epoch millis of midnight of the `front` day in `zone`. Every TimePart start and end is a
     * second offset from this value.
     */
    var startTime = 0L

    val disconnect = MutableLiveData<Unit>()
    var onPacket: (AVPacket) -> Unit = {}

    /**
     * 1 正常  2 x2  4 x4 8 x8 16 x16
     */
    var playSpeed = 1
    val gson = Gson()

    var mp4 = false
    /**
     * Target time handed to recentlyTime once getTimePart has loaded a non-empty timeline.
     */
    var firstPlayTime = System.currentTimeMillis()

    var hasAudio = true

    /**
     * The connection callback registered here does nothing; registration only ties this instance
     * to ConnectPool.
     */
    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {
            }
        })
    }


    /**
     * Requests the stored segment covering `time` and hands it to the player. On success it marks
     * playback as running and starts the packet thread; on failure it resets cloudPlayState to
     * Init.
     */
    fun startPlay(time: Long) {

        ipc({
            // Buffered packets from any earlier stream are dropped before the new one starts.
            IpcConfigHelper.INSTANCE.clearQueue()
            // 失败时重试，最多调用 11 次
            var i = 0
            // The empty default only satisfies definite assignment, because the loop ends either
            // with a real response or with a throw.
            var resp = Resp.newBuilder().build()
            // On success i is set to 11 to leave the loop. Each failure increments i, so the
            // eleventh failure makes i 11 and rethrows into the failure callback.
            while (i <= 10) {
                try {
                    resp = RpcManager.getInstance()
                        .csHistoryPlay(UserCache.INSTANCE.accessToken, did, "", curChannel, time) {
                        }
                    i = 11
                } catch (e: Exception) {
                    Log.e("msg", "调用csHistoryPlay 次数 ${++i}")
                    if (i > 10) throw e
                }
            }

            val alertInfo = resp.alert.conversion()
            val curJson = gson.toJson(alertInfo)
            // Recording the segment here lets playNext compare its end time with the playback
            // position.
            cloudPlayState = CloudPlayState.Playing(alertInfo)
            Log.e("msg", "startPlay  alertInfo.timestamp = ${alertInfo.timestamp}  playtime = $time")
            Log.e("msg", "curJson $curJson")
            IpcConfigHelper.INSTANCE.cloudsPlay(curJson!!, time)
        }, {

            play.value = true
            mState.value = VideoState.SUCCESS
            IpcConfigHelper.INSTANCE.startThread()
            postAudioInfo(it)
        }, {
            play.value = false
            cloudPlayState = CloudPlayState.Init
            Log.e("msg", "play error")
        })
    }

    /**
     * Prefetches the following segment only when playback is within 10 s of the current one's end.
     * For example, with endTime 60000 a curTime of 45000 gives 15000 and returns, while 52000
     * gives 8000 and proceeds.
     */
    fun playNext(curTime: Long) {

        if (cloudPlayState is CloudPlayState.Playing) {
            val lastAlertInfo = (cloudPlayState as CloudPlayState.Playing).alert
            if (lastAlertInfo.endTime() - curTime > 10 * 1000) {
                return
            }
            // Set before the async request, so further calls see a state other than Playing and
            // skip until the request settles.
            cloudPlayState = CloudPlayState.PlayNextLoad
            logE("playNext current time = ${lastAlertInfo.timestamp}")

            ipc({

                val nextAlert = RpcManager.getInstance().csHistoryPlayNext(
                    UserCache.INSTANCE.accessToken,
                    did,
                    "",
                    lastAlertInfo.timestamp,
                    curChannel,
                    object : TokenRefreshListener() {
                        override fun onHeadResp(errCode: Int) {
                            // Code 0 goes to the parent handler. Code 103 sets Init, which stops
                            // further chaining. Any other code restores Playing with the last
                            // alert so a later call can try again.
                            when (errCode) {
                                0 -> super.onHeadResp(errCode)
                                103 -> {
                                    cloudPlayState = CloudPlayState.Init
                                }
                                else -> {
                                    cloudPlayState = CloudPlayState.Playing(lastAlertInfo)
                                    super.onHeadResp(errCode)
                                }
                            }
                        }

                        override fun loadAgain() {
                        }
                    }).alert
                val nextInfo = nextAlert.conversion()
                Log.e("msg", "nextAlert json ${gson.toJson(nextInfo)}")
                val json = gson.toJson(nextInfo)
                // Queues the next segment on the player without restarting the stream.
                IpcConfigHelper.INSTANCE.cloudsPlayNext(json)
                nextInfo

            }, {
                logE("last time ${lastAlertInfo.timestamp}  cur time ${it.timestamp}")
                cloudPlayState = CloudPlayState.Playing(it)
            }, {
                // Reverts only if still loading, so an Init set by code 103 or by a stop during
                // the request is not overwritten.
                if (cloudPlayState == CloudPlayState.PlayNextLoad) {
                    cloudPlayState = CloudPlayState.Playing(lastAlertInfo)
                }
                Log.e("msg", "playNext error")
            })

        }
    }
    /**
     * The audioInfo null check makes this run once per instance; later startPlay calls keep the
     * first audio and fps settings. One specific device id gets a fixed 25 fps instead of
     * alert.fps.
     */
    private fun postAudioInfo(alert: CloudFileFormat) {
        if (audioInfo.value == null) {
            mp4Record.initParams(alert.audioFormat, alert.rate, alert.track)
            if ("541288Z306DJ00139CECC9F3" == did) {
                mp4Record.initFps(25)
            } else {
                mp4Record.initFps(alert.fps)
            }
            audioInfo.value = alert
        }
    }

    /**
     * Resumes a paused stream. cloudPlayState stays Init here, so playNext does nothing until
     * startPlay runs again.
     */
    private fun continuePlay() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsContinue()
        }, {
            play.value = true
            mState.value = VideoState.SUCCESS
            IpcConfigHelper.INSTANCE.startThread()
        })
    }

    /**
     * Posting stopRecord asks observers to end any running MP4 recording together with playback.
     */
    private fun pausePlay() {
        ipc({
            cloudPlayState = CloudPlayState.Init
            IpcConfigHelper.INSTANCE.cloudsPause()
            stopRecord.postValue(Unit)
        }, {
            mState.value = VideoState.PAUSE
        })
    }

    /**
     * `empty` chooses whether the UI ends in EMPTY or PAUSE after stopping.
     */
    fun stopPlay(empty: Boolean = false) {
        ipc({
            cloudPlayState = CloudPlayState.Init
            IpcConfigHelper.INSTANCE.cloudStop()

            "clouds_oss invoke cloudStop ".logD()
            stopRecord.postValue(Unit)
        }, {
            if (empty) {
                mState.value = VideoState.EMPTY
            } else {
                mState.value = VideoState.PAUSE
            }
        })
    }


    /**
     * Acts as a play/pause toggle: FAIL restarts at `time`, LOAD or SUCCESS pauses, PAUSE resumes,
     * and EMPTY or null does nothing.
     */
    fun checkVideoState(time: Long) {
        when (mState.value) {
            VideoState.FAIL -> {
                startPlay(time)
            }
            VideoState.LOAD -> {
                pausePlay()
            }
            VideoState.SUCCESS -> {
                pausePlay()
            }
            VideoState.PAUSE -> {
                continuePlay()
            }
            else -> {
            }
        }
    }

    /**
     * Stops fully only while loading or playing; any other state is left as it is.
     */
    fun pauseVideo() {
        when (mState.value) {
            VideoState.LOAD -> {
                stopPlay()
            }
            VideoState.SUCCESS -> {
                stopPlay()
            }
            else -> {
            }
        }
    }


    /**
     * Day string in yyyy-MM-dd form. With its dashes removed it is parsed as an Int for the
     * csHistoryRange day argument, and with " 00:00:00" appended it yields startTime.
     */
    var front = ""
    /**
     * Segments of the loaded day in seconds from startTime, searched by recentlyTime.
     */
    var todayData: List<TimeRulerView.TimePart> = ArrayList()

    fun getTimePart() {

        ipc({
            // The zone is fetched only once. A failed device query falls back to the phone's
            // default zone, and the finally block posts whichever zone was set.
            if (zone == null) {
                try {

                    val deviceInfo = DeviceCache.INSTANCE.deviceAddQuery(did ?: "",object :TokenRefreshListener(mApplication){
                        override fun loadAgain() {
                            getTimePart()
                        }
                    })

                    zone = TimeFormat.getZone(deviceInfo.bi.timeZone)

                } catch (e: Exception) {
                    Log.e("msg", "getTimePart  deviceAddQuery 报错: $e")
                    zone = TimeZone.getDefault()
                } finally {
                    timeZoneLiveData.postValue(zone)
                }
            }

            // Any running playback is stopped before the timeline is rebuilt.
            if (mState.value == VideoState.SUCCESS) {
                IpcConfigHelper.INSTANCE.cloudStop()
                stopRecord.postValue(Unit)
                mState.postValue(VideoState.LOAD)
            }

            startTime = TimeFormat.formatToLong("yyyy-MM-dd HH:mm:ss", "$front 00:00:00",zone)

            // Starting at -100 makes bu negative for the first segment, so it is never extended.
            var lastStart = -100L
            val list = ArrayList<TimeRulerView.TimePart>()

            var pageIndex = 1

            // A CS token is fetched and OSS configured only when that is not already done;
            // onCleared resets it.
            if (!IpcConfigHelper.INSTANCE.ossConfig) {
                val csToken = RpcManager.getInstance().getCSTokenByUser(UserCache.INSTANCE.accessToken, 1, mutableListOf(did), object :TokenRefreshListener(mApplication){
                    override fun loadAgain() {
                        getTimePart()
                    }
                })
                csToken!!.ossConfig(did!!)
            }

            Log.e("msg", "get timer start")
            do {
                // Pages of 15 are fetched until the list holds as many entries as the server's
                // total.
                val responeResp = RpcManager.getInstance().csHistoryRange(UserCache.INSTANCE.accessToken, did, "", curChannel, pageIndex, 15, front.replace("-","").toInt(),object :TokenRefreshListener(){
                    override fun loadAgain() {
                        getTimePart()
                    }
                } )

                responeResp.historyRangeList.forEach {
                    // Integer division drops the remainder. For example, a start 3600000 ms after
                    // midnight and a length of 59500 ms give start 3600 and end 3659; negative
                    // lengths count as 0.
                    val start = (it.startTime - startTime) / 1000
                    var end = (it.length / 1000).let {
                        if (it < 0) 0 else it
                    } + start

                    // bu is the previous segment's start minus this end. A gap of 1 or 2 seconds
                    // is closed, so with lastStart 3661 and end 3659 the end becomes 3661.
                    var bu = lastStart - end

                    if (bu in 1..2) {
                        Log.e("msg", "lastStart $lastStart end $end,补 $bu 秒")
                        end += bu
                    }
                    list.add(TimeRulerView.TimePart(start, end, it.historyType))
                    Log.e("msg", "start $start  end  $end  ${it.startTime}   ${it.length}  ${it.historyType}")
                    lastStart = start
                }
                pageIndex++

                //判断list拿到的数量 和 服务器总数是否一致
            } while (list.size < responeResp.total)

            // 这两台设备再合并 iotMixList 的事件，每条按 20 秒显示
            if (did == "PPZ2060013D679AC83"||did=="541288Z306DJ00139CECC9F3") {
                // The query window runs from startTime in seconds through 86399 seconds later, one
                // full day, and paging continues until the summed itemsCount reaches total.
                var iotCount = 0
                var iotPage = 1
                do {
                    val resp =
                        RpcManager.getInstance()
                            .iotMixList(
                                UserCache.INSTANCE.accessToken,
                                iotPage,
                                15,
                                mutableListOf(
                                    QueryDevice.newBuilder().setDid(did).setSdid("").build()
                                ),
                                0,
                                startTime / 1000,
                                startTime / 1000 + 24 * 60 * 60 - 1,
                                mutableListOf(66),
                                mutableListOf(12L),
                                mutableListOf<String>(),  object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        getTimePart()
                                    }
                                })
                    resp.itemsList.forEach {
                        // The last point of each item is taken as its time in millis relative to
                        // startTime.
                        val pts = it.pintList.last()
                        val start = (pts - startTime) / 1000
                        val end = start + 20

                        list.add(TimeRulerView.TimePart(start, end, 12))
                    }

                    iotCount += resp.itemsCount
                    iotPage++

                } while (iotCount < resp.total)

            }


            todayData = list

            TimeRulerView.TimeMap(TimeFormat.formatTimeYMD(startTime, zone), list)

        }, {
            timePartLiveData.value = it

            // A non-empty timeline jumps to firstPlayTime; an empty one shows EMPTY without trying
            // to play.
            if (it.value.isNotEmpty()) {
                recentlyTime(firstPlayTime)
            } else {
                mState.value = VideoState.EMPTY

            }
        }, {
            mState.value = VideoState.FAIL
        })
    }


    /**
     * Plays `checkTime` only if it falls inside a loaded segment, with inclusive bounds. For
     * example, startTime + 3630000 gives curTime 3630, which lies in 3600..3659, so
     * startPlay(checkTime) runs; otherwise -1 leads to EMPTY and play=false.
     */
    fun recentlyTime(checkTime: Long) {
        ipc({
            stopRecord.postValue(Unit)
            mState.postValue(VideoState.LOAD)

            val curTime = (checkTime - startTime) / 1000

            val timeParts = todayData.filter {
                curTime in it.startTime..it.endTime
            }

            when {
                timeParts.isNotEmpty() -> {
                    checkTime
                }
                else -> {
                    -1L

                }
            }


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

    fun getBackFrontText() = string(mApplication, if (curChannel == 1) R.string.back_camera else R.string.front_camera)


    /**
     * Stops playback, switches channel, reloads that channel's segments for the same day with the
     * existing startTime and zone, then seeks to timeMillis. Here only a gap of exactly one second
     * is closed.
     */
    fun changeCamera(timeMillis: Long) {

        ipc({
            IpcConfigHelper.INSTANCE.cloudStop()
            stopRecord.postValue(Unit)
            // 1 becomes 2; any other value, including the initial 0, becomes 1.
            curChannel = if (curChannel == 1) 2 else 1
            val list = ArrayList<TimeRulerView.TimePart>()
            var lastStart = -100L
            var pageIndex = 1

            do {
                val responeResp = RpcManager.getInstance()
                    .csHistoryRange(UserCache.INSTANCE.accessToken, did, "", curChannel, pageIndex, 15, front.replace("-","").toInt(), object : TokenRefreshListener() {
                        override fun loadAgain() {
                        }
                    })


                responeResp.historyRangeList.forEach {
                    val start = (it.startTime - startTime) / 1000
                    var end = (it.length / 1000).let {
                        if (it < 0) 0 else it
                    } + start

                    var bu = lastStart - end

                    if (bu in 1..1) {
                        Log.e("msg", "lastStart $lastStart end $end,补 $bu 秒")
                        end += bu
                    }
                    list.add(TimeRulerView.TimePart(start, end, it.historyType))
                    Log.e("msg", "start  $start  end $end  ${it.startTime}   ${it.length}  ${it.historyType}")
                    lastStart = start

                }
                pageIndex++
            } while (list.size < responeResp.total)

            todayData = list

            TimeRulerView.TimeMap(TimeFormat.formatTimeYMD(startTime, zone), list)

        },{
            timePartLiveData.value = it
            recentlyTime(timeMillis)
        },{
            play.value = false
            Log.e("msg", "pause play error")
        })
    }

    /**
     * Sets LOAD at once, then initialises the SDK and connects. A successful connection loads the
     * timeline, and a failed one posts FAIL.
     */
    fun sdkConnect(playTime: Long) {
        mState.value = VideoState.LOAD

        ipc({
            IpcUtils.syncInit(mApplication)
            ConnectPool.INSTANCE.connect(did, succ = {
                if (it) {
                    getTimePart()
                } else {
                    Log.e("ConnectPool", "connect_______ fail")
                    mState.postValue(VideoState.FAIL)
                }
            })

        }, {})


    }

    /**
     * Pauses the player only; mState and cloudPlayState are left unchanged.
     */
    fun historyPause() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsPause()
        }, {

        })

    }


    /**
     * Recomputes startTime from the current front and zone, then adopts the caller's segments for
     * recentlyTime lookups.
     */
    fun refreshToday(data: List<TimeRulerView.TimePart>) {

        startTime = TimeFormat.formatToLong("yyyy-MM-dd HH:mm:ss", "$front 00:00:00",zone)

        todayData = data

    }

    override fun onCleared() {
        super.onCleared()
        // Resetting OSS config makes the next instance fetch a fresh token in getTimePart.
        IpcConfigHelper.INSTANCE.resetOssConfig()
    }


    /**
     * Doubles the speed through 1, 2, 4, 8 and 16; doubling 16 gives 32, which wraps back to 1.
     * The new value is then passed to the player and to `block`.
     */
    fun changeSpeed(block: (Int) -> Unit) {
        playSpeed *= 2
        if (playSpeed > 16) playSpeed = 1
        IpcConfigHelper.INSTANCE.playSpeed(playSpeed)
        block.invoke(playSpeed)
    }

}
