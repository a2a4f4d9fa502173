package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.needClose
import com.xc.august.smart.extension.permission
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.BleEventChannel
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.CloudPlaybackActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.BleWriteState
import com.xc.august.smart.utils.ErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.Lazy

open class IPCViewModel : MiddleViewModel() {

    private var _cmds: List<Int>? = null

    private var config: ModeConfig? = null

    fun getRemoteAction() = config?.mconf?.get(0)?.conf?.remote_action ?: 0

    fun getRecordMode() = config?.mconf?.get(0)?.conf?.record_mode ?: 0

    fun isSdMsg(): Boolean {
        val sdcard = config?.mconf?.get(0)?.conf?.sdcard ?: 0
        return sdcard != 0;
    }

    fun getRefrigerationMode() = refrigerationModeDelegate.value

    /**
     * These must be assigned before the getters are used, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refrigerationModeDelegate: Lazy<List<VideoConfig>>
    fun getHeatingMode() = heatingModeDelegate.value

    private lateinit var heatingModeDelegate: Lazy<List<VideoConfig>>
    fun getSuctionMode() = suctionModeDelegate.value

    private lateinit var suctionModeDelegate: Lazy<List<VideoConfig>>

    fun setSBHIMode(mode: Int, level: Int) {
        ipc({
            setSBHIModeTask(mode, level)
        }, {
            setSBHIModeFailTask(mode, level)
        })
    }

    fun getSBHIMode(it: List<Int>) {
        ipc({
            val baseCmdExec =
                BaseCmdExec(1101, null, null, null)
            val ppiotCmdExec =
                PpiotCmdExec(0, did ?: "", "", arrayOf(baseCmdExec), 0, System.currentTimeMillis() / 1000, true)
            val req = gson.toJson(ppiotCmdExec)
            val execIotResp = ExecIot::class.java
            val getSCAHIMode = Ipc.INSTANCE.execIOTCMD(req)
            val response = gson.fromJson(getSCAHIMode, execIotResp)
            // Only the first returned command is read. pint[0] selects the list and pint[1] is the
            // mode code. A missing value gives 0, which matches no branch and leaves every list
            // unchanged.
            val type = response.iot_cmds.cmds[0].pint?.get(0)?.toInt() ?: 0
            val mode = response.iot_cmds.cmds[0].pint?.get(1)?.toInt() ?: 0
            when (type) {
                1 -> getRefrigerationMode().forEach {
                    it.isChecked = it.code == mode
                }
                2 -> getHeatingMode().forEach {
                    it.isChecked = it.code == mode
                }
                3 -> getSuctionMode().forEach {
                    it.isChecked = it.code == mode
                }
            }
        }, {
        })
    }


    fun forceIFrame() {
        ipc({
            Ipc.INSTANCE.forceIFrame()
        }, {
        })
    }

    /**
     * 启动门铃自动关闭计时器
     */
    internal fun startDoorbellTimer() {
        val closeTime = config?.mconf?.get(0)?.conf?.conn_deadline ?: 0
        val withOutDoor = config?.mconf?.get(0)?.conf.needClose()
        // The timer runs only when needClose holds and conn_deadline is positive. Any running job
        // is cancelled first, so a second call restarts the countdown rather than adding a second
        // one.
        if (withOutDoor && closeTime > 0) {
            stopDoorbellTimer()
            doorbellCloseJob = viewModelScope.launch(Dispatchers.IO) {
                doorbellCloseTimer(closeTime)
            }
        }
    }

    private var doorbellCloseJob: Job? = null

    /**
     * 不需要的时候清除定时器
     */
    fun stopDoorbellTimer() {
        doorbellCloseJob?.cancel()
        // Clearing the reference makes a later stop call a no-op.
        doorbellCloseJob = null
    }

    fun toMsg() {
        // Local mode blocks the message screen before any request or navigation.
        if (UserCache.INSTANCE.localMode) {
            mApplication.showToast(
                mApplication.string(R.string.car_dev_local_mode_limit)
            )
            return
        }
        // 该设备直接进入云回放
        if(did == "PPZ2060013D679AC83"){
            val intent = Intent(mApplication, CloudPlaybackActivity::class.java)
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
            return
        }
        ipcUI({
            RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did), OnHeaderRespListener {
                toMsgResp(it)
            })
        }, {
            // Only the first service decides the target. An empty list or a first serviceType
            // other than 200 opens the alert message screen.
            val intent = if (it.servicesList.isEmpty()) {
                Intent(mApplication, AlertMessageActivity::class.java)
            } else {
                if (it.servicesList[0].serviceType == 200) {
                    Intent(mApplication, CloudPlaybackActivity::class.java)
                } else {
                    Intent(mApplication, AlertMessageActivity::class.java)
                }
            }
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
        }, {
            // A failed lookup still navigates, to the alert message screen.
            val intent = Intent(mApplication, AlertMessageActivity::class.java)
            intent.putExtra("did", device?.bi?.did)
            intent.putExtra("name", device?.name)
            mJump.value = intent
        })
    }

    /**
     * An empty cmds list keeps the caller's visibility. Otherwise permission alone decides.
     */
    fun customVis(oriVis: Boolean, cmd: Int) =
        if (cmds.isNotEmpty()) permission(cmds, cmd) else oriVis

    fun initCmds(cmd: IntArray) {
        logE("initCmds and cmd size is ${cmd.size}")
        // This replaces any previous list with a fresh copy of the array.
        _cmds = ArrayList<Int>().apply { addAll(cmd.toMutableList()) }
    }

    fun isBle(): Boolean {
        val mConfigs: List<ModeConfig.MconfBean> =
            config?.mconf?.filter { it.class_code == "SMLK" } ?: arrayListOf()
        if (mConfigs.isNotEmpty() && mConfigs[0].conf?.device_ble == 1) {
            return true
        }
        return false
    }

    private fun disConnectBle() {
        BleEventChannel.INSTANCE.releaseBle()
    }

    internal fun openDoorBle(pwd: String) {
        ipcUI({
            openDoorBleTask(pwd)
        }, {
            // A null result, Fail or DisConnect falls back to openDoor with the same password, and
            // so does the error branch below, so the BLE path is tried first and never the only
            // path.
            if (it == null || it == BleWriteState.Fail || it == BleWriteState.DisConnect) openDoor(pwd)
            else if (it is BleWriteState.Success) {
                val pint = it.cmd.pint
                if (pint != null) {
                    if (pint.size >= 4) {
                        val state = pint[3].toInt()
                        // The state is read from pint[3]. 100 reports success, 101 maps the code
                        // in pint[4] to a message, and any other state shows nothing.
                        if (state == 100) {
                            val ins = AppManager.getCurAppCompatActivity()
                            if (ins != null) {
                                ins.showTipDialog(mApplication.string(R.string.open_door_success))
                            } else {
                                mApplication.showToast(mApplication.string(R.string.open_door_success))
                            }
                        } else if (state == 101) {
                            val errorCode = pint[4].toInt()
                            val msg = ErrorCode.getMsgStrByErrorCode(errorCode, mApplication)
                            openFail(msg)
                        }
                    } else {
                        openFail()
                    }
                } else {
                    openFail()
                }
            }
        }, {
            openDoor(pwd)
        })
    }

    private fun openFail(error: String = mApplication.string(R.string.open_door_fail)) {
        val curAppCompatActivity = AppManager.getCurAppCompatActivity()
        if (curAppCompatActivity != null) {
            curAppCompatActivity.showTipDialog(error)
        } else {
            mApplication.showToast(error)
        }
    }
}
