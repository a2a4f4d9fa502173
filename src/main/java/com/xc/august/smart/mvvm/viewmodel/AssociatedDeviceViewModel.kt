/*
 * Fetches the owner's devices and the pass-rule list into caches, and saves a device-rule pairing.
 * getOwnDevice and getTrafficRules each rebuild their cache. When show is true, they set
 * ruleOrDevice so observers know which list just loaded. addFaceRuleAndDevice sends did, ruleId
 * and pid, then posts a RuleBus event and sets mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.RuleBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import faceUser.PassRuleList.RuleInfo
import org.greenrobot.eventbus.EventBus
import userdevice.DeviceListByOwner.Resp

class AssociatedDeviceViewModel(application: Application): MiddleViewModel(application) {

    /**
     * Set only by getOwnDevice to the filtered device list; null until the first response arrives.
     */
    var deviceCache: List<DeviceAdvinfo>? = null
    /**
     * Rebuilt on each getTrafficRules response, with the local default rule at index 0 and the
     * server rules after it in order.
     */
    var ruleCache: MutableList<RuleInfo>? = null
    val ruleOrDevice = MutableLiveData<Boolean>() //true device,false rule
    var did: String = ""
    var ruleId: String = ""
    /**
     * Must be assigned before addFaceRuleAndDevice runs, because reading an unset lateinit throws.
     */
    lateinit var pid: String
    /**
     * Devices whose did appears here are left out of deviceCache; null excludes nothing.
     */
    var dids: ArrayList<String>? = null

    fun getOwnDevice(show: Boolean = false) {
        RpcManager.getInstance().deviceListByOwner(
            UserCache.INSTANCE.accessToken,
            1,
            Int.MAX_VALUE,
            2,
            0,
            object : TokenRefreshListener(getMApplication()) {
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<Resp>(mLoad, !show) {
                override fun onNext(t: Resp) {
                    super.onNext(t)

                    val cameraList = ArrayList<DeviceAdvinfo>()

                    // A device is kept only if its did is not in dids and ModeConfigUtil.getFace
                    // returns exactly 3; a null face value drops it.
                    t.didsList.forEach {
                        val contains = dids?.contains(it.bi.did) ?: false

                        if (!contains) {
                            val modeConfig = it.modelConfig

                            val face = ModeConfigUtil.getFace(modeConfig)

                            if ((face != null) && face == 3) {
                                cameraList.add(it)
                            }
                        }
                    }

                    deviceCache = cameraList

                    if (show) {
                        ruleOrDevice.value = true
                    }
                }
            })
    }

    fun getTrafficRules(show: Boolean = false) {
        RpcManager.getInstance().passRuleList(UserCache.INSTANCE.accessToken,1, Int.MAX_VALUE, object: TokenRefreshListener(getMApplication()) {
            override fun loadAgain() {
                // The retry runs with show at its default of false, so it refreshes ruleCache
                // without posting to ruleOrDevice.
                getTrafficRules()
            }
        },
            object: BaseSubscribe<faceUser.PassRuleList.Resp>(mLoad, !show){
                override fun onNext(t: faceUser.PassRuleList.Resp) {
                    super.onNext(t)
                    ruleCache = mutableListOf()

                    // The "-1" id marks this local entry; addFaceRuleAndDevice turns it into an
                    // empty id before sending.
                    val def = RuleInfo.newBuilder().
                        setName(getMApplication<Application>().string(R.string.default_rule)).
                        setRuleId("-1").build()

                    ruleCache?.add(def)

                    t.rulesList.forEach { ruleCache?.add(it) }

                    if (show) {
                        ruleOrDevice.value = false
                    }
                }
            })
    }

    fun addFaceRuleAndDevice() {
        // This overwrites the field itself, so after choosing the default rule, ruleId holds ""
        // and an empty rule id is sent.
        if (ruleId == "-1") {
            ruleId = ""
        }
        RpcManager.getInstance().passRuleSet(UserCache.INSTANCE.accessToken, did, ruleId, mutableListOf(pid), 0,object: TokenRefreshListener(getMApplication()) {
            override fun loadAgain() {
                addFaceRuleAndDevice()
            }
        }, object: BaseSubscribe<faceUser.PassRuleSet.Resp>(mLoad){
            override fun onNext(t: faceUser.PassRuleSet.Resp) {
                super.onNext(t)
                // These run only from onNext, so RuleBus and mFinish fire only once a response
                // arrives.
                EventBus.getDefault().post(RuleBus())
                mFinish.value = Unit
            }
        })
    }
}
