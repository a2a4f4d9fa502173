/*
 * Turns a scanned code into one navigation step, mostly by emitting Intents through the inherited
 * mJump. queryDevice asks the server about the scanned id and routes on the first returned device.
 * The order of checks is owner, class code, online state, security code, then pair codes.
 * profileGet shares a device with the user in a scanned user QR code, then closes the screen
 * through mFinish. In every RPC here, a token-refresh retry calls the same method again with the
 * same arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.QRCode
import com.xc.august.smart.extension.checkSecCode
import com.xc.august.smart.mvvm.activity.FiftyNetworkErrorActivity
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.PlaceAddDeviceActivity
import com.xc.august.smart.mvvm.activity.RJ45NetworkErrorActivity
import com.xc.august.smart.mvvm.activity.SharePermissionActivity
import com.xc.august.smart.mvvm.activity.ShareUserAddActivity
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import common.user.ShareInfo
import org.greenrobot.eventbus.EventBus
import userdevice.DeviceAddQuery.Resp

class ScanCodeViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Set to false once a query result has been routed, and also on error; set to true when the
     * server returns no device. The owned-device and WEAR/POWS branches return before setting it.
     */
    val restart = MutableLiveData<Boolean>()
    val deviceAdd = MutableLiveData<Pair<String, String>>()//查询到设备是已添加状态 String1:owner string2:did
    val notSupport = MutableLiveData<Unit>()//判断为不支持的设备型号

    var device: DeviceType? = null

    /**
     * Opens the reset guide, passing the advertisement info converted to a DeviceType under the
     * "device" extra.
     */
    private fun toResetGuide(advinfo: DeviceAdvinfo) {
        val intent = Intent(mApplication, UniformResetDeviceActivity::class.java)
        intent.putExtra("device", DeviceType.coverDeviceAdvInfo(advinfo))
        mJump.setValue(intent)
    }

    /**
     * With an empty placeId the manual input screen opens. With placeId "p1" the place add screen
     * opens and gets "p1" as place_id. Both screens receive the did, InputType.DEVICE and the
     * scanned code.
     */
    private fun toAddActitivy(placeId: String, advinfo: DeviceAdvinfo, scode: String) {
        val intent: Intent
        if (placeId.isEmpty())
            intent = Intent(mApplication, ManualInputActivity::class.java)
        else {
            intent = Intent(mApplication, PlaceAddDeviceActivity::class.java)
            intent.putExtra("place_id", placeId)
        }
        intent.putExtra("device_id", advinfo.bi.did)
        intent.putExtra("type", InputType.DEVICE)
        intent.putExtra("device_code", scode)
        mJump.setValue(intent)
    }

    /**
     * Looks up result on the server; scode is only forwarded to the add screens as device_code.
     */
    fun queryDevice(result:String,scode:String) {
        RpcManager.getInstance().deviceAddQuery(
            UserCache.INSTANCE.accessToken,
            mutableListOf(result),
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    queryDevice(result,scode)
                }

                override fun onHeadResp(errorCode: Int) {
                    super.onHeadResp(errorCode)
                }
            }, object : BaseSubscribe<Resp>(mLoad) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    restart.value=false
                }

                override fun onNext(t: Resp) {
                    super.onNext(t)
                    if (t.didsCount > 0) {
                        val advinfo = t.didsList[0]
                        // A non-empty owner uid means the device is already bound. The owner
                        // account (empty if null) and the did are posted, and routing stops.
                        if (advinfo.ownerUid.isNotEmpty()) {
                            deviceAdd.setValue(Pair(advinfo.ownerAccount ?: "", advinfo.bi.did))
                            return
                        }
                        // An empty saved place id selects the manual input screen in every add
                        // path below.
                        val placeId = ShareUtil.getString("place_id", "")
                        // WEAR and POWS class codes skip the online-state and security checks and
                        // go straight to an add screen.
                        if (ModeConfigUtil.getClassCode(advinfo) == "WEAR" || ModeConfigUtil.getClassCode(advinfo) == "POWS") {
                                val intent: Intent
                            if (placeId.isEmpty())
                                intent = Intent(mApplication, ManualInputActivity::class.java)
                            else {
                                intent = Intent(mApplication, PlaceAddDeviceActivity::class.java)
                                intent.putExtra("place_id", placeId)
                            }
                            intent.putExtra("device_id", advinfo.bi.did)
                            intent.putExtra("type", InputType.DEVICE)
                            intent.putExtra("device_code", scode)
                            mJump.setValue(intent)
                            return
                        }
                        // Only onoffLine value 2 runs the security-code checks; any other value
                        // goes to the pair-code guides below.
                        if (advinfo.onoffLine == 2) {
                            if (advinfo.secCode == 0) {
                                if (advinfo.pairCodeList.contains(13)) {
                                    // With pair code 13, a device last online more than 160000 ms
                                    // (160 s) ago gets the reset guide. For example, a device last
                                    // seen 200 s ago resets, while one seen 100 s ago goes to an
                                    // add screen.
                                    if (System.currentTimeMillis() - advinfo.lastOnlinems > 160000L) {
                                        //重置引导
                                        toResetGuide(advinfo)
                                    } else {
                                        toAddActitivy(placeId, advinfo, scode)
                                    }
                                } else
                                    toAddActitivy(placeId, advinfo, scode)
                            } else if (advinfo.secCode == 1) {
                                // The intent for secCode 1 comes from the checkSecCode extension,
                                // given the device and placeId.
                                mJump.setValue(advinfo.checkSecCode(mApplication, placeId))
                            } else {//设备型号提示
                                notSupport.setValue(Unit)
                            }
                        } else {
                            // Pair code 50 is checked before 11, so a device listing both gets the
                            // first guide; a device with neither gets the reset guide.
                            if (advinfo.pairCodeList.contains(50))
                            //联网异常引导
                                mJump.setValue(Intent(mApplication, FiftyNetworkErrorActivity::class.java))
                            else if (advinfo.pairCodeList.contains(11))
                            //RJ45联网异常引导
                                mJump.setValue(Intent(mApplication, RJ45NetworkErrorActivity::class.java))
                            else {
                                toResetGuide(advinfo)
                            }
                        }
                        restart.value=false
                    }else{
                        restart.value=true
                    }
                }

            })
    }


    /**
     * Shares device did with the user whose QR JSON is result. The device's class code decides
     * whether the method only fetches the profile for the permission screen or adds the share
     * directly.
     */
    fun profileGet(result: String,did: String) {
        grpc({
            val deviceInfo = RpcManager.getInstance().deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        profileGet(result,did)
                    }
                }).didsList[0]
            // Only the first class code of the first returned device is used.
            val classCode = deviceInfo.classCodeList?.first()
            // result must parse as QRCode JSON; its uid identifies the user to share with.
            val userInfo = Gson().fromJson(result, QRCode::class.java)
            val uid = userInfo.uid
            when (classCode) {
                "IPAV" -> {
                    RpcManager.getInstance().profileGet(UserCache.INSTANCE.accessToken, mutableListOf(uid), object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            profileGet(result,did)
                        }
                    })
                }
                else -> {
                    val profileResp = RpcManager.getInstance().profileGet(UserCache.INSTANCE.accessToken, mutableListOf(uid), object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            profileGet(result,did)
                        }
                    })
                    // Shares with the first returned profile's userId, using the fixed permission
                    // set 56,1,2,3,4,5,6,7.
                    return@grpc RpcManager.getInstance().addShare(UserCache.INSTANCE.accessToken, did, profileResp.profilesList[0].userId, mutableSetOf(56,1,2,3,4,5,6,7), "", object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            profileGet(result,did)
                        }
                    })
                }
            }
        }, {
            // The callback tells the two paths apart by type: a ProfileGet.Resp means IPAV, and
            // anything else means addShare finished.
            if (it is user.ProfileGet.Resp) {
                val intent =Intent(mApplication, SharePermissionActivity::class.java)
                intent.putExtra("did", did)
                intent.putExtra("set", true)
                intent.putExtra("add", true)
                intent.putExtra("code", "")
                intent.putExtra("info",
                    ShareInfo.newBuilder().setUinfo(it.profilesList[0]).build())
                mJump.setValue(intent)
            }else{
                // After a direct share, the user-add screen is closed and a ShareBus carrying {56}
                // is posted on the default EventBus.
                AppManager.closeSpecialActivity(ShareUserAddActivity::class.java)
                EventBus.getDefault().post(ShareBus(mutableSetOf(56)))
            }
            mFinish.setValue(Unit)

        })

    }
}
