/*
 * Holds a lamp's state for the UI and sends changes to it. getLampEvent reads the device state
 * once and splits its commands by id into lamp (the socket's switch LiveData), mTemp and mColor,
 * whose third slot carries the brightness. Brightness and temperature writes go through configSet
 * and a switch toggle through lampCtrl, and each of these rereads the state afterwards;
 * setLampColor instead updates mColor from its own reply.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.graphics.Color

import androidx.lifecycle.MutableLiveData

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.utils.TokenRefreshListener

import common.iot.BaseCmd
import common.iot.PpiotCmd

/** 灯的状态命令：开关(0x80 开 / 0x81 关)、亮度(0-100)、色温(K)、颜色(色相 0-360, 饱和度 0-100) */
private const val SWITCH = 67
private const val LEVEL = 71
private const val TEMP = 72
private const val COLOR = 73

/** The socket's countdown and timers, for a lamp; its switch state is the socket's. */
class SmartLampViewModel(application: Application) : SocketViewModel(application) {

    /** 开关状态 */
    val lamp: MutableLiveData<List<Long>> get() = socket
    /** 颜色 HSV，V 为亮度 */
    val mColor = MutableLiveData<FloatArray>()
    /** 色温 */
    val mTemp = MutableLiveData<Long>()

    /** 亮度，设置时发给灯 */
    var lampLevel = 0
        set(value) {
            // Every assignment sends a command, even of an unchanged value, so set it only on a
            // user change.
            field = value
            configSet(LEVEL, value.toLong())
        }

    /** 获取状态 */
    fun getLampEvent(r: Boolean = false) {
        val mList = mutableListOf(
            iotpublic.IotStateGet.Query.newBuilder().setDid(did).setSdid("")
                .build()
        )
        RpcManager.getInstance().iotStateGet(UserCache.INSTANCE.accessToken, mList, emptyList(), 0,
            object : TokenRefreshListener(mApplication) {
                // After a token refresh the read runs again with r back to false, so the countdown
                // is fetched as well.
                override fun loadAgain() {
                    getLampEvent()
                }
            }, object : BaseSubscribe<iotpublic.IotStateGet.Resp>(mLoad) {
                override fun onNext(t: iotpublic.IotStateGet.Resp) {
                    super.onNext(t)
                    // Only the first state in the reply is read; if a cid appears twice, the later
                    // command wins.
                    val cmds = t.stateList[0].cmdsList.associateBy { it.cid }
                    cmds[SWITCH]?.let { lamp.value = it.pintList }
                    cmds[TEMP]?.let { mTemp.value = it.pintList[0] }
                    // Example: COLOR pints [240, 50] with LEVEL [80] give mColor [240, 0.5, 0.8];
                    // without COLOR, hue and saturation are 0, and without LEVEL, brightness is
                    // 1.0.
                    if (cmds[COLOR] != null || cmds[LEVEL] != null) {
                        val hs = cmds[COLOR]?.pintList ?: listOf(0L, 0L)
                        val level = cmds[LEVEL]?.pintList?.get(0) ?: 100L
                        mColor.value = floatArrayOf(hs[0].toFloat(), hs[1] / 100f, level / 100f)
                    }
                    // configSet passes r as true, so a write rereads the state and timer list
                    // without refetching the countdown.
                    if (!r) getCountdownTimer()
                    getLampTimerList()
                }
            })
    }

    /** 开关灯 */
    fun lampCtrl() {
        // Sends off (0x81) only when the first switch value is on (0x80); an empty list or any
        // other value sends on.
        val state = if (lamp.value?.get(0) == 0x80L) 0x81L else 0x80L
        grpc({
            RpcManager.getInstance().iotSwitchCtrl(UserCache.INSTANCE.accessToken, state, did, "", 0L,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        lampCtrl()
                    }
                })
        }, { getLampEvent() })
    }

    /** 设置色温 */
    fun setLampTemp(temp: Int) {
        configSet(TEMP, temp.toLong())
    }

    private fun configSet(cid: Int, value: Long) {
        val ppiot = PpiotCmd.newBuilder().setDid(did).setSdid("").setTimestamp(System.currentTimeMillis())
            .addCmds(BaseCmd.newBuilder().setCid(cid).addPint(value)).build()
        grpc({
            RpcManager.getInstance().iotConfigSet(UserCache.INSTANCE.accessToken, did, ppiot,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        configSet(cid, value)
                    }
                })
        }, { getLampEvent(true) })
    }

    /** 设置颜色，亮度 pos 不变 */
    fun setLampColor(color: Int, pos: Float) {
        // colorToHSV yields a hue of 0-360 and a saturation of 0-1, and saturation is scaled to
        // 0-100 as in the COLOR state, so pure red sends 0 and 100.
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        RpcManager.getInstance().lampColor(UserCache.INSTANCE.accessToken, did, "", 0L, 0L,
            hsv[0].toLong(), (hsv[1] * 100).toLong(),
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setLampColor(color, pos)
                }
            },
            object : BaseSubscribe<lamp.LampColor.Resp>(mLoad) {
                override fun onNext(t: lamp.LampColor.Resp) {
                    super.onNext(t)
                    // The color's own value is replaced by pos, the current brightness, because
                    // only hue and saturation were sent.
                    hsv[2] = pos
                    mColor.value = hsv
                }
            })
    }
}
