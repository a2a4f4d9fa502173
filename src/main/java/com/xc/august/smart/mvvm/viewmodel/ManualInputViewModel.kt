/*
 * Drives the manual device-entry screen and a few account actions. It looks up a device id and
 * picks the next screen from the device's state, adds a device and sets its time zone, and renames
 * devices and shared users. It also checks passwords, unregisters the account and sends
 * find-password codes. Every RPC gets a TokenRefreshListener, and most of them override loadAgain
 * to call the same method again with the same arguments. Results reach the UI through getCode,
 * timeout and the inherited mJump, mFinish and mLoad, while EventBus posts tell other screens
 * about profile, name and share changes.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.showToast
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.extension.checkSecCode
import com.xc.august.smart.extension.goToAssignActivity
import com.xc.august.smart.extension.goToLoginActivity
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.FiftyNetworkErrorActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.PatternLockActivity
import com.xc.august.smart.mvvm.activity.PlaceAddDeviceActivity
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.TimeZone

class ManualInputViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Holds the account, a mobile number or an email, that a find-password code was just sent to;
     * only getForgetPwdCode sets it.
     */
    val getCode = MutableLiveData<String>()
    /**
     * Holds the queried DeviceAdvinfo when the add call reports
     * ErrorCode.checkLasttimeTimeoutIn4g; no other path in this class sets it.
     */
    val timeout = MutableLiveData<DeviceAdvinfo>()
    /**
     * 添加设备
     *
     * @param deviceId
     * @param deviceName
     * @param code
     */
    fun addDevice(deviceId: String?, deviceName: String, code: String?,bleName:String?) {
        // The first grpc block sends three calls in order: the query, the add and the time zone
        // set. The query comes first because its result is captured for the add call's error
        // handler.
        grpc({

            // A null deviceId is sent as an empty string in this query list, but it is passed
            // unchanged to addDevice and iotTZSet.
            val list = RpcManager.getInstance().deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(deviceId ?: ""),
                object : TokenRefreshListener(mApplication) {
                    // A retry of the query or the add re-runs the whole of addDevice: the query,
                    // the add and the time zone set are all sent again.
                    override fun loadAgain() {
                        addDevice(deviceId, deviceName, code,bleName)
                    }
                })
            // Only the first queried entry is used, and only by the onHeadResp handler below,
            // which publishes it on timeout.
            val advinfo = list.didsList[0]

            RpcManager.getInstance().addDevice(
                UserCache.INSTANCE.accessToken, deviceId, deviceName, code ?: "",bleName?:"",
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {

                        addDevice(deviceId, deviceName, code,bleName)

                    }

                    // Only the 4G waiting code is handled here; every other head error code goes
                    // to the default handling of TokenRefreshListener.
                    override fun onHeadResp(errorCode: Int) {
                        //4g限时等待中不能添加设备
                        if (ErrorCode.checkLasttimeTimeoutIn4g == errorCode) {
                            timeout.setValue(advinfo)
                        } else {
                            super.onHeadResp(errorCode)
                        }
                    }
                })


//           设置时区
            val tzid = TimeZone.getDefault().id
            // Only the first two "/" segments are sent: "America/Argentina/Buenos_Aires" gives
            // "America/Argentina". An id without "/" is sent whole.
            val split = tzid.split("/")
            // DST_OFFSET and ZONE_OFFSET are in milliseconds and are read for the current time in
            // the default zone.
            val calendar: Calendar = Calendar.getInstance()
            val dstOffset: Int = calendar.get(Calendar.DST_OFFSET)
            val zoneOffset: Int = calendar.get(Calendar.ZONE_OFFSET)
            val tz = split.take(2).joinToString("/")
            // Any non-zero daylight saving offset is sent as the flag 1, so a 30-minute and a
            // 60-minute shift look the same to the server.
            val dst = if (dstOffset == 0) 0 else 1
            // ZONE_OFFSET leaves out daylight saving, so this is the standard offset in minutes:
            // 28800000 ms gives 480, and -18000000 ms gives -300.
            val offset = zoneOffset / 1000 / 60
            // A retry of this call goes to setTimeZone, which resends only the time zone, unlike
            // the query and add retries, which redo everything.
            RpcManager.getInstance().iotTZSet(
                UserCache.INSTANCE.accessToken,
                deviceId,
                "",
                tz,
                dst,
                offset,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        setTimeZone(deviceId, tz, dst, offset)

                    }
                })

        }, {

            // The second grpc block leaves local mode if it is on and then opens MainActivity.
            if (UserCache.INSTANCE.localMode) {
                UserCache.INSTANCE.localMode = false
            }
            mApplication.goToAssignActivity(MainActivity::class.java)
        })


    }

    /**
     * Used only as the retry target for the time zone step of addDevice. Its second grpc block is
     * empty, so a retried time zone set never navigates or finishes.
     */
    private fun setTimeZone(deviceId: String?, tz: String, dst: Int, offset: Int) {
        grpc({
            RpcManager.getInstance().iotTZSet(
                UserCache.INSTANCE.accessToken, deviceId, "", tz, dst, offset,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        setTimeZone(deviceId, tz, dst, offset)
                    }
                })
        }, {})
    }

    /**
     * Sends value as the first profile field after the user id, with null for the two following
     * fields. On success, updateUser reloads the cached profile and finishes the screen.
     */
    fun profileSet(value: String) {
        RpcManager.getInstance().profileSet(
            UserCache.INSTANCE.accessToken,
            UserCache.INSTANCE.userId,
            value,
            null,
            null,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    profileSet(value)
                }
            },
            object : BaseSubscribe<user.ProfileSet.Resp>(mLoad) {
                override fun onNext(t: user.ProfileSet.Resp) {
                    super.onNext(t)
                    updateUser()
                }
            })
    }

    /**
     * Opens the reset guide with the device converted by DeviceType.coverDeviceAdvInfo under the
     * "device" extra.
     */
    private fun toResetGuide(advinfo: DeviceAdvinfo) {
        val intent = Intent(mApplication, UniformResetDeviceActivity::class.java)
        intent.putExtra(
            "device",
            DeviceType.coverDeviceAdvInfo(advinfo)
        )
        mJump.setValue(intent)
    }

    /**
     * An empty place id opens ManualInputActivity with no place_id extra. For example, placeId
     * "p1" opens PlaceAddDeviceActivity with place_id "p1", and both cases carry device_id, type
     * DEVICE and the given device_code.
     */
    private fun toAddActitivy(placeId: String, advinfo: DeviceAdvinfo, scode: String) {
        val intent: Intent
        if (placeId.isEmpty()) {
            intent = Intent(mApplication, ManualInputActivity::class.java)
        } else {
            intent = Intent(mApplication, PlaceAddDeviceActivity::class.java)
            intent.putExtra("place_id", placeId)
        }
        //添加的设备
        intent.putExtra("device_id", advinfo.bi.did)
        intent.putExtra("type", InputType.DEVICE)
        intent.putExtra("device_code", scode)
        mJump.setValue(intent)
    }

    /**
     * The entered id is uppercased before the query, so "ab12cd" is looked up as "AB12CD". The
     * first result then picks the next screen: an owner check, a class-code shortcut, and then
     * branches on onoffLine, secCode and pairCodeList.
     */
    fun queryDevice(result: String) {
        RpcManager.getInstance().deviceAddQuery(
            UserCache.INSTANCE.accessToken,
            mutableListOf(result.uppercase()),
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    queryDevice(result)
                }
            },
            object : BaseSubscribe<userdevice.DeviceAddQuery.Resp>() {
                override fun onNext(t: userdevice.DeviceAddQuery.Resp) {
                    super.onNext(t)
                    // An empty result means the id is unknown; the user gets the
                    // please_input_correct_device_id toast and nothing navigates.
                    if (t.didsCount > 0) {
                        val advinfo = t.didsList[0]
                        // A device that already has an owner uid is refused with the message for
                        // error code 901, and no navigation happens.
                        if (advinfo.ownerUid.isNotEmpty()) {
                            showToast(
                                mApplication,
                                ErrorCode.getMsgStrByErrorCode(901, mApplication)
                            )
                            return
                        }

                        // The saved place_id, "" when absent, decides between ManualInputActivity
                        // and PlaceAddDeviceActivity in every add-screen path below.
                        val placeId = ShareUtil.getString("place_id", "")
                        // A "POWS" class code skips the online and security-code checks. It builds
                        // the same Intent as toAddActitivy(placeId, advinfo, ""), with an empty
                        // device code.
                        if (ModeConfigUtil.getClassCode(advinfo) == "POWS") {
                            val intent: Intent
                            if (placeId.isEmpty()) {
                                intent = Intent(mApplication, ManualInputActivity::class.java)
                            } else {
                                intent = Intent(mApplication, PlaceAddDeviceActivity::class.java)
                                intent.putExtra("place_id", placeId)
                            }
                            intent.putExtra("device_id", advinfo.bi.did)
                            intent.putExtra("type", InputType.DEVICE)
                            intent.putExtra("device_code", "")
                            mJump.setValue(intent)
                            return
                        }
                        // Only onoffLine 2 goes on to the secCode checks; any other value falls to
                        // the pair-code-50 test, which leads to the error screen or the reset
                        // guide.
                        if (advinfo.onoffLine == 2) {
                            //没有码的设备判断是不是刚重置按键，因为是刚重置后的设备看不出来，用最后上线时间判断
                            if (advinfo.secCode == 0) {
                                // With pair code 13, the time since the last online report decides
                                // the screen. For example, a report 200 s ago gives 200000 >
                                // 160000, so the reset guide opens; a report 100 s ago opens the
                                // add screen.
                                if (advinfo.pairCodeList.contains(13)) {
                                    // 最后上线超过 160 秒则进入重置引导
                                    if (System.currentTimeMillis() - advinfo.lastOnlinems > 160000) {
                                        toResetGuide(advinfo)
                                    } else {
                                        toAddActitivy(placeId, advinfo, "")
                                    }
                                } else {
                                    toAddActitivy(placeId, advinfo, "")
                                }
                            } else if (advinfo.secCode == 1) {
                                val pairCodeList = advinfo.pairCodeList
                                if (pairCodeList.isNullOrEmpty()) {
                                    showToast(
                                        mApplication,
                                        string(mApplication, R.string.add_device_configuration_error_hint)
                                    )
                                } else {
                                    val i = advinfo.checkSecCode(mApplication, placeId)
                                    mJump.setValue(i)
                                }

                            } else {
                                showToast(
                                    mApplication,
                                    string(mApplication, R.string.please_input_correct_device_id)
                                )

                            }
                        } else {
                            // Pair code 50 opens FiftyNetworkErrorActivity; any other list opens
                            // the reset guide.
                            if (advinfo.pairCodeList.contains(50)) {
                                mJump.setValue(
                                    Intent(
                                        mApplication,
                                        FiftyNetworkErrorActivity::class.java
                                    )
                                )
                            } else {
                                toResetGuide(advinfo)
                            }
                        }

                    } else {
                        showToast(
                            mApplication,
                            string(mApplication, R.string.please_input_correct_device_id)
                        )
                    }
                }
            })


    }

    /**
     * The token and user id are read from ShareUtil here, not from UserCache as in the other
     * calls. With zero profiles returned, nothing is cached or posted and mFinish is not set.
     */
    fun updateUser() {
        RpcManager.getInstance().profileGet(
            ShareUtil.getString("access_token"),
            mutableListOf(ShareUtil.getString("user_id")),
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    updateUser()
                }
            },
            object : BaseSubscribe<user.ProfileGet.Resp>() {
                override fun onNext(t: user.ProfileGet.Resp) {
                    super.onNext(t)
                    if (t.profilesCount > 0) {
                        // The first profile replaces the cached user and is then posted on
                        // EventBus, so subscribers receive the updated object.
                        UserCache.INSTANCE.user = t.getProfiles(0)
                        EventBus.getDefault().post(UserCache.INSTANCE.user)
                        mFinish.setValue(Unit)
                    }
                }
            })
    }

    fun editDeviceName(did: String?, name: String) {
        RpcManager.getInstance().editDevice(
            UserCache.INSTANCE.accessToken, did, name,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    editDeviceName(did, name)
                }
            },
            object : BaseSubscribe<userdevice.EditDevice.Resp>(mLoad) {
                override fun onNext(t: userdevice.EditDevice.Resp) {
                    super.onNext(t)
                    // The new name and the device id go out on EventBus before the screen
                    // finishes; did is asserted non-null at this point.
                    EventBus.getDefault().post(EditDeviceBus(name, did!!))
                    mFinish.setValue(Unit)
                }
            })
    }


    /**
     * After the password check succeeds, the activity class c, if given, is closed through
     * AppManager. PatternLockActivity then opens in SET mode with the password, and the screen
     * finishes, with the jump emitted before the finish.
     */
    fun checkPassword(pwd: String, c: Class<out Any>? = null) {
        RpcManager.getInstance().passwordCheck(
            UserCache.INSTANCE.accessToken,
            pwd,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    checkPassword(pwd, c)

                }
            },
            object : BaseSubscribe<user.PasswordCheck.Resp>(mLoad) {
                override fun onNext(t: user.PasswordCheck.Resp) {
                    super.onNext(t)
                    c?.apply {
                        AppManager.closeSpecialActivity(this)
                    }
                    val intent = Intent(mApplication, PatternLockActivity::class.java)
                    intent.putExtra("user_password", pwd)
                    intent.putExtra("type", PatternLockType.SET.type)
                    mJump.setValue(intent)
                    mFinish.setValue(Unit)
                }

            })
    }

    /**
     * The password is checked first, and unRegister is sent only from that call's success handler,
     * with the cached user id and country code. This handler does not call super.onNext, unlike
     * the others in this class.
     */
    fun unregister(pwd: String, c: Class<out Any>? = null) {
        RpcManager.getInstance().passwordCheck(
            UserCache.INSTANCE.accessToken,
            pwd,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    unregister(pwd, c)

                }
            },
            object : BaseSubscribe<user.PasswordCheck.Resp>(mLoad) {
                override fun onNext(t: user.PasswordCheck.Resp) {
                    RpcManager.getInstance().unRegister(
                        UserCache.INSTANCE.userId,
                        UserCache.INSTANCE.countryCode,
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                // A token retry of the unRegister step restarts from the password
                                // check, without c.
                                unregister(pwd)
                            }
                        },
                        object : BaseSubscribe<user.UnRegister.Resp>(mLoad) {
                            override fun onNext(t: user.UnRegister.Resp) {
                                super.onNext(t)
                                // After unregistering, the cached user data is cleared and the IPC
                                // config released before the login screen opens.
                                UserCache.INSTANCE.clear()
                                IpcConfigHelper.INSTANCE.release()
                                mApplication.goToLoginActivity()
                            }
                        }
                    )
                }

            })
    }

    /**
     * The account is the cached mobile if it is non-empty, otherwise the email, otherwise "".
     * isEmail then picks the account type sent with it.
     */
    fun getForgetPwdCode() {
        val account: String =
            if (UserCache.INSTANCE.user?.mobile.isNullOrEmpty()) UserCache.INSTANCE.user?.email
                ?: "" else UserCache.INSTANCE.user?.mobile ?: ""
        RpcManager.getInstance().sendVcode(
            account,
            CountryUtil.INSTANCE.getCountryCode(),
            RpcApi.VCODE_TYPE.FIND_PWD,
            if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
            object : TokenRefreshListener(mApplication) {
                // This loadAgain is empty, so a token refresh does not resend the code request and
                // getCode is not set.
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<user.SendVcode.Resp>(mLoad) {
                override fun onNext(t: user.SendVcode.Resp) {
                    super.onNext(t)
                    getCode.value = account
                }
            })
    }

    /**
     * The TokenRefreshListener here is built with no application argument. On success the second
     * block posts an empty ShareBus and finishes the screen.
     */
    fun setShareUserNickName(did: String, userId: String, nickName: String) {
        grpc(
            {
                RpcManager.getInstance().editShareName(UserCache.INSTANCE.accessToken, did, userId, nickName, object :
                    TokenRefreshListener() {
                    override fun loadAgain() {
                        setShareUserNickName(did, userId, nickName)
                    }
                })
            },
            {
                EventBus.getDefault().post(ShareBus())
                mFinish.setValue(Unit)
            }
        )

    }


}
