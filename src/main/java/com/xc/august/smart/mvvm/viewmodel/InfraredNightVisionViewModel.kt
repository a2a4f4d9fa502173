/*
 * Tracks which night-vision option is selected for a device and reads or writes that setting
 * through Ipc. Each method hands a device call to ipcUI, and the second block uses that call's
 * result to update selectedOptionId; the two setters also post mFinish. The ircut methods call Ipc
 * directly. The light-model methods send a Gson-encoded ExecIot command through execIOTCMD.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import common.device.DeviceAdvinfo

class InfraredNightVisionViewModel(application: Application) : MiddleViewModel(application){
    /**
     * Holds a view id. The getters map device codes onto it, and the setters store the viewId
     * their caller passes in.
     */
    val selectedOptionId = MutableLiveData<Int>()

    val gson = Gson()

    var device: DeviceAdvinfo? = null

    fun ircutSet(state: Int, viewId: Int) {
        ipcUI({ Ipc.INSTANCE.irCutSet(0, state) }, {
            selectedOptionId.value = viewId
            mFinish.value = Unit
        })
    }


    fun ircutGet() {
        ipcUI({ Ipc.INSTANCE.ircutGet(0) }, {
            // Codes other than 1, 2 or 3 leave selectedOptionId unchanged.
            when (it) {
                1 -> selectedOptionId.value = R.id.always_have_night_vision_on
                2 -> selectedOptionId.value = R.id.close_the_night_vision
                3 -> selectedOptionId.value = R.id.automatic_night_vision_switch
            }
        })
    }

    /**
     * Sends command 589 with no values and reads the first long of the first returned command. A
     * missing value becomes 0L, which selects close. The mapping differs from ircutGet: code 1
     * selects automatic here, not always-on.
     */
    fun lightModelGet() {
        ipcUI({
            gson.toJson(
                ExecIot(
                    PpiotCmdExec(
                        0, "", "", arrayOf(
                            BaseCmdExec(589, null, null, null)
                        ), 0, System.currentTimeMillis() / 1000, true
                    )
                )
            ).let { Ipc.INSTANCE.execIOTCMD(it) }
        }, {
            (gson.fromJson(it, ExecIot::class.java).iot_cmds.cmds[0].pint?.get(0) ?: 0L).let {
                when (it) {
                    1L -> selectedOptionId.value = R.id.automatic_night_vision_switch
                    2L -> selectedOptionId.value = R.id.always_have_night_vision_on
                    0L -> selectedOptionId.value = R.id.close_the_night_vision
                }
            }
        })
    }

    fun lightModelSet(state: Int, viewId: Int) {
        ipcUI({
            gson.toJson(
                ExecIot(
                    PpiotCmdExec(
                        0, "", "", arrayOf(
                            BaseCmdExec(588, longArrayOf(state.toLong()), null, null)
                        ), 0, System.currentTimeMillis() / 1000, true
                    )
                )
            ).let { Ipc.INSTANCE.execIOTCMD(it) }
        }, {
            selectedOptionId.value = viewId
            mFinish.value = Unit
        })
    }
}
