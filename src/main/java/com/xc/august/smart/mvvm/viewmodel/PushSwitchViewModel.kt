/*
 * Loads and saves the user's push switch and a list of time tasks over RPC, and exposes both as
 * LiveData for a list screen. notifyGet fetches the switch and the tasks, turns each task into a
 * TimeTask with display names, and publishes a new adapter. notifySet, addTime, editTime and
 * deleteTime each rebuild the whole task list from the adapter's data, change it, and send it with
 * userNotifySet. After a successful call, the add, edit and delete methods change the adapter to
 * match. Every RPC passes a TokenRefreshListener whose loadAgain repeats the same call with the
 * same arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.mvvm.adapter.TimeTaskAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.time.Timeinfo
import common.time.Timetask

class PushSwitchViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Holds the tasks on screen, and is the source list for every save. While it is unset, the
     * save methods send an empty task list.
     */
    val mAdapter = MutableLiveData<TimeTaskAdapter>()

    //推送开关
    val switch = MutableLiveData<Boolean>()

    //列表条目数
    val numCheck = MutableLiveData<Int>()

    //修改时间的目标
    var editPos = -1

    fun notifyGet() {
        grpc({
            val resp =
                RpcManager.getInstance().userNotifyGet(UserCache.INSTANCE.accessToken, object : TokenRefreshListener() {
                    override fun loadAgain() {
                        notifyGet()
                    }
                })
            val list = ArrayList<TimeTask>()
            // Converts each returned task's repeated fields into the arrays that XCTimeTask holds.
            for (timetask in resp.ttList) {
                val days = timetask.daysList.map { it.toInt() }.toIntArray()
                val week = timetask.weekDayList.map { it.toInt() }.toIntArray()
                val time = timetask.timeList.map { XCTimeInfo(it.startSec, it.endSec) }.toTypedArray()
                // 三项都为空的任务跳过
                if (days.isNotEmpty()
                    || week.isNotEmpty()
                    || !time.isNullOrEmpty()
                ) {
                    val xcTimetask = XCTimeTask(days, week, time, timetask.enable)
                    val task = TimeTask(xcTimetask)
                    task.week = TimeTaskUtil.getWeekName(mApplication, xcTimetask.week_day)
                    // A task can have days or weekdays but no time range, so the names are set
                    // only when a range exists. Only the first range is named.
                    if (time.isNotEmpty()) {
                        task.startName = TimeTaskUtil.getStartTimeName(xcTimetask.time!![0].start_sec)
                        task.endName = TimeTaskUtil.getEndTimeName(xcTimetask.time!![0].end_sec, xcTimetask.time!![0].start_sec)
                    }
                    list.add(task)
                }
            }
            // The switch is posted from inside the request block. The adapter is posted only from
            // the success callback, with the list this block returns.
            switch.postValue(resp.push)
            list
        }, { list ->
            mAdapter.postValue(
                TimeTaskAdapter(R.layout.item_guarding_mode_add_time, list)
            )
        }, false, null, true)
    }

    /**
     * Here toggle is the switch's current state, so the inverse is sent and stored. For example,
     * toggle=true sends push=false, and on success switch becomes false. The current task list is
     * sent unchanged.
     */
    fun notifySet(toggle: Boolean) {
        grpc({
            val list = ArrayList<Timetask>()
            mAdapter.value?.data?.forEach {
                list.add(newTaskInstance(it.task))
            }
            RpcManager.getInstance().userNotifySet(
                UserCache.INSTANCE.accessToken,
                !toggle,
                0,
                list,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        notifySet(toggle)
                    }
                }
            )
        }, {
            switch.value = !toggle
        })
    }

    /**
     * Expects editPos to hold the adapter index being edited. The entry at that index is replaced
     * by timetask in the list sent, and the other entries are copied as they are.
     */
    fun editTime(timetask: XCTimeTask) {
        ipcUI({
            val list = ArrayList<Timetask>()
            mAdapter.value?.data?.forEachIndexed { index, it ->
                if (index != editPos) {
                    list.add(newTaskInstance(it.task))
                } else {
                    list.add(newTaskInstance(timetask))
                }
            }
            RpcManager.getInstance().userNotifySet(
                UserCache.INSTANCE.accessToken,
                switch.value ?: false,
                0,
                list,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        editTime(timetask)
                    }
                }
            )
        }, {
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day)
            // Assumes timetask.time holds at least one range. Only the first range's start and end
            // seconds are used for the names.
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!!.get(0).start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec, timetask.time!![0].start_sec)
            // The adapter changes only when a target index is set. numCheck is refreshed in either
            // case.
            if (editPos != -1) {
                mAdapter.value?.setData(editPos, task)
            }
            numCheck.value = mAdapter.value?.itemCount
        }, {
            mAdapter.value?.notifyDataSetChanged()
        })
    }

    /**
     * Sends the existing tasks with timetask appended at the end. On success, it adds the same
     * task to the end of the adapter, so the two orders stay the same.
     */
    fun addTime(timetask: XCTimeTask) {
        ipcUI({
            val list = ArrayList<Timetask>()
            mAdapter.value?.data?.forEach {
                list.add(newTaskInstance(it.task))
            }
            list.add(newTaskInstance(timetask))
            RpcManager.getInstance().userNotifySet(
                UserCache.INSTANCE.accessToken,
                switch.value ?: false,
                0,
                list,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        addTime(timetask)
                    }
                }
            )
        }, {
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day)
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!!.get(0).start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec, timetask.time!![0].start_sec)
            mAdapter.value?.addData(task)
            numCheck.value = mAdapter.value?.itemCount
        }, {
            mAdapter.value?.notifyDataSetChanged()
        })
    }

    /**
     * Copies an XCTimeTask into a protobuf Timetask. A null days, week_day or time array leaves
     * that repeated field empty. Each time range becomes a Timeinfo with the same start and end
     * seconds, and enable is always copied.
     */
    private fun newTaskInstance(task: XCTimeTask): Timetask {
        val timetask = Timetask.getDefaultInstance().toBuilder()
        task.days?.let {
            val daysList = ArrayList<Int>()
            for (i in it) {
                daysList.add(i)
            }
            timetask.addAllDays(daysList)
        }
        task.week_day?.let {
            val weekList = ArrayList<Int>()
            for (i in it) {
                weekList.add(i)
            }
            timetask.addAllWeekDay(weekList)
        }
        task.time?.let {
            val timeList = ArrayList<Timeinfo>()
            for (timeinfo in it) {
                timeList.add(
                    Timeinfo.getDefaultInstance().toBuilder()
                        .setStartSec(
                            timeinfo.start_sec
                        ).setEndSec(timeinfo.end_sec).build()
                )
            }
            timetask.addAllTime(timeList)
        }
        timetask.enable = task.enable
        return timetask.build()
    }

    /**
     * Sends every task except the one at pos. On success it removes the same index from the
     * adapter and updates numCheck with the new count. For example, with 3 tasks and pos=1,
     * indexes 0 and 2 are sent and 2 items remain.
     */
    fun deleteTime(pos: Int) {
        ipcUI({
            val list = ArrayList<Timetask>()
            mAdapter.value?.data?.forEachIndexed { index, it ->
                if (index != pos) {
                    list.add(newTaskInstance(it.task))
                }
            }
            RpcManager.getInstance().userNotifySet(
                UserCache.INSTANCE.accessToken,
                switch.value ?: false,
                0,
                list,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        deleteTime(pos)
                    }
                }
            )
        }, {
            mAdapter.value?.remove(pos)
            numCheck.value = mAdapter.value?.itemCount
        }, {
            mAdapter.value?.notifyDataSetChanged()
        })
    }
}
