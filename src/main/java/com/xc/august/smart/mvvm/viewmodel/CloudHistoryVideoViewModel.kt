/*
 * Plays a cloud-stored recording for the device in did and can save it to an MP4 file while it
 * plays. Each play, pause, continue and stop command goes through IpcConfigHelper's singleton
 * inside an ipc block, and the result is written to mState as LOAD, SUCCESS or PAUSE. The listener
 * registered in init receives the AV packets and feeds mp4Download. Source 4 packets from curChan
 * start and extend the file, and a source 6 packet closes it. getCSTokenByUser has to run first,
 * because it configures storage from the token response before it starts playback. onDestroy
 * unregisters the listener before it closes any open file.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import clouds.CSTokenGetByUser.Resp
import com.bradalia.lib.util.logD
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.extension.ossConfig
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.Mp4Record
import com.xc.august.smart.utils.TokenRefreshListener
import iotpublic.IotMixList.MixInfo
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 *
 * @Description:     云-历史视频
 */
class CloudHistoryVideoViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * getCSTokenByUser needs this to be non-null because it uses did!!, and the value is also
     * passed to every startRecord call.
     */
    var did: String? = null
    var videoFormat = 1//视频编码格式
    var audioFormat = 101//音频编码格式
    /**
     * The same value is converted and serialized to JSON for every play and download command.
     */
    var mixInfo = MixInfo.newBuilder().build()

    /**
     * Hands the same serialized mixInfo that playback uses to cloudDownload, so the saved clip
     * matches the one being played.
     */
    fun saveVideo() {
        IpcConfigHelper.INSTANCE.cloudDownload(gson.toJson(mixInfo!!.conversion()))
    }

    /**
     * Gets a storage token for did, posts videoStart, configures storage from the response, then
     * starts playback at offset 0. The listener's loadAgain calls this whole method again, and
     * resp!! throws when there is no response, so nothing plays.
     */
    fun getCSTokenByUser() {
        ipc({
            val resp: Resp? = RpcManager.getInstance().getCSTokenByUser(
                UserCache.INSTANCE.accessToken,
                1,
                mutableListOf(did),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getCSTokenByUser()
                    }
                })
            videoStart.postValue(Unit)
            resp!!.ossConfig(did!!)
            IpcConfigHelper.INSTANCE.cloudsPlay(
                gson.toJson(mixInfo.conversion()),
                0L
            )
        }, {
            // The reading thread starts only after cloudsPlay has returned inside the first block
            // and the recorders have their format.
            postAudioInfo(it)
            IpcConfigHelper.INSTANCE.startThread()
        })

    }

    init {
        IpcConfigHelper.INSTANCE.setCloudAllDataListener(object :
            XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {

                // 4: 云存储数据, 6: 云存储播放结束
                if (avPacket.source == 4 || avPacket.source == 6){

                    if (avPacket.source == 4){

                        // Packets from other channels are dropped. curChan stays 0 until the
                        // channel setter or changeCamera changes it.
                        if (avPacket.avChannel == curChan){
                            //播放期间下载
                            if (mp4Download.record) {
                                if (avPacket.isVideo) {

                                    mp4Download.writeVideoData(
                                        avPacket.payload,
                                        avPacket.aviFrame,
                                        avPacket.timestamp
                                    )
                                } else {
                                    mp4Download.writeAudioData(avPacket.payload, avPacket.timestamp)

                                }
                            }else{
                                // While record is false, audio packets are dropped and only a
                                // video packet is passed to startRecord, so the file always opens
                                // on a video frame.
                                if (avPacket.isVideo) {

                                    mp4Download.startRecord(
                                        avPacket.payload,
                                        true,
                                        avPacket.avFormat,
                                        avPacket.aviFrame,
                                        avPacket.timestamp,
                                        did
                                    )
                                }
                            }

                        }
                    }

                    // Source 6 marks the end of cloud playback, and stopRecord runs in a coroutine
                    // on viewModelScope.
                    if (avPacket.source == 6){
                        viewModelScope.launch {
                            mp4Download.stopRecord()
                        }

                    }
                }
            }

        })
    }
    var channel = 0
        set(value) {
            // For example, channel = 2 sets curChan to 1, while 0 or 1 leave curChan as it was.
            if (value > 1) {
                curChan = 1
            }
            field = value
        }

    var curChan = 0


    fun checkVideoState() {
        // Acts as a play/pause toggle. A null state matches no branch, so nothing happens.
        when (mState.value) {
            VideoState.STOP, VideoState.FAIL -> {
                restart()
            }
            VideoState.LOAD, VideoState.SUCCESS -> {
                pausePlay()
            }

            VideoState.PAUSE -> {
                continuePlay()
            }

            else -> {}
        }
    }


    fun restart() {
        ipc({
            // Plays again from offset 0 instead of resuming, and sets mState only in the success
            // block.
            IpcConfigHelper.INSTANCE.cloudsPlay(
                gson.toJson(mixInfo.conversion()),
                0L
            )

        }, {
            mState.value = VideoState.LOAD
            logE("restart invoke")
            postAudioInfo(it)
            IpcConfigHelper.INSTANCE.startThread()
        })

    }

    fun pauseVideo() {
        // Both branches end in PAUSE, but LOAD issues cloudStop while SUCCESS issues cloudsPause.
        when (mState.value) {
            VideoState.LOAD -> {
                stopPlay()
            }
            VideoState.SUCCESS -> {
                pausePlay()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // The thread is stopped and the listener cleared first, so no further packets reach
        // mp4Download while runBlocking waits for it to close.
        IpcConfigHelper.INSTANCE.stopThread()
        IpcConfigHelper.INSTANCE.setCloudAllDataListener(null)
        // An unfinished download is closed here, since the end-of-playback packet will not arrive.
        if (mp4Download.record) {
            runBlocking {
                mp4Download.stopRecord()
            }
        }
        super.onDestroy()
    }

    var mState = MutableLiveData<VideoState>()
    var videoStart = MutableLiveData<Unit>()
    var complete = MutableLiveData<Unit>()
    val f: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    fun format(ts: Int): String {
        // The Int ts is read as seconds and multiplied to milliseconds, then shown in the default
        // time zone. In a UTC zone, 3661 gives "01:01:01".
        return f.format(ts * 1000)
    }

    fun playComplete() {
        // postValue lets this be called from a background thread.
        complete.postValue(Unit)
        mState.postValue(VideoState.STOP)
    }

    fun showVideoType(
        videoTypes: List<VideoConfig>,
        fm: FragmentManager,
        block: (pos: Int) -> Unit
    ) {
        VideoConfigDialog(videoTypes).apply {
            setL {
                block.invoke(it)
            }
        }.show(fm, "VideoConfigDialog")
    }

    fun changeCamera() {
        // Switching is ignored while loading. Otherwise curChan toggles between 1 and 2, and a
        // curChan of 0 goes to 1.
        if (mState.value == VideoState.LOAD) {
            return
        }
        curChan = if (curChan == 1) 2 else 1
        restart()
        // This sets LOAD at once, and restart's success block sets it again later.
        mState.value = VideoState.LOAD
    }


    var mp4Record = Mp4Record(mApplication)
    var mp4 = false
    /**
     * Only this recorder receives packets in this class. postAudioInfo configures both recorders
     * from the same format.
     */
    var mp4Download = Mp4Record(mApplication)
    val audioInfo = MutableLiveData<CloudFileFormat>()

    private fun postAudioInfo(format: CloudFileFormat) {
        // Runs only while audioInfo is unset, so formats from later restarts are ignored.
        // Assigning .value needs the main thread.
        if (audioInfo.value == null){
            mp4Record.initParams(format.audioFormat, format.rate, format.track)
            mp4Record.initFps(format.fps)
            mp4Download.initParams(format.audioFormat, format.rate, format.track)
            mp4Download.initFps(format.fps)
            audioInfo.value = format
        }

    }

    var hasAudio = true
    var time = 0
    var render = 0
    val play = MutableLiveData<Boolean>()
    val stopRecord = MutableLiveData<Unit>()
    private fun continuePlay() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsContinue()
        }, {
            // The reading thread is started again after a continue, alongside the SUCCESS state.
            play.value = true
            mState.value = VideoState.SUCCESS
            IpcConfigHelper.INSTANCE.startThread()
        })

    }

    private fun pausePlay() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudsPause()
            // Posts stopRecord so observers can end a recording when playback pauses. mState
            // becomes PAUSE only if the block succeeds.
            stopRecord.postValue(Unit)

        }, {
            mState.value = VideoState.PAUSE
        })
    }

    private fun stopPlay() {
        ipc({
            IpcConfigHelper.INSTANCE.cloudStop()
            "clouds_oss invoke cloudStop ".logD()
            stopRecord.postValue(Unit)
        }, {
            mState.value = VideoState.PAUSE
        })
    }

    /**
     * Serializes every mixInfo sent by saveVideo, getCSTokenByUser and restart.
     */
    val gson = Gson()


}
