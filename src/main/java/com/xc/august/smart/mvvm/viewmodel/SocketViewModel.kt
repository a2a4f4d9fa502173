/*
 * A view model for one smart socket that loads its switch state, its countdown and its weekly
 * timed tasks over RPC and publishes each into LiveData for the UI. getSocketState fills socket
 * first, then chains to getCountdownTimer (unless r is true) and always to getLampTimerList. The
 * countdown code reads socket.value[0], so the state must be loaded before a countdown is fetched,
 * set or checked. Each request retries itself through TokenRefreshListener.loadAgain, and a
 * TimerBus event reloads only the timed-task list.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.TimerBus
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.iot.TimetaskCmd

import iotpublic.IotCountdownGet.Answer

import java.util.Calendar
import java.util.TreeMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SocketViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Must be assigned before any request is made; the requests can't be built without it.
     */
    var did: String? = null
    /**
     * Holds the pint list of the first command of the first returned state; element 0 is compared
     * with 0x80 as the current switch state.
     */
    val socket = MutableLiveData<List<Long>>()
    /** 定时选中状态 */
    var mAnswer = MutableLiveData<Answer>()
    /** 定时任务 */
    var mTimer = MutableLiveData<TimetaskCmd>()

    /** 当前设备时间，使用当天凌晨的时间 */
    var startTime = 0

    init {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0
        )
        // Epoch seconds of today's midnight, taken once at construction; dividing by 1000 drops
        // the milliseconds that set() leaves in place.
        startTime = (calendar.timeInMillis / 1000).toInt()
    }

    /** 获取状态 */
    fun getSocketState(r: Boolean = false) {
        val mList = mutableListOf(
            iotpublic.IotStateGet.Query.newBuilder().setDid(did).setSdid("")
                .build()
        )
        RpcManager.getInstance().iotStateGet(UserCache.INSTANCE.accessToken, mList, emptyList(), 0,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    // The retry uses the default r = false, so a retried load always fetches the
                    // countdown as well.
                    getSocketState()
                }
            }, object : BaseSubscribe<iotpublic.IotStateGet.Resp>(mLoad) {
                override fun onNext(t: iotpublic.IotStateGet.Resp) {
                    super.onNext(t)
                    socket.value = t.stateList[0].cmdsList[0].pintList
                    if (!r) getCountdownTimer()
                    getLampTimerList()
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
                        // With no countdown returned, mAnswer keeps its previous value.
                        if (this!!.isEmpty()) return

                        val answer = this[0]
                        // Only a countdown that would flip the socket is kept: in state 0x80 an
                        // action of 0x81 is stored, in any other state an action of 0x80 is
                        // stored, and anything else clears mAnswer.
                        if (socket.value!![0] == 0x80L) {
                            if (answer.action == 0x81L) mAnswer.value = answer
                            else mAnswer.value = null
                        } else if (answer.action == 0x80L) mAnswer.value = answer
                        else mAnswer.value = null
                    }
                }
            })
    }

    /** 获取电灯定时 */
    protected fun getLampTimerList() {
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
                    // Keyed by days ahead of today, so firstKey() gives the soonest day with a
                    // pending run.
                    val lightCmd = TreeMap<Int, TimetaskCmd>()
                    val calendar = Calendar.getInstance()
                    // 已找到的最近一天，之后只看不晚于它的日子
                    var nearestDay = 7
                    // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so minus one gives Sunday = 0;
                    // mapping 0 to 7 yields Monday = 1 … Sunday = 7.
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
                            // Absolute run time is midnight plus startSec plus whole days. A task
                            // for today whose time has passed fails the next check and is not
                            // moved to next week.
                            val second = startTime + timetaskCmd.startSec + 24 * 3600 * tmpDay
                            // nearestDay drops to each accepted day, so later entries for days
                            // further out are skipped.
                            if (second > System.currentTimeMillis() / 1000 && tmpDay <= nearestDay) {
                                val savedLightCmd = lightCmd[tmpDay]
                                if (savedLightCmd != null) {
                                    // On the same day, the earlier start time replaces the stored
                                    // task.
                                    if (second < savedLightCmd.startSec + startTime + 24 * 3600 * tmpDay)
                                        lightCmd[tmpDay] = timetaskCmd//只取最近的定时
                                } else {
                                    lightCmd[tmpDay] = timetaskCmd
                                }
                                nearestDay = tmpDay
                            }
                        }
                    }
                    // Null when no future run was found.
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
                    // Clears the countdown locally without fetching it again.
                    mAnswer.value = null
                }
            })
    }

    /** 设置定时开关 */
    fun setCountdownTimer(time: Long) {
        // Sends the opposite of the current state (0x80 becomes 0x81, otherwise 0x80), then
        // refetches so mAnswer passes through the same filter.
        val action = if (socket.value!![0] == 0x80L) 0x81L else 0x80L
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
            // Example: in state 0x80 with a stored action of 0x81 this gives true; after socket
            // refreshes to 0x81 it gives false. With no stored countdown it is always false.
            mAnswer.value!!.action != socket.value!![0]
        } else false
    }

    /**
     * Delivered on the main thread; it reloads only the timed tasks, leaving socket and mAnswer as
     * they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTimerTask(timerBus: TimerBus) {
        getLampTimerList()
    }
}
