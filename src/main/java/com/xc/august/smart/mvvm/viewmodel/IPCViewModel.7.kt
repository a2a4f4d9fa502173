package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.util.HistoryType
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.PlaybackActivity
import com.xc.august.smart.mvvm.activity.SDMessage2Activity
import com.xc.august.smart.mvvm.activity.SDMessageActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.BleWriteState
import com.xc.august.smart.utils.ErrorCode
import gift.GiftList.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

open class IPCViewModel : MiddleViewModel() {

    var did: String? = null
    var config: ModeConfig? = null

    fun toSd() {
        // When recordMode is 0, the history is queried to choose the screen. Any other mode goes
        // straight to playback.
        grpc(block = {
            if (recordMode == 0) {
                val req = XCHistoryDayListReq(
                    0, 0, 1, 15, 1, 0L,
                    intArrayOf(HistoryType.e_history_record_all.type),
                    1
                )
                val resp = Ipc.INSTANCE.historyDayList(req)
                // A null or zero total means there are no recordings, so SDMessageActivity opens.
                // Any positive total opens SDMessage2Activity.
                if (resp.total == null || resp.total == 0)
                    Intent(mApplication, SDMessageActivity::class.java) else Intent(mApplication, SDMessage2Activity::class.java)
            } else {
                Intent(mApplication, PlaybackActivity::class.java)
            }
        }, success = {
            it.putExtra("did", did)
            if (this@IPCViewModel.config?.mconf?.get(0)?.conf?.spec == 7) it.putExtra("channel", 1)
            mJump.value = it
        })
    }

    fun feed(number: Int) {
        grpc(
            block = {
                RpcManager.getInstance().petfFeed(
                    UserCache.INSTANCE.accessToken, did, "", true,
                    number,
                    feedListener(this, number, mApplication)
                )
            },
            success = {
                showToast(mApplication, string(mApplication, R.string.successed))
            },
        )
    }

    fun unlockGetDoor(a: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = RpcManager.getInstance().unlockGet(
                    UserCache.INSTANCE.accessToken,
                    unlockGetListener(this, this@IPCViewModel, a, mApplication)
                )
                // The activity a is handed to unlockGetResult on the main thread.
                withContext(Dispatchers.Main){
                    unlockGetResult(resp, this@IPCViewModel, a)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // postValue is used because this catch runs on the IO dispatcher.
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    // 开启指纹后，判断当前是 ble 还是 wifi，ble 则通过蓝牙写入开门，wifi 则发送普通开门
    fun biometricOpenDoor() {
        if (isBle()) {
            // An empty string is written when no Wi-Fi config exists for did. The write is bounded
            // by an 8000 ms timeout.
            ipcUI(
                block = {
                    var wifi = IpcConfigHelper.INSTANCE.getWifiConfV2(did ?: "")?.first ?: ""
                    withTimeout(8000L) { writeWifi(wifi) }
                },
                success = {
                    it ?: kotlin.run {
                        // A null write result falls back to the ordinary open-door request.
                        openDoor()
                        return@ipcUI
                    }
                    when (it) {
                        BleWriteState.Fail, BleWriteState.DisConnect -> {
                            // A failed or dropped BLE write restarts the whole sequence, which
                            // reads the Wi-Fi config again and writes it again.
                            biometricOpenDoor()
                        }
                        is BleWriteState.Success -> {
                            val pint = it.cmd.pint
                            // Fewer than four bytes means there is no result byte at index 3, so
                            // this is treated as a failed open.
                            if (pint == null || pint.size < 4) {
                                openFail()
                                return@ipcUI
                            }
                            // pint[3] holds the result: 100 reports success, 101 reports failure
                            // with the error code read from pint[4]. Any other value shows
                            // nothing.
                            when (pint[3].toInt()) {
                                // If there is no current activity, a toast is shown instead of the
                                // dialog.
                                100 -> AppManager.getCurAppCompatActivity()?.run {
                                    showTipDialog(string(mApplication, R.string.open_door_success))
                                } ?: showToast(mApplication, string(mApplication, R.string.open_door_success))

                                101 -> openFail(ErrorCode.getMsgStrByErrorCode(pint[4].toInt(), mApplication))
                            }
                        }
                        else -> {}
                    }
                },
                complete = { openDoor() }
            )

        } else openDoor()
    }

    fun queryGift() {
        ipc(
            block = {
                val device =
                    Device.newBuilder().setDid(did)
                        .setSdid("").build()
                RpcManager.getInstance().giftList(
                    UserCache.INSTANCE.accessToken, mutableListOf(device), queryGiftListener(this, mApplication)
                )
            },
            success = {
                if (it.giftsList.isNotEmpty()) {
                    // Only the first gift and its first description are read.
                    val info = it.giftsList[0]
                    if (info.giftdescsList.isNotEmpty()) {
                        val gifts = info.giftdescsList[0]
                        // If surplusNum is zero or less, or the description list is empty, gift
                        // keeps its previous value.
                        if (gifts.surplusNum > 0) {
                            // 处于服务活动期内
                            if (gifts.isSale == 2) {
                                // 处于购买服务活动期内
                                gift.value = ServiceState.Sales(gifts.description, gifts.name, gifts.skuCode)
                            } else {
                                // 处于赠送服务期内
                                gift.value = ServiceState.Gift(gifts.name)
                            }
                            Log.e("msg", "description ${gifts.description}")
                            Log.e("msg", "giftName ${gifts.name}")
                        }
                    }
                } else
                // 购买服务无赠送
                    gift.value = ServiceState.Buy
            },
            error = {}
        )
    }
}
