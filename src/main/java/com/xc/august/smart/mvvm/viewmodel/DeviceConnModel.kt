/*
 * Drives pairing of a new device once Wi-Fi credentials have been handed to it, then polls the
 * backend until the device reports in and routes the user to the next screen. Credentials reach
 * the device over Bluetooth (setBleWifi) or through the device's own access point (setWifi,
 * getDidByAp). Each of these paths sets type and ends in checkWifiSet. checkWifiSet picks a query
 * by type; while the device is not ready it schedules the Runnable r on mHandler every 3 seconds,
 * and r calls checkWifiSet again until count reaches 20, then opens an error page. Results leave
 * the model through mJump, mFinish and the LiveData fields.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcAp
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCDevice
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.linkelemo.BleHelper
import com.xc.august.smart.mvvm.activity.CarNetworkErrorActivity
import com.xc.august.smart.mvvm.activity.CoonDeviceWifiActivity
import com.xc.august.smart.mvvm.activity.DeviceAddNextActivity
import com.xc.august.smart.mvvm.activity.DeviceAddNextChooseActivity
import com.xc.august.smart.mvvm.activity.DeviceAddTypeActivity
import com.xc.august.smart.mvvm.activity.DeviceConnActivity
import com.xc.august.smart.mvvm.activity.DeviceConnFailActivity
import com.xc.august.smart.mvvm.activity.DeviceSettingActivity
import com.xc.august.smart.mvvm.activity.DeviceSystemSettingActivity
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.MapleDeviceConnActivity
import com.xc.august.smart.mvvm.activity.PlaceAddDeviceActivity
import com.xc.august.smart.mvvm.activity.RJ45NetworkErrorActivity
import com.xc.august.smart.mvvm.activity.ScanCodeActivity
import com.xc.august.smart.mvvm.activity.SetDeviceWifiActivity
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import com.xc.august.smart.mvvm.activity.WlanActivity
import com.xc.august.smart.mvvm.activity.WlanGetActivity
import com.xc.august.smart.mvvm.activity.WlanQrCodeActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import userdevice.QueryAddSeccode.Resp

/**
 * Holds the state of one pairing attempt. mHandler is built with the no-argument Handler
 * constructor, so r runs on the Looper of the thread that creates this model.
 */
class DeviceConnModel(application: Application) : MiddleViewModel(application) {
    /**
     * A new helper is created on each setBleWifi call; onDestroy releases it.
     */
    var bleHelper: BleHelper? = null
    var ssid = ""
    var ssidPwd = ""

    var deviceType: DeviceType? = null
    /**
     * Device id. It stays empty until the BLE callback, a QR query answer, discovery in setWifi or
     * getDidByAp, or modelConfigGet fills it. The query branches send it as it is.
     */
    var did = ""
    /**
     * Sent to querySecCode in the QRCODE branch of checkWifiSet.
     */
    var qrcode_code = ""
    var bleName = ""
    /**
     * When true, QR answer 901 goes straight to checkTime without comparing the bound uid with the
     * current user.
     */
    var add = false
    /**
     * Selects the branch of checkWifiSet. It becomes QUERY after credentials are sent, SETWIFI
     * after QR answer 0, and CHECKCODE when a security code is needed.
     */
    var type = DeviceConnActivity.LinkType.SETWIFI
    var device = MutableLiveData<DeviceAdvinfo>()
    var load = MutableLiveData<Boolean>()
    /**
     * Receives the owner's account, or an empty string, when the device is already bound to
     * another user.
     */
    var deviceAdd = MutableLiveData<String>()
    /**
     * Set with the device info when a device whose pairCodeList is exactly [13] was last online
     * more than 160 s ago.
     */
    val connTimeout = MutableLiveData<DeviceAdvinfo>()
    /**
     * Seconds left, counted from 59 down to 0 by the init coroutine.
     */
    var countdown = MutableLiveData<Int>()

    /**
     * Number of poll answers, successes and errors alike. r stops polling once it reaches 20, and
     * the init countdown forces it to 20 when it ends.
     */
    private var count = 0

    /**
     * Nullable so onDestroy can drop it. Every use goes through ?., so posts after onDestroy do
     * nothing.
     */
    private var mHandler: Handler? = Handler()

