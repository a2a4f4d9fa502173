package com.xc.august.smart.mvvm.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.needClose
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class IPCViewModel : MiddleViewModel() {
    var did: String? = null
    private var device: DeviceAdvinfo? = null
    private var config: ModeConfig? = null
    var talk: VideoTalk? = null
    val isTalking: Boolean
        get() = talk?.isRecording == true

    fun resetNeedPause(){
        if("IPAV" == ModeConfigUtil.getClassCode(device)){
            val conf = config?.mconf?.get(0)?.conf
            // Cleared only for IPAV devices whose first mode config needs closing and when did is
            // set.
            if (needClose(conf) && did!=null){
                needPause = false
            }
        }
    }

    /**
     * Stays true unless resetNeedPause clears it.
     */
    private var needPause = true

    //夜视设置
    private val nightModelItems: List<VideoConfig>
    fun showNightModel(fm: FragmentManager) {
        val videoConfigDialog = VideoConfigDialog(nightModelItems)
        videoConfigDialog.setL {
            setNightModel(it)
        }
        videoConfigDialog.show(fm, "VideoConfigDialog")
    }

    private fun setNightModel(state: Int) = ipcUI({ Ipc.INSTANCE.ircutSet(state) }, {})


    fun ircutGet(block: () -> Unit) {
        ipc({ Ipc.INSTANCE.ircutGet() }) { v ->
            nightModelItems.forEach {
                // Only items whose code equals the returned value end up checked; all others are
                // cleared.
                it.checked = it.code == v
            }
            // Runs after the checked flags are set, so the caller sees the updated list.
            block()
        }
    }

    //白光灯
    fun whiteLight() {
        ipcUI({
            val baseCmdExec = BaseCmdExec(201, longArrayOf(0, 0, 0), null, null)
            val opid = did ?: ""
            // ctm is in seconds since the epoch; a null did sends an empty opid.
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            Ipc.INSTANCE.execIOTCMD(s)
        }, {})
    }

    //人体灵否分析
    fun personChange() {
        ipcUI({
            val person = moreState.value.person
            // Sends the opposite of the current flag: person true sends 0, false sends 1.
            val v = if (person) 0L else 1L
            val baseCmdExec = BaseCmdExec(553, longArrayOf(v), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            val result = Ipc.INSTANCE.execIOTCMD(s)
            gson.fromJson(result, ExecIot::class.java)
        }) {
            // The local flag flips only in the result block, not before the command is sent.
            moreState.update { c -> c.copy(person = !c.person) }
        }
    }

    //数字变焦
    fun zoomChange() {
        ipcUI({
            val zoom = moreState.value.zoom
            // The first element stays 0; the zoom flag goes in the second, sending the opposite of
            // the current state.
            val baseCmdExec = BaseCmdExec(3113, longArrayOf(0, if (zoom) 0L else 1L), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)
            val result = Ipc.INSTANCE.execIOTCMD(s)
            gson.fromJson(result, ExecIot::class.java)
        }) {
            moreState.update { c -> c.copy(zoom = !c.zoom) }
        }
    }

    //灵球配置
    fun lanBallConfig() {
        ipc({
            val pspList = Ipc.INSTANCE.pspList(0)
            // def becomes true if any preset is marked default; a null or empty list leaves it
            // false.
            var def = false
            val psps = pspList.psps
            val nullable = psps != null
            if (nullable) {
                if (psps.isNotEmpty()) {
                    for (p in psps) {
                        if (p.is_def) {
                            def = true
                        }
                    }
                }
            }

            val baseCmdExec = BaseCmdExec(554, longArrayOf(0), null, null)
            val opid = did ?: ""
            val ppiotCmdExec = PpiotCmdExec(
                0,
                opid = opid,
                did = "",
                cmds = arrayOf(baseCmdExec),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot = ExecIot(ppiotCmdExec)
            val s = gson.toJson(execIot)

            val result = Ipc.INSTANCE.execIOTCMD(s)
            val bodyOut = gson.fromJson(result, ExecIot::class.java)
            // Only the first returned command is read; a missing pint counts as off.
            val ball = if ((bodyOut.iot_cmds.cmds[0].pint?.get(0) ?: 0L) == 1L) true else false

            val baseCmdExec3 = BaseCmdExec(23113, longArrayOf(0), null, null)
            val ppiotCmdExec3 = PpiotCmdExec(
                0,
                opid = did ?: "",
                did = "",
                cmds = arrayOf(baseCmdExec3),
                timeout = 0,
                ctm = System.currentTimeMillis() / 1000,
                need_cache = true
            )
            val execIot3 = ExecIot(ppiotCmdExec3)
            val s3 = gson.toJson(execIot3)
            val result3 = Ipc.INSTANCE.execIOTCMD(s3)
            val bodyOut3 = gson.fromJson(result3, ExecIot::class.java)
            // Zoom is read from the second element of the reply, the same slot zoomChange writes;
            // a missing pint counts as off.
            val zoom = if ((bodyOut3.iot_cmds.cmds[0].pint?.get(1) ?: 0L) == 1L) true else false
            Triple(def, ball, zoom)
        }) {
            // copy() receives the Triple positionally, so def, ball and zoom fill MoreState's
            // first three constructor parameters; their order must match it.
            moreState.update { c -> c.copy(it.first, it.second, it.third) }
        }
    }



    open fun autoReconnect() {
        // Debug mode turns automatic reconnection off.
        if (UserCache.INSTANCE.debugMode) return
        viewModelScope.launch {
            success.value = VideoState.Reconnect
            // Reconnect state is shown for 5 seconds before reconnecting.
            delay(5000)
            sdkConnect()
        }
    }

    //更多功能
    val moreState = MutableStateFlow(MoreState())

}
