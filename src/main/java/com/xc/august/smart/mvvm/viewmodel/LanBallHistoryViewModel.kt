/*
 * Extends the playback view model for history video, adding a second MP4 recorder, a control bar
 * that hides itself and a picture-in-picture flag. checkFullDis toggles the bar: showing it starts
 * a coroutine that hides it after two seconds, and hiding it cancels that coroutine. startPlay
 * requests history playback from a given time, and the first audio info that arrives sets up both
 * recorders.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.Mp4Record
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LanBallHistoryViewModel(application: Application) : PlaybackViewModel(application) {

    val mp4Record2 = Mp4Record(mApplication)

    var fullFuncShow by mutableStateOf(false)

    var time: String by mutableStateOf(application.string(R.string.record_mp4_preparation))

    var job: Job? = null

    val picInPic = MutableStateFlow(true)

    fun startFullDis() {
        // Cancelling the old timer first makes each show restart the two-second countdown, so an
        // older job cannot hide the bar early.
        job?.cancel()
        job = null
        job =  viewModelScope.launch {
            delay(2000L)
            fullFuncShow = false
        }
    }

    fun changePicInPic() {
        while (true) {
            val old = picInPic.value
            // Loops until compareAndSet succeeds, so the flip is tried again if the flow changed
            // after it was read.
            if (picInPic.compareAndSet(old, !picInPic.value)) {
                break
            }
        }
    }

    fun closeFullDis() {
        job?.cancel()
        job = null
    }

    fun checkFullDis() {
        if (fullFuncShow) {
            fullFuncShow = false
            closeFullDis()
        } else {
            fullFuncShow = true
            startFullDis()
        }
    }

    override fun postAudioInfo(t: XCAudioInfo) {
        // Only the first audio info sets up both recorders with its codec, rate and track; later
        // ones are ignored while audioInfo is set.
        if (audioInfo.value == null) {
            mp4Record.initParams(t.codec, t.rate, t.track)
            mp4Record2.initParams(t.codec, t.rate, t.track)
            audioInfo.value = t
        }
    }

    override fun startPlay(time: Long) {
        ipc({
            IpcConfigHelper.INSTANCE.clearQueue()
            mState.postValue(VideoState.LOAD)
            Ipc.INSTANCE.historyPlay(curChannel, 0L, time)
        }, {
           // On code 404 only a failure toast is shown and play stays unset; any other code starts
           // the player thread and passes the result on as audio info.
           if (it.code != 404) {
               play.value = true
               IpcConfigHelper.INSTANCE.startThread();
               start()
               postAudioInfo(it)
           } else {
             showToast(mApplication, mApplication.string(R.string.recorder_playback_failed))
           }
        }, {
            play.value = false
            Log.e("msg", "play error")
        })
    }
}
