/*
 * Plays back a recorded file from an IPC device through Ipc and a Queue of AVPacket. startPlay
 * asks for historyPlay at curChan, fileId and startTime; its second block then starts the
 * IpcConfigHelper thread, resets the queue and resumes it, and the queue hands each packet to
 * whatever onPacket holds. mState is the shared play state, moved between LOAD, SUCCESS, PAUSE and
 * FAIL by the ipc blocks, checkVideoState, pauseVideo and a ConnectPool callback that forces FAIL
 * when this device drops. Seeking, deleting and downloading also go through Ipc.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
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
import com.xc.august.ipc.media.Queue
import com.xc.august.smart.R
import com.xc.august.smart.dialog.DownloadDialog
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.bus.SDBus
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.Mp4Record
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class HistoryVideoViewModel(application: Application) : MiddleViewModel(application) {
    //历史回放
    var curChan = 0
    var did: String? = null
    var fileId: Long? = null
    var startTime = 0L
    var mState = MutableLiveData<VideoState>()
    var refresh = MutableLiveData<Unit>()
    var audioInfo = MutableLiveData<XCAudioInfo>()
    var disconnect = MutableLiveData<Unit>()

    var zoom = MutableLiveData<Int>()

    var mp4Record = Mp4Record(mApplication)

    var mp4 = false
    var hasAudio = true
    /**
     * Any channel count above 1 sets curChan to 1; for example, channel = 2 gives curChan 1, while
     * channel = 1 leaves curChan at its current value, which starts at 0.
     */
    var channel=0
    set(value) {
        field = value
        if (value>1){
            curChan=1
        }
    }
    val format = SimpleDateFormat("HH:mm:ss")
    /**
     * The default no-op drops every packet until a consumer assigns onPacket.
     */
    private var packetCallback: ((AVPacket) -> Unit) = {}
    var onPacket: (AVPacket) -> Unit
        get() = packetCallback
        set(value) {
            packetCallback = value
        }
    val playQueue = Queue()
    val gson = Gson()


    init {
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {
                // Callbacks for other devices are ignored, and a null did never matches, because
                // the incoming did is a non-null String.
                if (did.equals(this@HistoryVideoViewModel.did)) {
                    mState.postValue(VideoState.FAIL)
                    disconnect.postValue(Unit)
                    IpcConfigHelper.INSTANCE.stopThread()
                }
            }
        })
        // The lambda reads onPacket on each packet, so later assignments to onPacket take effect without
        // re-registering.
        playQueue.setCb { onPacket(it) }
    }

    fun changeChannel() {
        stopPlay()
        // Toggles between 1 and 2; from the initial 0 it goes to 1.
        curChan = if (curChan == 1) 2 else 1
        startPlay()
    }

    /**
     * The parameter shadows the startTime property, which stays unchanged, so a later startPlay
     * still begins from the old position.
     */
    fun dragRestart(startTime: Long) {
        // The queue stops first so that nothing more is played while the seek is in progress.
        playQueue.stop()
        ipc({
            mState.postValue(VideoState.LOAD)
            // Pausing, waiting, clearing and then playing from the new time keeps packets buffered
            // from the old position out of the queue. A null fileId is sent as 0.
            Ipc.INSTANCE.historyPause(curChan, fileId ?: 0)
            delay(500)
            playQueue.clear()
            delay(100)
            Ipc.INSTANCE.historyPlay(curChan, fileId ?: 0, startTime)
        }, {
            IpcConfigHelper.INSTANCE.startThread()
            playQueue.resetPlayState()
            audioInfo.value = it
            start()
        }, {
            mState.value = VideoState.FAIL
        })
    }

    fun startPlay() {
        // LOAD is set before the request, so checkVideoState treats a pending load like playback
        // and pauses it.
        mState.value = VideoState.LOAD
        ipc({
            Ipc.INSTANCE.historyPlay(curChan, fileId ?: 0, startTime)
        }, {
            refresh.value = Unit
            IpcConfigHelper.INSTANCE.startThread()
            playQueue.resetPlayState()
            audioInfo.value = it
            start()
        }, {
            mState.value = VideoState.FAIL
        })
    }

    fun stopPlay() {
        playQueue.stop()
        try {
            // Failures are only printed, so changeChannel and onDestroy still go on to their later
            // steps.
            Ipc.INSTANCE.historyPause(curChan, fileId ?: 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start() {
        // Once the queue reports its end, playback is re-requested from startTime instead of
        // resuming.
        if (playQueue.end()) startPlay() else playQueue.play()
    }

    fun stop() = playQueue.stop()

    fun put(packet: AVPacket) = playQueue.put(packet)

    override fun onDestroy() {
        stopPlay()
        playQueue.release()
        IpcConfigHelper.INSTANCE.stopThread()
        super.onDestroy()
    }

    /**
     * Seconds are multiplied into milliseconds since the epoch and formatted with HH:mm:ss; for
     * example, 65 becomes 65000.
     */
    fun format(t: Int): String = format.format(t * 1000)

    fun checkVideoState() {
        // LOAD or SUCCESS pauses; PAUSE or FAIL resumes and marks SUCCESS; null or other states do
        // nothing.
        when (mState.value) {
            VideoState.LOAD, VideoState.SUCCESS -> {
                stop()
                mState.value = VideoState.PAUSE
            }
            VideoState.PAUSE -> {
                start()
                mState.value = VideoState.SUCCESS
            }
            VideoState.FAIL -> {
                start()
                mState.value = VideoState.SUCCESS
            }
            else -> {}
        }
    }

    /**
     * The thread and queue stop at once, but mState changes and the queue is cleared only when end
     * is true and the device acknowledges the pause.
     */
    fun historyPause(end: Boolean = false) {
        IpcConfigHelper.INSTANCE.stopThread()
        stop()
        Ipc.INSTANCE.historyPause(curChan, fileId ?: 0, object : IpcSub<Unit>() {
            override fun next(t: Unit) {
                if (end) {
                    mState.value = VideoState.PAUSE
                    playQueue.clear()
                }
                Log.i("HistoryVideoViewModel", "history pause success")
            }
        })
    }

    fun deleteVideo() {
        // Deletes only this file; on success it shows a toast, finishes the screen and posts SDBus
        // with the id so subscribers can drop it.
        Ipc.INSTANCE.historyDel(0, longArrayOf(fileId ?: 0), object : IpcSub<Unit>(mLoad) {
            override fun next(t: Unit) {
                mApplication.showToast(mApplication.string(R.string.delete_success))
                mFinish.value = Unit
                EventBus.getDefault().post(SDBus(fileId ?: 0))
            }
        })
    }

    fun pauseVideo() {
        // Unlike checkVideoState, this only ever pauses and never resumes.
        when (mState.value) {
            VideoState.LOAD, VideoState.SUCCESS -> {
                stop()
                mState.value = VideoState.PAUSE
            }
            else -> {}
        }
    }

    fun showVideoType(
        videoTypes: MutableList<VideoConfig>,
        fm: FragmentManager,
        block: (Int) -> Unit
    ) {
        val dialog = VideoConfigDialog(videoTypes)
        dialog.setL { block(it) }
        dialog.show(fm, "VideoConfigDialog")
    }

    fun end(): Boolean = playQueue.end()

    fun downloadMp4(fm: FragmentManager) {
        ipcUI({
            // The command carries curChan, fileId (0 when null) and 0 as its arguments, plus the
            // current time in seconds.
            val cmd = PpiotCmdExec(
                0, did ?: "", "", arrayOf(
                    BaseCmdExec(
                        579,
                        longArrayOf(curChan.toLong(), fileId ?: 0, 0),
                        null,
                        null
                    )
                ), 0, System.currentTimeMillis() / 1000, true
            )
            // The URL is the first pstr of the first returned command; a null anywhere in that
            // chain yields an empty string.
            val url = gson.fromJson(
                Ipc.INSTANCE.execIOTCMD(gson.toJson(ExecIot(cmd))),
                ExecIot::class.java
            )?.iot_cmds?.cmds?.get(0)?.pstr?.get(0) ?: ""
            Log.e("msg", "url  $url")
            url
        }, {
            // The URL and the device id go to the dialog, which reports failure and success
            // through toasts.
            DownloadDialog(it, did ?: "").run {
                setError {
                    mApplication.showToast(mApplication.string(R.string.download_fail))
                }
                setSuccess {
                    mApplication.showToast(mApplication.string(R.string.tf_card_download_successful))
                }
                show(fm, "DownloadDialog")
            }
        }, {})
    }
}
