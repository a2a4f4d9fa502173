/*
 * Drives a LAN ball-camera screen on top of the shared IPC view model. It passes the stream's fps
 * into two MP4 recorders and auto-hides the full-screen controls after two seconds. It also
 * toggles picture-in-picture and psp, and reads or sends a 3D point through command 23114. The
 * linkage dialog sends a calibration ptz command, then launches linkageJob to wait on
 * linkageMutable. postCmd feeds that flow from command 217 reports, and navigation goes out as
 * intents through mJump.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.dialog.LinkageDialog
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.LanBallHistoryActivity
import com.xc.august.smart.mvvm.activity.LanBallLinkageActivity
import com.xc.august.smart.utils.Mp4Record
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanBallIpcViewModel(application: Application) : IPCViewModel(application) {

    var job: Job? = null
    var linkageJob: Job? = null
    /**
     * Second recorder; initVideoFormat gives it the same fps as mp4Record.
     */
    val mp4Record2 = Mp4Record(mApplication)
    var time by mutableStateOf(application.string(R.string.record_mp4_preparation))
    var fullFuncShow by mutableStateOf(false)
    val picInPic: MutableStateFlow<Boolean> = MutableStateFlow(true)


    /**
     * Has no replay, so a signal reaches only a collector already running when emit is called;
     * with no linkage job waiting, the signal is lost.
     */
    val linkageMutable = MutableSharedFlow<Unit>()
    /**
     * Last point read by point3d(); it stays null until the first reply, and otherConfig uses that
     * null to decide whether to fetch.
     */
    val lastPoint3d = MutableStateFlow<Pair<Int, Int>?>(null)

    override fun initVideoFormat(t: XCVideoInfo) {
        super.initVideoFormat(t)
        t.apply {
            mp4Record.initFps(fps)
            mp4Record2.initFps(fps)
        }
    }


    /**
     * Does not reconnect; it only marks the video state FAIL.
     */
    override fun autoReconnect() {
        viewModelScope.launch {
            success.value = VideoState.FAIL
        }
    }

    /**
     * Cancelling the previous job first means each call restarts the 2000 ms countdown instead of
     * stacking hides.
     */
    fun startFullDis() {
        job?.cancel()
        job = null
        job = viewModelScope.launch {
            delay(2000)
            fullFuncShow = false
        }
    }

    fun closeFullDis() {
        job?.cancel()
        job = null
    }

    /**
     * Sends the negation of the current psp flag; the second block flips the local flag to match.
     */
    fun pspChange() {
        ipcUI({

            val psp = moreState.value.psp
            Ipc.INSTANCE.pspAdd(0, "", !psp, 0)
        }, {
            moreState.update {
                it.copy(psp = !it.psp)
            }
        })
    }

    override fun toSd() {
        val intent = Intent(mApplication, LanBallHistoryActivity::class.java)
        intent.putExtra("did", did)
        // The channel extra is added only when the first mconf entry's spec equals 7.
        val b = config?.mconf?.get(0)?.conf?.spec == 7
        if (b) {
            intent.putExtra("channel", 1)
        }
        mJump.value=intent
    }

    /**
     * Showing the controls starts the auto-hide timer, and hiding them cancels it.
     */
    fun checkFullDis() {
        if (fullFuncShow) {
            fullFuncShow = false;
            closeFullDis()
        } else {
            fullFuncShow = true
            startFullDis()
        }
    }

    fun point3d(pair: Pair<Int, Int>) {
        // Nothing is sent unless customVis(true, 23114) is true.
        when (customVis(true, 23114)) {
            true -> {
                val info = XCPtzInfo(103, pair.first, pair.second)
                ipc({
                    Ipc.INSTANCE.ptzCtrl(0, info)
                }, {}, {})
            }
            else -> {

            }
        }

    }
    fun point3d() {


        // Builds command 23114 with pint [0], wraps it with did (or "" when null) and the current
        // time in seconds, then sends it as JSON and parses the reply. It returns the first
        // command's pint, or [0,0,0] when that is null.
        ipc({
            val cmdExec = BaseCmdExec(23114, longArrayOf(0), null, null)
            val ex = PpiotCmdExec(
                0,
                did ?: "",
                "",
                arrayOf(cmdExec),
                0,
                System.currentTimeMillis() / 1000,
                true
            )

            val json = gson.toJson(ExecIot(ex))
            val execIOTCMD = Ipc.INSTANCE.execIOTCMD(json)
            val fromJson = gson.fromJson(execIOTCMD, ExecIot::class.java)
            fromJson.iot_cmds.cmds[0].pint ?: longArrayOf(0,0,0)
        }, {
            // Elements 1 and 2 become the point; for example [0,120,45] gives (120,45), and the
            // fallback gives (0,0).
            val bean = Pair(it[1].toInt(), it[2].toInt())
            lastPoint3d.value=bean
        })

    }

    override fun otherConfig() {
        super.otherConfig()
        // Fetches only once, while no point is cached.
        if (lastPoint3d.value == null && customVis(true, 23114)) {
            point3d()
        }
    }


    /**
     * A reconnect event from playback sets the state to STOP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun reConn(bus: PlaybackViewModel.ReConnBus) {
        success.value = VideoState.STOP
    }

    fun changePicInPic() {
        picInPic.update { !it }
    }

    fun showLinkageDialog(fm: FragmentManager,screenshot:()->Unit) {
        val dialog = LinkageDialog { which ->
            when (which) {
                1 -> {
                    ptz(PtzCtrlType.LINKLEMO_PTZ_AUTOCAL.type)
                    // The collector waits for the next linkage signal; cancel() then ends the
                    // launched coroutine, so it reacts only once.
                    linkageJob = viewModelScope.launch {
                        linkageMutable.collectLatest {
                            dismiss()
                            cancel()
                        }
                    }
                }
                2 -> {
                    ptz(PtzCtrlType.LINKLEMO_PTZ_MANUALCAL.type, -1, -1)
                    // On the signal, it takes a screenshot through the callback, dismisses, opens
                    // the linkage activity for this did, and stops collecting.
                    linkageJob = viewModelScope.launch {
                        linkageMutable.collectLatest {
                            screenshot()
                            dismiss()
                            val intent = Intent(
                                mApplication,
                                LanBallLinkageActivity::class.java
                            )
                            intent.putExtra("did", did)
                            mJump.value=intent
                            cancel()
                        }
                    }
                }
                3 -> {

                    // Drops any pending wait, so a later signal triggers nothing.
                    linkageJob?.cancel()
                    linkageJob = null
                }
            }
        }
        dialog.show(fm, "LinkageDialog")

    }

    override fun postCmd(cmdExec: BaseCmdExec) {
        super.postCmd(cmdExec)

        // Runs after base handling. For cid 217, a fourth pint of 100 emits the linkage signal,
        // 101 cancels the waiting job, and any other value is ignored.
        when (cmdExec.cid) {
            217 -> {
                Log.e("msg", cmdExec.toString())
                when (cmdExec.pint?.getOrNull(3)) {
                    100L -> {
                        viewModelScope.launch {
                            linkageMutable.emit(Unit)
                        }
                    }
                    101L -> {

                        linkageJob?.cancel()
                        linkageJob=null
                    }
                }
            }
        }
    }

}
