package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.graphics.Color

import androidx.lifecycle.MutableLiveData

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.TimerBus
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.iot.BaseCmd
import common.iot.PpiotCmd
import common.iot.TimetaskCmd

import iotpublic.IotCountdownGet.Answer

import java.util.Calendar
import java.util.TreeMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 灯的状态命令：开关(0x80 开 / 0x81 关)、亮度(0-100)、色温(K)、颜色(色相 0-360, 饱和度 0-100) */
private const val SWITCH = 67
private const val LEVEL = 71
private const val TEMP = 72
private const val COLOR = 73

class SmartLampViewModel(application: Application) : MiddleViewModel(application) {

    var did: String? = null
    /** 开关状态 */
    val lamp = MutableLiveData<List<Long>>()
    /** 定时选中状态 */
    var mAnswer = MutableLiveData<Answer>()
    /** 定时任务 */
    var mTimer = MutableLiveData<TimetaskCmd>()
    /** 颜色 HSV，V 为亮度 */
    val mColor = MutableLiveData<FloatArray>()
    /** 色温 */
    val mTemp = MutableLiveData<Long>()

    /** 当前设备时间，使用当天凌晨的时间 */
    var startTime = 0

    /** 亮度，设置时发给灯 */
    var lampLevel = 0
        set(value) {
            field = value
            configSet(LEVEL, value.toLong())
        }

    init {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0
        )
        startTime = (calendar.timeInMillis / 1000).toInt()
    }

    /** 获取状态 */
    fun getLampEvent(r: Boolean = false) {
        val mList = mutableListOf(
            iotpublic.IotStateGet.Query.newBuilder().setDid(did).setSdid("")
                .build()
        )
        RpcManager.getInstance().iotStateGet(UserCache.INSTANCE.accessToken, mList, emptyList(), 0,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getLampEvent()
                }
            }, object : BaseSubscribe<iotpublic.IotStateGet.Resp>(mLoad) {
                override fun onNext(t: iotpublic.IotStateGet.Resp) {
                    super.onNext(t)
                    val cmds = t.stateList[0].cmdsList.associateBy { it.cid }
                    cmds[SWITCH]?.let { lamp.value = it.pintList }
                    cmds[TEMP]?.let { mTemp.value = it.pintList[0] }
                    if (cmds[COLOR] != null || cmds[LEVEL] != null) {
                        val hs = cmds[COLOR]?.pintList ?: listOf(0L, 0L)
                        val level = cmds[LEVEL]?.pintList?.get(0) ?: 100L
                        mColor.value = floatArrayOf(hs[0].toFloat(), hs[1] / 100f, level / 100f)
                    }
                    if (!r) getCountdownTimer()
                    getLampTimerList()
                }
            })
    }

    /** 开关灯 */
    fun lampCtrl() {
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
                    hsv[2] = pos
                    mColor.value = hsv
                }
            })
    }

    /** 获取定时任务 */
    fun getCountdownTimer() {
        val mList = mutableListOf(
            iotpublic.IotCountdownGet.Query.newBuilder().setDid(did).setSdid("")
                .build()
        )
        RpcManager.getInstance().countdownGet(UserCache.INSTANCE.accessToken, mList,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getCountdownTimer()
                }
            }, object : BaseSubscribe<iotpublic.IotCountdownGet.Resp>() {
                override fun onNext(t: iotpublic.IotCountdownGet.Resp) {
                    super.onNext(t)
                    t.ansList.run {
                        if (this!!.isEmpty()) return

                        val answer = this[0]
                        // 只保留与当前开关相反的倒计时
                        if (lamp.value!![0] == 0x80L) {
                            if (answer.action == 0x81L) mAnswer.value = answer
                            else mAnswer.value = null
                        } else if (answer.action == 0x80L) mAnswer.value = answer
                        else mAnswer.value = null
                    }
                }
            })
    }

    /** 获取电灯定时 */
    private fun getLampTimerList() {
        RpcManager.getInstance().timeTask(
            UserCache.INSTANCE.accessToken,
            1,
            15,
            did, "",
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getLampTimerList()
                }
            },
            object : BaseSubscribe<iotpublic.IotTimetaskGet.Resp>() {
                override fun onNext(t: iotpublic.IotTimetaskGet.Resp) {
                    super.onNext(t)
                    val lightCmd = TreeMap<Int, TimetaskCmd>()
                    val calendar = Calendar.getInstance()
                    // 已找到的最近一天，之后只看不晚于它的日子
                    var nearestDay = 7
                    var currentDay = calendar[Calendar.DAY_OF_WEEK] - 1//获取星期 1-7
                    if (currentDay == 0) currentDay = 7
                    for (timetaskCmd in t.getTtcmdsList()) {
                        for (weekDay in timetaskCmd.weekDayList) {
                            var tmpDay: Int
                            //要判断一下timmerTask周几执行
                            tmpDay = if (weekDay != null && weekDay == 0) 7 - currentDay
                            else weekDay - currentDay
                            if (tmpDay < 0) {
                                tmpDay += 7
                            }
                            val second = startTime + timetaskCmd.startSec + 24 * 3600 * tmpDay
                            if (second > System.currentTimeMillis() / 1000 && tmpDay <= nearestDay) {
                                val savedLightCmd = lightCmd[tmpDay]
                                if (savedLightCmd != null) {
                                    if (second < savedLightCmd.startSec + startTime + 24 * 3600 * tmpDay)
                                        lightCmd[tmpDay] = timetaskCmd//只取最近的定时
                                } else {
                                    lightCmd[tmpDay] = timetaskCmd
                                }
                                nearestDay = tmpDay
                            }
                        }
                    }
                    if (lightCmd.size > 0) mTimer.value = lightCmd[lightCmd.firstKey()]
                    else mTimer.value = null
                    lightCmd.clear()
                }
            })
    }

    /** 删除定时开关 */
    fun delCountdownTimer() {
        RpcManager.getInstance().countdownCancel(
            UserCache.INSTANCE.accessToken, did, "", 0L,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    delCountdownTimer()
                }
            },
            object : BaseSubscribe<iotpublic.IotCountdownCancel.Resp>() {
                override fun onNext(t: iotpublic.IotCountdownCancel.Resp) {
                    super.onNext(t)
                    mAnswer.value = null
                }
            })
    }

    /** 设置定时开关 */
    fun setCountdownTimer(time: Long) {
        val action = if (lamp.value!![0] == 0x80L) 0x81L else 0x80L
        RpcManager.getInstance().countdownStart(UserCache.INSTANCE.accessToken, did, "", time, action, 0L,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setCountdownTimer(time)
                }
            },
            object : BaseSubscribe<iotpublic.IotCountdownStart.Resp>(mLoad) {
                override fun onNext(t: iotpublic.IotCountdownStart.Resp) {
                    super.onNext(t)
                    getCountdownTimer()
                }
            })
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 当开关的状态后，定时任务需要取消
     * */
    fun needCancel(): Boolean {
        return if (mAnswer.value != null) {
            mAnswer.value!!.action != lamp.value!![0]
        } else false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTimerTask(timerBus: TimerBus) {
        getLampTimerList()
    }
}
