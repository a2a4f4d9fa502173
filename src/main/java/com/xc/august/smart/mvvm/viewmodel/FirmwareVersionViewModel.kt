/*
 * Drives a device firmware upgrade and decides whether it succeeded. firmwareUpdate sends the
 * upgrade notice and arms a one-minute timeout on mHandle. Each progress report from the rate
 * listener cancels that timeout and arms it again, so the upgrade fails if a minute passes with no
 * report. A rate of 100 ends the upgrade as a success and -1 ends it as a failure.
 * checkDeviceFirmwareStatus instead polls the server after the device reboots. uiState,
 * upgradeResult and mHandle are shared by all of these paths, and onDestroy detaches both
 * listeners.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.os.Handler
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCFirmwareRateInterface
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import device.FirmwareCheckByUser.FirmwareInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class FirmwareVersionViewModel(application: Application) :
    MiddleViewModel(application) {

    var channel = 0

    /**
     * Device id sent in every server query and compared with the id in connection callbacks.
     */
    var did: String? = null

    var upgradeResult: MutableLiveData<Boolean> =
        MutableLiveData()

    /**
     * Holds only the one-minute timeout runnables, so removeCallbacksAndMessages(null) cancels any
     * pending timeout.
     */
    val mHandle = Handler()
    /**
     * Set by firmwareInfo and sent in FirmwareBus on success, so firmwareInfo must finish first
     * for the event to carry the new version.
     */
    var updateVersion: String = ""
    var tipSuccess: MutableLiveData<Unit> =
        MutableLiveData()

    val uiState = MutableStateFlow(FirmwareUiState())

    init {

        // The listener is set on a shared helper and reports for any device, and rate is not
        // filtered by did here.
        IpcConfigHelper.INSTANCE.setFirmwareRateListener(object : XCFirmwareRateInterface {
            override fun rateCallback(did: String, channel: Int, rate: Int) {
                logE("firmwareRate $rate")
                if (rate == -1) {
                    mHandle.removeCallbacksAndMessages(null)
                    updateEnd()
                    upgradeResult.postValue(false)
                    return
                }
                // Every non-final report cancels the pending timeout before a new one is armed
                // below, so the minute restarts with each progress step.
                mHandle.removeCallbacksAndMessages(null)
                if (rate == 100) {
                    updateEnd()
                    mHandle.removeCallbacksAndMessages(null)
                    upgradeResult.postValue(true)
                    EventBus.getDefault().post(FirmwareBus(did, updateVersion))
                    // Posting null to a LiveData of Unit only notifies observers.
                    tipSuccess.postValue(null)
                    return
                }

                uiState.update { it.copy(progress = rate) }


                mHandle.postDelayed({
                    updateEnd()
                    upgradeResult.postValue(false)
                }, 60 * 1000)
            }
        })
        // Registered under this ViewModel as key; onDestroy unregisters with the same key.
        ConnectPool.INSTANCE.registerConn(this, object :
            XCConnectStateInterface {
            override fun connCallback(uid: String, d: String) {
                // Only events for this device reset the upgrade state, and no result is posted
                // here.
                if (d == did) {
                    Log.e("ipc", "start closeByDid   $did")
                    mHandle.removeCallbacksAndMessages(null)
                    updateEnd()
                }
            }
        })
    }


    fun initVer(ver: String) {

        uiState.update { it.copy(curVersion = ver) }
    }

    /**
     * Worked example: a reboot time of 50 s gives an interval of 50000 ms, so the code waits 25000
     * ms, then polls up to three times with 10000 ms between polls.
     */
    fun checkDeviceFirmwareStatus() {
        // Any exception thrown below, such as indexing an empty didsList, ends the upgrade as a
        // failure.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            Log.e("msg", "升级失败 $e")
            updateEnd()
            upgradeResult.postValue(false)
        }) {
            withContext(Dispatchers.IO) {

                val advinfo = RpcManager.getInstance().deviceAddQuery(
                    UserCache.INSTANCE.getAccessToken(),
                    mutableListOf(did), object : TokenRefreshListener() {
                        override fun loadAgain() {
                            // After a token refresh, the check restarts and the current IO block
                            // is cancelled.
                            checkDeviceFirmwareStatus()
                            this@withContext.cancel()
                        }
                    }


                ).didsList[0]
                var result: DeviceAdvinfo? = null
                val interval = ModeConfigUtil.getRebootTime(advinfo?.modelConfig) * 1000L
                // Give the device half its reboot time before polling its state
                delay(interval / 2)
                for (i in 0 until 3) {
                    result = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.getAccessToken(),
                        mutableListOf(did), object : TokenRefreshListener() {
                            override fun loadAgain() {

                            }
                        }


                    ).didsList[0]
                    // onoffLine == 2 is the state that stops polling early.
                    if (result!!.onoffLine == 2) {
                        break
                    } else {
                        delay(interval / 5)
                    }
                }

                // If three polls never see state 2, the upgrade counts as failed.
                if (result == null || result.onoffLine != 2) {
                    withContext(Dispatchers.Main) {
                        updateEnd()
                        upgradeResult.value =
                            false
                        Log.e("msg", "升级失败2")
                    }
                } else {
                    // Waits 3 s more before asking the server whether an update is still pending.
                    delay(3000)
                    val firmwareInfo: FirmwareInfo =
                        RpcManager.getInstance().firmwareCheckByUser(
                            UserCache.INSTANCE.getAccessToken(),
                            mutableListOf(did), object : TokenRefreshListener() {
                                override fun loadAgain() {
                                }
                            }
                        ).firmwareList[0]

                    // isUpdate == 1 means the server still offers an update, so the new firmware
                    // did not take.
                    if (firmwareInfo.isUpdate == 1) {
                        withContext(Dispatchers.Main) {
                            updateEnd()
                            upgradeResult.value =
                                false
                            Log.e("msg", "升级失败1")
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            updateEnd()
                            mHandle.removeCallbacksAndMessages(null)
                            upgradeResult.value =
                                true
                            EventBus.getDefault().post(FirmwareBus(did ?: "", updateVersion))
                            // Posting null to mFinish signals the owning screen to finish.
                            mFinish.value = null
                            Log.e("msg", "升级成功 " + result.bi.swVer)
                        }
                    }
                }
            }
        }


    }


    /**
     * After firmwareNotify(0) is issued, the state enters update mode and shows the Update dialog.
     * A first timeout is armed, and later rate callbacks replace it.
     */
    fun firmwareUpdate() {
        ipc({
            Ipc.INSTANCE.firmwareNotify(0)
        }, {
            uiState.update { it.copy(update = true, dialog = FirmwareDialog.Update) }

            mHandle.postDelayed({
                updateEnd()
                upgradeResult.postValue(false)
            }, 60 * 1000)
        })

    }

    /**
     * Resets only uiState and leaves mHandle alone, so callers that need the timeout gone clear it
     * themselves.
     */
    internal fun updateEnd() {
        uiState.update {
            it.copy(
                update = false,
                progress = 0,
                dialog = FirmwareDialog.None
            )
        }
    }

    /**
     * Fetches the firmware entry for did, then stores it in uiState and records the target
     * version. On a token refresh, the whole call runs again.
     */
    fun firmwareInfo() {
        ipcUI({
            RpcManager.getInstance().firmwareCheckByUser(
                UserCache.INSTANCE.getAccessToken(),
                mutableListOf(did), object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        firmwareInfo()

                    }
                }
            )
        }, {
            val first = it.firmwareList[0]

            updateVersion = first.firmwareVer.substringBeforeLast(".")

            uiState.update { state -> state.copy(info = first) }


        })
    }

    override fun onDestroy() {
        mHandle.removeCallbacksAndMessages(null)
        // The listener is replaced with a no-op, so callbacks that arrive after destruction no
        // longer touch this ViewModel.
        IpcConfigHelper.INSTANCE.setFirmwareRateListener(object : XCFirmwareRateInterface {
            override fun rateCallback(did: String, channel: Int, rate: Int) {
            }
        })

        ConnectPool.INSTANCE.unRegisterConn(this)
        super.onDestroy()
    }

    /**
     * Returns the device's reboot time in seconds. A zero value or any exception gives 15.
     */
    suspend fun rebootTime(): Int {
        return withContext(Dispatchers.IO) {

            return@withContext try {

                val deviceAdvinfo = RpcManager.getInstance().deviceAddQuery(
                    UserCache.INSTANCE.getAccessToken(),
                    mutableListOf(did), object : TokenRefreshListener() {
                        override fun loadAgain() {
                            this@withContext.cancel()
                        }
                    }
                )

                ModeConfigUtil.getRebootTime(deviceAdvinfo.didsList[0]?.modelConfig).let {
                    if (it == 0) 15 else it
                }
            } catch (e: Exception) {
                return@withContext 15
            }
        }

    }

    val isUpdate: Boolean get() = uiState.value.update

    /**
     * Choosing the Update dialog starts the upgrade instead of only showing it, and firmwareUpdate
     * sets the dialog itself. Any other dialog is simply stored in uiState.
     */
    fun handleAction(action: FirmwareAction) {
        when (action) {
            is FirmwareAction.DialogAction -> {
                if (action.dialog == FirmwareDialog.Update) {
                    firmwareUpdate()
                } else {
                    uiState.update {
                        it.copy(dialog = action.dialog)
                    }
                }

            }
        }
    }
}
