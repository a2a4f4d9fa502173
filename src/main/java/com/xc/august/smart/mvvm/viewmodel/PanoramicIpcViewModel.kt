/*
 * Adds a second live stream on channel 2 to the base IPC view model, with its own video info, play
 * state and recorder. The base class calls playSecond to start that stream, and the stream's state
 * moves between LOAD and STOP here. A dialog for choosing a video config is also shown here.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.ExtJson
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.utils.Mp4Record
import kotlinx.coroutines.launch

class PanoramicIpcViewModel(application: Application) : BaseIPCViewModel(application){

    private val secondChannel = 2

    val secondVideoInfo = MutableLiveData<XCVideoInfo>()

    val secondState = MutableLiveData<VideoState>()

    val mp4Record2 = Mp4Record(mApplication)

    fun secondVideoPlay() {
        // Returns without playing when the device's online flag is 1.
        if (device?.onoffLine == 1) {
            return
        }
        // Starts only from null, STOP or LOAD; any other state leaves the stream untouched. The
        // state stays LOAD after the video info arrives.
        if (secondState.value == null || secondState.value == VideoState.STOP || secondState.value == VideoState.LOAD) {
            secondState.value = VideoState.LOAD
            ipc({
                Ipc.INSTANCE.videoPlay(secondChannel, 0, 0)
            }, {
                secondVideoInfo.value = it
            })
        }
    }

    fun secondVideoPause() {
        ipc({
            Ipc.INSTANCE.videoPause(secondChannel)
        }, {
            // STOP is set only after the pause call succeeds.
            secondState.value = VideoState.STOP
        })
    }

    override fun playSecond() {
        super.playSecond()

        // Launched in viewModelScope, so the play request ends if the view model is cleared.
        viewModelScope.launch {
            secondVideoPlay()
        }
    }


    fun showVideoType(
        videoTypes: List<VideoConfig>,
        fm: FragmentManager,
        block: (Int) -> Unit
    ){
        // Without control permission no dialog is shown and block is never called.
        if (controlPermission().not())return
        val videoConfigDialog = VideoConfigDialog(videoTypes)
        videoConfigDialog.setL { configId ->
            block(configId)
        }
        videoConfigDialog.show(fm, "VideoConfigDialog")
    }


    fun convertJson(extJSON: String?): ExtJson? {
        // Gson returns null for null input.
        return gson.fromJson(extJSON, ExtJson::class.java)
    }

    override fun isPlayBack() = false
}
