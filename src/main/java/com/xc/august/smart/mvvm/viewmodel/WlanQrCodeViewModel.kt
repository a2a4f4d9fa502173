/*
 * Adds a device to the current account by way of a security code. getSecCode stores a fetched code
 * in `code`, and startTimer begins a 30-second countdown; when it ends, autoAdd runs if a code is
 * present. autoAdd looks up the device id for the code and queries the device's status. It then
 * either adds an unowned device and signals deviceAddSuccess, or posts the owner's account to
 * deviceAdded and sends the phone's time zone to the device. After three failed lookups it opens
 * the connection-failure screen, and onDestroy cancels the timer.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.mvvm.activity.DeviceConnFailActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WlanQrCodeViewModel(application: Application) : MiddleViewModel(application) {
    val code = MutableLiveData<String>()
    val deviceAdded = MutableLiveData<String>()
    val deviceAddSuccess = MutableLiveData<Unit>()
    var qrcode: WlanQrCode? = null
    var device: DeviceType? = null
    /**
     * Counts down 30 seconds with ticks every 10 seconds, but onTick is empty, so only onFinish
     * has any effect.
     */
    val timer = object : CountDownTimer(30000, 10000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Elvis binds tighter than ==, so this is just `code.value == null`: with no code
            // fetched yet, no lookup is made.
            if (code.value?:null == null) return
            autoAdd()
        }

    }

    /**
     * Holds the running attempt loop so a new autoAdd call can cancel it before starting another.
     */
    private var addJob: Job? = null

    private fun autoAdd() {
        // A token refresh calls loadAgain, which re-enters here, cancels the current loop and
        // restarts it from attempt zero.
        addJob?.cancel()
        addJob = viewModelScope.launch {
            // Up to three failed attempts; an offline device is queried again without using up an attempt
            var i = 0
            while (i < 3) {
                try {
                    val querySecCode = withContext(Dispatchers.IO) {
                        RpcManager.getInstance().querySecCode(
                            UserCache.INSTANCE.accessToken, code.value,
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    autoAdd()
                                }
                            })

                    }
                    // Codes 0 and 901 both count as a found code; any other code counts as a
                    // failed attempt.
                    if (querySecCode.code==0||querySecCode.code==901){
                        val did = querySecCode.did
                        val t = withContext(Dispatchers.IO) {
                            RpcManager.getInstance().deviceAddQuery(
                                UserCache.INSTANCE.accessToken,
                                mutableListOf(did),
                                object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        autoAdd()
                                    }
                                }
                            )
                        }

                        // Only one id was sent, so only the first entry of the result is read.
                        val advinfo = t.getDidsList().get(0)
                        // Only a status of 2 leads on to adding or to the owner check.
                        if (advinfo.onoffLine==2){
                            val ownerUid = advinfo.ownerUid
                            // No owner means the device is added to this account; otherwise the
                            // branch below reports the owner's account instead.
                            if (ownerUid.isNullOrEmpty()){
                                // The last six characters of the device id serve as its name
                                val name = did!!.substring(did.length-6)
                                withContext(Dispatchers.IO) {
                                    RpcManager.getInstance().addDevice(
                                        UserCache.INSTANCE.accessToken,
                                        did,
                                        name,"","",
                                        object : TokenRefreshListener(mApplication) {
                                            override fun loadAgain() {
                                                autoAdd()
                                            }
                                        }
                                    )
                                }
                                deviceAddSuccess.value = Unit
                                return@launch
                            }
                            deviceAdded.value = advinfo.ownerAccount
                            // The time zone is sent only in the already-owned case, not after a
                            // fresh add.
                            checkTime(did!!)
                            return@launch

                        }
                    }else{
                        // Trace: attempts at i = 0 and 1 fail, wait 5 s and retry; at i = 2 the
                        // failure screen opens, then i becomes 3 and the loop ends.
                        if (i== 2) openConnFail()
                        delay(5000)
                        i++
                    }

                } catch (e:Exception){
                    // Rethrown so that a cancellation from a restart or a cleared scope is not
                    // counted as a failed attempt.
                    if (e is CancellationException) throw e
                    if (i== 2) openConnFail()
                    delay(5000)
                    i++
                }
            }
        }
    }

    // Opens the failure screen with the Wi-Fi credentials and closes this one.
    private fun openConnFail() {
        val intent = Intent(mApplication, DeviceConnFailActivity::class.java)
        intent.putExtra("ssid",qrcode?.ssid)
        intent.putExtra("ssidPwd",qrcode?.pass)
        mJump.postValue(intent)
        mFinish.postValue(Unit)
    }

    /**
     * Sends the zone name, a DST flag and the standard offset in minutes, e.g. ZONE_OFFSET
     * 19800000 ms gives 19800000 / 1000 / 60 = 330. The error handler passed to ipc is empty.
     */
    private fun checkTime(
        did: String
    ) {
        Log.e("timeZone","checkTime $did")
        ipc(
            {
                val zone = TimeZone.getDefault().getID()
                val timezone = zone.split("/")

                val instance = Calendar.getInstance()
                val dstOffset = instance[Calendar.DST_OFFSET]
                val offset = instance[Calendar.ZONE_OFFSET]
                // An id without "/" is sent whole. Only the first two segments
                // are kept, e.g. "America/Argentina/Buenos_Aires" becomes "America/Argentina".
                val timeZone = timezone.take(2).joinToString("/")
                // Any non-zero DST offset, such as 3600000 during summer time, is sent as 1.
                val daylight = if (dstOffset == 0) 0 else 1
                val timeOffset = offset / 1000 / 60
                RpcManager.getInstance().iotTZSet(
                    UserCache.INSTANCE.accessToken,did,"",
                    timeZone,daylight,timeOffset,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            checkTime(did)
                        }
                    }
                )
            },
            {}
        )
    }

    /**
     * On success the code is put into `code`; a token refresh repeats the whole request.
     */
    fun getSecCode() {
        RpcManager.getInstance().getAddSecCode(UserCache.INSTANCE.accessToken, object :TokenRefreshListener(mApplication){
            override fun loadAgain() {
                getSecCode()
            }

        },object :BaseSubscribe<userdevice.GetAddSeccode.Resp>(mLoad, showError = true){
            override fun onNext(t: userdevice.GetAddSeccode.Resp) {
                super.onNext(t)
                code.value = t.secCode
            }

        })
    }

    /**
     * Cancelled first so that onFinish cannot start autoAdd after teardown.
     */
    override fun onDestroy() {
        closeTimer()
        super.onDestroy()
    }

    fun startTimer(){
        // start on a CountDownTimer that is already running restarts it from 30 seconds.
        timer.start()
    }

    fun closeTimer(){
        timer.cancel()
    }

}
