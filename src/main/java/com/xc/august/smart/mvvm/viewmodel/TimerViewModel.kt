/*
 * Builds one scheduled task for a device from the chosen weekdays and start and end seconds, and
 * sends it through RpcManager with the user's access token. Callers set weeks, ttid, start_sec and
 * end_sec before calling addTimerTask. Which command goes inside the task depends on which toggle
 * is on. A successful response posts a TimerBus event and fires mFinish. When the token must be
 * refreshed, loadAgain repeats the call with the same toggles.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.TimerBus
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.iot.BaseCmd
import common.iot.PpiotCmd
import common.iot.TimetaskCmd

import iotpublic.IotTimetaskSet.Resp

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class TimerViewModel(application: Application) : MiddleViewModel(application) {
    var did = "PPXCT100000F34A13F"

    var weeks: IntArray? = null
    var ttid = 0
    var startTime = 0
    var start_sec = 0
    var end_sec = 0

    init {
        val c = Calendar.getInstance()
        // Calendar.set(year, month, day, hour, minute, second) moves the time to 00:00:00 today.
        // Milliseconds stay as they were, but dividing by 1000 drops them, so startTime is local
        // midnight in epoch seconds.
        c[c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0] = 0
        startTime = (c.timeInMillis / 1000).toInt()
    }


    /**
     * 添加和更新定时任务
     */
    fun addTimerTask(startToggle: Boolean, endToggle: Boolean) {
        val w = weeks
        // Nothing is sent if no weekdays are set, if both toggles are off, or if start_sec equals
        // end_sec. The last check applies even when only one toggle is on.
        if (w == null || !startToggle && !endToggle || end_sec == start_sec) {
            return
        }
        var start: Int
        var end: Int
        val cmd: BaseCmd
        if (startToggle) {
            cmd = BaseCmd.newBuilder().setCid(0x172).addAllPint(mutableListOf(0x80.toLong())).build()
            start = start_sec
            // Example: start_sec 3600, end_sec 7200, only startToggle on, gives start = end =
            // 3600. With both toggles on it gives 3600 to 7200.
            end = if (endToggle) end_sec else start
        } else {
            cmd = BaseCmd.newBuilder().setCid(0x172).addAllPint(mutableListOf(0x81.toLong())).build()
            end = end_sec
            // If only the end is toggled, start is set equal to end. Enable below follows
            // either toggle, so this task is sent enabled.
            start = end
        }
        val taskCmd = PpiotCmd.newBuilder().setAns(false).setSeq(0).setDid(did).setSdid("")
            .setTimestamp(System.currentTimeMillis()).setT(0).addAllCmds(mutableListOf(cmd)).build()
        // Because of the early return, at least one toggle is on here, so enable is always true.
        val timetask = TimetaskCmd.newBuilder().setTtid(ttid).setEnable(startToggle || endToggle)
            .addAllWeekDay(w.toMutableList()).setStartSec(start)
            .setEndSec(end).setTtcmd(taskCmd)
            .build()

        RpcManager.getInstance().setTimeTask(
            UserCache.INSTANCE.accessToken,
            mutableListOf(timetask),
            object : TokenRefreshListener(mApplication) {
                // The retry reads weeks and the second fields again, so it uses their values at
                // retry time.
                override fun loadAgain() {
                    addTimerTask(startToggle, endToggle)
                }
            },
            object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    EventBus.getDefault().post(TimerBus())
                    mFinish.value = Unit
                }
            })
    }

}