    // Polls the connection state; after 20 attempts jumps to the matching error page
    val r = Runnable {
        // With polls 3 s apart, 20 answers take about 60 s plus request time before this branch
        // opens an error page.
        if (count >= 20) {
            // Without a deviceType the generic failure page is used, and the entered ssid and
            // password go along as extras.
            val intent = if (deviceType == null) {
                Intent(mApplication, DeviceConnFailActivity::class.java).apply {
                    putExtra("ssid", ssid)
                    putExtra("ssidPwd", ssidPwd)
                }
            } else {
                // The 13 check comes first, so a types list that holds both 13 and 11 opens
                // CarNetworkErrorActivity.
                if (deviceType!!.types.contains(13)) {
                    Intent(mApplication, CarNetworkErrorActivity::class.java)
                } else if (deviceType!!.types.contains(11)) {
                    Intent(mApplication, RJ45NetworkErrorActivity::class.java)
                } else {
                    Intent(mApplication, DeviceConnFailActivity::class.java).apply {
                        putExtra("ssid", ssid)
                        putExtra("ssidPwd", ssidPwd)
                    }
                }
            }
            // postValue works from any thread. Removing all callbacks drops any poll that is
            // already scheduled, so r does not fire again.
            mJump.postValue(intent)
            mFinish.postValue(null)
            mHandler?.removeCallbacksAndMessages(null)
        } else {
            // Under 20 answers, run the next query. Its answer either reschedules r or ends the
            // flow.
            checkWifiSet()
        }
    }

    /**
     * Sends the credentials to the device over Bluetooth. On success the BLE callback records the
     * device and starts QUERY polling.
     */
    fun setBleWifi(ssid: String, pwd: String) {
        logE("setBleWifi")
        bleHelper = BleHelper()
        bleHelper?.init(mApplication, 60)
        // Codes 901 and 902 only show a toast, and 903 opens the failure page. After any code,
        // listed or not, mFinish is posted, so 903 posts it twice.
        bleHelper?.setError { code ->
            when (code) {
                901 -> {
                    showToast(mApplication, mApplication.string(R.string.scan_no_device))
                }
                902 -> {
                    showToast(mApplication, mApplication.string(R.string.add_device_failed_1))
                }
                903 -> {
                    mJump.postValue(Intent(mApplication, DeviceConnFailActivity::class.java).apply {
                        putExtra("ssid", ssid)
                        putExtra("ssidPwd", ssidPwd)
                    })
                    mFinish.postValue(null)
                    mHandler?.removeCallbacksAndMessages(null)
                }
            }
            mFinish.postValue(null)

        }
        bleHelper?.setCallback { did, slat, bleName ->
            if (did.isEmpty()) {
                logE("did.isEmpty")
            } else {
                // Replaces any earlier iot_device with a device whose only set values are did and
                // slat; the other constructor arguments are empty or zero.
                deviceType?.iot_device =
                    XCDevice(did, "", "", 0, "", 0, false, slat, "", arrayListOf(), 0L)
                this.did = did
                this.bleName = bleName
                // QUERY sends the next checkWifiSet to deviceAddQuery. The first poll runs 3 s
                // after the device answers.
                type = DeviceConnActivity.LinkType.QUERY
                mHandler?.postDelayed(r, 3000)
            }
        }
        // With Bluetooth off, nothing is sent and this method shows no message.
        if (bleHelper?.isBlueEnable() == true) {
            try {
                logE("getWifiConfV2 invoke")
                // The lookup uses deviceType's did, or an empty string when deviceType is null,
                // not this.did. A null result only shows a toast, and nothing is sent.
                IpcConfigHelper.INSTANCE.getWifiConfV2(deviceType?.did ?: "")?.let {
                    logE("getWifiConfV2 bleName = ${it.first}")
                    bleHelper?.setWifi(
                        ssid, pwd, it.first,
                        deviceType?.types ?: arrayListOf(), UserCache.INSTANCE.countryCode ?: ""
                    )
                } ?: showToast(mApplication, "getWifiConfV2 error ${deviceType?.did}")
            } catch (e: Exception) {
                // setValue, unlike postValue, must be called on the main thread. This path opens
                // the same failure page as code 903.
                mJump.setValue(Intent(mApplication, DeviceConnFailActivity::class.java).apply {
                    putExtra("ssid", ssid)
                    putExtra("ssidPwd", ssidPwd)
                }
                )
                mFinish.setValue(null)
                mHandler?.removeCallbacksAndMessages(null)
                logE("getWifiConfV2 error $e")
            }
        }
    }

    /**
     * Runs on viewModelScope: 60 ticks (59 to 0) of 1050 ms each, 63 000 ms in all. Then count is
     * forced to 20 and r is posted, which opens the error page even if polling is still running.
     */
    init {
        viewModelScope.launch {
            for (i in 59 downTo 0) {
                countdown.value = i
                delay(1050)
            }
            count = 20
            // After onDestroy mHandler is null, so this post does nothing.
            mHandler?.post(r)
        }
    }

    /**
     * Sends the phone's time zone to the device through the cloud. Both outcomes post WifiConnBus
     * and finish, and close=true also closes the add-flow screens.
     */
    fun checkTime(did: String, close: Boolean = false) {
        Log.e("timeZone", "checkTime $did")
        ipc({
            val timeZone = TimeZone.getDefault()
            // Keeps the first two segments of the zone id: "America/Argentina/Buenos_Aires"
            // becomes "America/Argentina", "Europe/Berlin" stays as is, and "UTC" stays "UTC".
            val split = timeZone.id.split("/")
            val c = Calendar.getInstance()
            val isDst = c[Calendar.DST_OFFSET] != 0
            // ZONE_OFFSET is in milliseconds and excludes DST, so UTC+8 gives 28 800 000 / 1000 /
            // 60 = 480 and UTC-5:30 gives -330. DST is sent on its own as the 1 or 0 flag.
            val rawOffset = c[Calendar.ZONE_OFFSET] / 1000 / 60
            RpcManager.getInstance().iotTZSet(
                UserCache.INSTANCE.accessToken,
                did,
                "",
                split.take(2).joinToString("/"),
                if (isDst) 1 else 0,
                rawOffset,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        // The retry passes no close flag, so a retried call does not close the
                        // add-flow screens.
                        checkTime(did)
                    }
                })
        }, {
            // The second and third blocks passed to ipc differ only in the log line. The flow
            // finishes and WifiConnBus is posted whichever one runs.
            if (close) {
                close()
            }
            EventBus.getDefault().post(WifiConnBus(did))
            mFinish.value = Unit
            Log.d("timeZone", "时区设置成功")
        }, {
            if (close) {
                close()
            }
            EventBus.getDefault().post(WifiConnBus(did))
            mFinish.value = Unit
        })
    }

    /**
     * Runs one query chosen by type. The answer either schedules r again in 3 s, switches type and
     * re-enters at once, or navigates away.
     */
    fun checkWifiSet() {
        logE("checkWifiSet invoke  did == ${did}")
        when (type) {
            DeviceConnActivity.LinkType.QRCODE -> {
                RpcManager.getInstance()
                    .querySecCode(
                        UserCache.INSTANCE.accessToken,
                        qrcode_code,
                        object :
                            TokenRefreshListener(mApplication) {
                            // Empty, so this branch makes no retry after a token refresh.
                            override fun loadAgain() {
                            }
                        },
                        object : BaseSubscribe<Resp>() {
                            override fun onNext(t: Resp) {
                                super.onNext(t)
                                // Answer codes other than 905, 103, 910, 901 and 0 stop polling
                                // without any navigation.
                                count++
                                when (t.code) {
                                    // 905: keep polling.
                                    905 -> {
                                        mHandler?.postDelayed(r, 3000)
                                    }
                                    // Both 103 and 910 show the message for 910, close the QR
                                    // screen and finish.
                                    103, 910 -> {
                                        showToast(
                                            mApplication,
                                            ErrorCode.getMsgStrByErrorCode(910, mApplication)
                                        )
                                        AppManager.closeSpecialActivity(WlanQrCodeActivity::class.java)
                                        mFinish.value = Unit
                                    }
                                    // 901: the device is bound. It counts as this user's when add
                                    // is set or the uid matches, and then checkTime also closes
                                    // the add-flow screens; otherwise the owner's account is
                                    // published.
                                    901 -> {
                                        did = t.did
                                        if (add) {
                                            checkTime(did, close = true)
                                        } else {
                                            if (t.uid == UserCache.INSTANCE.userId) {
                                                checkTime(did, close = true)
                                            } else {
                                                deviceAdd.value = t.account?:""
                                            }
                                        }
                                    }
                                    // 0: switch to SETWIFI and re-enter at once, so the else
                                    // branch queries deviceAddQuery with the did just received.
                                    0 -> {
                                        did = t.did
                                        type = DeviceConnActivity.LinkType.SETWIFI
                                        checkWifiSet()
                                    }
                                }
                            }
                        }
                    )
            }
            // Talks to the device locally through its access point, waiting 500 ms after
            // initWifiAp before discovery. Only exactly one matching result moves on, with its
            // lsign as device_code. Zero or several matches end the branch without polling again.
            DeviceConnActivity.LinkType.CHECKCODE -> {
                ipc({
                    IpcAp.INSTANCE.initWifiAp()
                    delay(500)
                    IpcAp.INSTANCE.discovery(did).filter { it.did == did }.toList()
                }, {
                    if (it.size == 1) {
                        // An empty place_id opens ManualInputActivity; otherwise
                        // PlaceAddDeviceActivity opens and receives the id.
                        val placeId = ShareUtil.getString("place_id", "")
                        val intent = if (placeId.isEmpty()) {
                            Intent(
                                mApplication,
                                ManualInputActivity::class.java
                            )
                        } else {
                            Intent(
                                mApplication,
                                PlaceAddDeviceActivity::class.java
                            ).apply {
                                putExtra(
                                    "place_id",
                                    placeId
                                )
                            }
                        }
                        intent.putExtra("type", InputType.DEVICE)
                        intent.putExtra("device_id", did)
                        intent.putExtra("bleName", bleName)
                        intent.putExtra("device_code", it[0].lsign)

                        mJump.value = (intent)
                    }

                })
            }
            else -> {
                // Covers SETWIFI, QUERY and any other type: asks the backend for the state of the
                // single did.
                RpcManager.getInstance()
                    .deviceAddQuery(UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        object : TokenRefreshListener(mApplication) {
                            // After a token refresh the whole check runs again with the current
                            // type.
                            override fun loadAgain() {
                                checkWifiSet()
                            }
                        },
                        object :
                            BaseSubscribe<userdevice.DeviceAddQuery.Resp>(needLoading = true) {
                            override fun onNext(t: userdevice.DeviceAddQuery.Resp) {
                                count++
                                val advinfo = t.didsList[0]
                                val placeId = ShareUtil.getString("place_id", "")

                                // Only onoffLine 2 ends polling; any other value schedules r again
                                // in 3 s.
                                if (advinfo.onoffLine == 2) {
                                    close()
                                    if (!advinfo.ownerUid.isNullOrEmpty()) {
                                        if (advinfo.ownerUid == UserCache.INSTANCE.userId) {
                                            // checkTime runs without close because close() has
                                            // already run above.
                                            checkTime(did)
                                        } else {
                                            deviceAdd.value = (advinfo.ownerAccount ?: "")
                                        }
                                    } else {
                                        // The pairCodeList is exactly [13]. If the device was last
                                        // online 200 s ago, 200 000 > 160 000 ms, so connTimeout
                                        // fires and the branch stops; at 100 s it goes on.
                                        if (
                                            advinfo.pairCodeList.contains(13) && advinfo.pairCodeList.size == 1 && System.currentTimeMillis() - advinfo.lastOnlinems > 160 * 1000
                                        ) {
                                            connTimeout.value = advinfo

                                            return
                                        }
                                        // A list with 11 and secCode 1 re-enters at once through
                                        // the CHECKCODE branch.
                                        if (
                                            advinfo.pairCodeList.contains(11) && advinfo.secCode == 1
                                        ) {
                                            type = DeviceConnActivity.LinkType.CHECKCODE
                                            checkWifiSet()
                                            return
                                        }
                                        val intent =
                                            if (placeId.isEmpty()) {
                                                Intent(
                                                    mApplication,
                                                    ManualInputActivity::class.java
                                                )
                                            } else {
                                                Intent(
                                                    mApplication,
                                                    PlaceAddDeviceActivity::class.java
                                                ).apply {
                                                    putExtra(
                                                        "place_id",
                                                        placeId
                                                    )
                                                }
                                            }
                                        intent.putExtra("type", InputType.DEVICE)
                                        intent.putExtra("device_id", did)
                                        intent.putExtra("bleName", bleName)
                                        // Empty when deviceType or its iot_device is missing.
                                        intent.putExtra(
                                            "device_code",
                                            deviceType?.iot_device?.lsign ?: ""
                                        )
                                        mJump.value = (intent)
                                    }
                                } else {
                                    mHandler?.postDelayed(r, 3000)
                                }
                            }

                            // Errors count as attempts too, so 20 failed requests also lead r to
                            // the error page.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                count++
                                mHandler?.postDelayed(r, 3000)
                            }
                        })
            }
        }
    }

    fun delayCheckWifiSet() {
    }

    /**
     * Closes every screen of the add flow listed here, from type selection and scanning to device
     * settings.
     */
    fun close() {
        AppManager.closeSpecialActivity(
            UniformResetDeviceActivity::class.java,
            CoonDeviceWifiActivity::class.java,
            WlanActivity::class.java,
            SetDeviceWifiActivity::class.java,
            WlanGetActivity::class.java,
            WlanQrCodeActivity::class.java,
            DeviceAddTypeActivity::class.java,
            DeviceAddNextActivity::class.java,
            MapleDeviceConnActivity::class.java,
            DeviceSystemSettingActivity::class.java,
            DeviceSettingActivity::class.java,
            DeviceAddNextChooseActivity::class.java,
            ScanCodeActivity::class.java
        )
    }

    /**
     * Closes only the Wi-Fi entry screens, not type selection or scanning, then finishes the
     * current one.
     */
    fun jump() {
        AppManager.closeSpecialActivity(
            CoonDeviceWifiActivity::class.java,
            WlanActivity::class.java,
            SetDeviceWifiActivity::class.java,
            WlanQrCodeActivity::class.java,
            WlanGetActivity::class.java
        )

        mFinish.value = Unit
    }

    /**
     * Sends credentials and the phone's time over the device's access point on the IO dispatcher,
     * then starts QUERY polling.
     */
    fun setWifi(ssid: String, pwd: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (did.isEmpty()) {
                // did is taken only when exactly one device is found. The URI of the first result,
                // if any, is registered in either case.
                IpcAp.INSTANCE.discovery().apply {
                    if (this.size == 1) {
                        did = this[0].did
                    }
                    if (this.isNotEmpty()) {
                        IpcAp.INSTANCE.addWifiApUri(this[0].did, this[0].ipaddr, this[0].lis_port)
                    }
                }
            }
            // Same zone id and offset derivation as checkTime.
            val timeZone = TimeZone.getDefault()
            val split = timeZone.id.split("/")
            val c = Calendar.getInstance()
            val isDst = c[Calendar.DST_OFFSET] != 0
            val rawOffset = c[Calendar.ZONE_OFFSET] / 1000 / 60
            try {
                if (deviceType?.iot_device != null) {
                    deviceType?.iot_device?.apply {
                        // When the flag is true, one linklemoSetwifi call carries the credentials
                        // and time data. Otherwise three calls run in order: set the time, set
                        // Wi-Fi, then close the access point.
                        if (this.iot_device) {
                            IpcAp.INSTANCE.linklemoSetwifi(
                                ipaddr,
                                lis_port,
                                3000,
                                ssid = ssid,
                                pass = pwd,
                                "",
                                split.take(2).joinToString("/"),
                                System.currentTimeMillis(),
                                rawOffset,
                                isDst
                            )
                        } else {
                            IpcAp.INSTANCE.timeSet(
                                0,
                                isDst,
                                System.currentTimeMillis(),
                                split.take(2).joinToString("/"),
                                rawOffset
                            )
                            IpcAp.INSTANCE.wifiAPSet(
                                0,
                                ssid,
                                pwd
                            )
                            IpcAp.INSTANCE.closeWifiAp()
                        }
                    }
                } else {
                    IpcAp.INSTANCE.timeSet(
                        0,
                        isDst,
                        System.currentTimeMillis(),
                        split.take(2).joinToString("/"),
                        rawOffset
                    )
                    IpcAp.INSTANCE.wifiAPSet(
                        0,
                        ssid,
                        pwd
                    )
                    IpcAp.INSTANCE.closeWifiAp()
                }
            } catch (e: Exception) {
                // Failures are only logged. The flow moves to QUERY anyway, so a device that was
                // never reached shows up as unanswered polls.
                Log.e("msg", "error  $e")
            }
            type = DeviceConnActivity.LinkType.QUERY
            // Called from the IO dispatcher, not the main thread.
            checkWifiSet()
        }
    }

    /**
     * Finds the device id, first from a quoted SSID of the form LLM_x_y through modelConfigGet,
     * then by access-point discovery. It then checks ownership before polling.
     */
    fun getDidByAp() {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                // The SSID is read only when both location permissions are granted; without them
                // the code goes straight to discovery.
                if (ContextCompat.checkSelfPermission(
                        mApplication,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        mApplication,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val wifiManager =
                        mApplication.getSystemService(Context.WIFI_SERVICE) as WifiManager

                    // The SSID comes back wrapped in double quotes, so the prefix check includes
                    // the quote and the substring strips one character from each end.
                    val ssid = wifiManager.connectionInfo?.ssid?:""
                    if (ssid.startsWith("\"LLM_")) {
                        val ssidStr = ssid.substring(1, ssid.length - 1)
                        Log.e("msg", "ssid $ssidStr")
                        // For example "LLM_A1_B2" splits into ["LLM","A1","B2"] and sends A1 and
                        // B2. Fewer than three parts skip the lookup.
                        val split = ssidStr.split("_")
                        if (split.size >= 3) {
                            try {
                                // A blocking call on the IO thread. On failure it is only logged,
                                // did stays empty, and the discovery fallback below runs.
                                val didObj = RpcManager.getInstance().modelConfigGet(
                                    UserCache.INSTANCE.accessToken,
                                    split[1], split[2],
                                    object :
                                        TokenRefreshListener() {
                                        override fun loadAgain() {
                                        }
                                    })
                                did = didObj.did
                            } catch (e: Exception) {
                                Log.e("modelConfigGet", e.toString())
                            }
                        }
                    }
                }
                if (did.isEmpty()) {
                    Log.e("msg", "initWifiAp")
                    IpcAp.INSTANCE.initWifiAp()
                    delay(2000)
                    // The did is taken only when exactly one device is found. this[0] is read in
                    // any case, so an empty list throws into the catch below and leads to
                    // CarNetworkErrorActivity.
                    IpcAp.INSTANCE.discovery().apply {
                        if (this.size == 1) {
                            did = this[0].did
                        }
                        IpcAp.INSTANCE.addWifiApUri(this[0].did, this[0].ipaddr, this[0].lis_port)
                    }
                    IpcAp.INSTANCE.closeWifiAp()
                }
            } catch (e: Exception) {
                // Any failure while finding the did opens CarNetworkErrorActivity, finishes, stops
                // polling and ends the coroutine.
                withContext(Dispatchers.Main) {
                    mJump.postValue(Intent(mApplication, CarNetworkErrorActivity::class.java))
                    mFinish.postValue(null)
                    mHandler?.removeCallbacksAndMessages(null)
                }
                Log.e("getDidByAp error", e.toString())
                return@launch
            }
            try {
                // A blocking ownership query for the found did, read from the first entry.
                if (did.isNotEmpty()) {
                    RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                            }
                        }).didsList[0].apply {
                        // A bound device publishes its owner's account; an unbound one moves on to
                        // checkWifiSet on the main thread with the current type.
                        if (this.ownerUid.isNotEmpty()) {
                            deviceAdd.postValue(ownerAccount ?: "")
                        } else {
                            withContext(Dispatchers.Main) {
                                checkWifiSet()
                            }
                        }
                    }
                } else {
                    // With no did found, only a toast is shown; there is no navigation and no
                    // polling.
                    withContext(Dispatchers.Main) {
                        showToast(mApplication, mApplication.string(R.string.add_device_failed_3))
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    mJump.postValue(Intent(mApplication, CarNetworkErrorActivity::class.java))
                    mFinish.postValue(null)
                    mHandler?.removeCallbacksAndMessages(null)
                }
                Log.e("getDidByAp error", e.toString())
            }
        }
    }

    /**
     * Removing callbacks and then nulling the handler stops r and makes later posts from async
     * callbacks do nothing. The BLE helper is released before the parent's teardown.
     */
    override fun onDestroy() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        bleHelper?.release()
        super.onDestroy()
    }
}
