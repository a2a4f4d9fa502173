/*
 * Holds a device's recording plan for slot 0 and mirrors its time tasks into a list adapter.
 * getPlan_2 must succeed first, because it sets cache and creates the adapter, and the other
 * methods read both. Each change sends the whole plan through Ipc.INSTANCE.historyPlanSet in the
 * first block given to ipcUI. The second block then updates cache, the adapter rows and the
 * LiveData fields, so local state changes only after that block runs.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.mvvm.adapter.TimeTaskAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import com.xc.august.smart.widge.SwitchFrameLayout

class VideoRecordPlanViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<TimeTaskAdapter>()
    // 自己自定义通知数据更新
    val check = MutableLiveData<Int>()
    /**
     * Republished whenever getPlan_2, setVideoType or planUse changes cache.
     */
    val plan = MutableLiveData<XCHistoryPlan>()
    /**
     * Row index used by editData, which replaces that entry of the task array. It must be a valid
     * index before editData runs.
     */
    var position = -1
    /**
     * lateinit, so any method called before getPlan_2 succeeds throws on this read.
     */
    lateinit var cache: XCHistoryPlan
    fun setNewData(timetask:XCTimeTask){
        // A newly added task is always sent switched on.
        timetask.enable = 1
        val newArray: ArrayList<XCTimeTask> = ArrayList()
        // A null task list yields an array holding only the new task.
        cache.tt?.forEach { newArray.add(it) }
        newArray.add(timetask)
        val tts = newArray.toTypedArray()

        ipcUI({
            // The plan switch is sent as true only when cache.enable is exactly 1.
            Ipc.INSTANCE.historyPlanSet(0, cache.record_type!!, cache.enable != null && cache.enable == 1, tts)
        },{
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day);
            // Row labels come from the first time slot only, and the end label also takes the
            // start second.
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!![0].start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec,timetask.time!![0].start_sec)
            cache.tt = tts
            mAdapter.value?.addData(task)
            check.value = mAdapter.value?.itemCount
        })
    }

    fun editData(timetask: XCTimeTask){
        timetask.enable = 1
        val newArray: ArrayList<XCTimeTask> = ArrayList()
        // The existing tasks are copied only when an adapter exists.
        mAdapter.value?.also {
            cache.tt?.forEach { newArray.add(it) }
            newArray[position] = timetask
        }
        val tts = newArray.toTypedArray()
        ipcUI({
            Ipc.INSTANCE.historyPlanSet(0, cache.record_type!!, cache.enable != null && cache.enable == 1, tts)
        }, {
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day);
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!![0].start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec,timetask.time!![0].start_sec)
            cache.tt = tts
            mAdapter.value?.setData(position, task)
            check.value = mAdapter.value?.itemCount
        })
    }

    fun deleteTime(position: Int) {
        val newArray: ArrayList<XCTimeTask> = ArrayList()
        // The parameter shadows the field. For example, three tasks and position 1 send tasks 0
        // and 2.
        for (i in cache.tt!!.indices) {
            if (position != i) newArray.add(cache.tt!![i])
        }
        val tt:Array<XCTimeTask> = newArray.toTypedArray()
        ipcUI({
            Ipc.INSTANCE.historyPlanSet(0, cache.record_type!!, cache.enable != null && cache.enable == 1, tt)
        }, {
            mAdapter.value?.remove(position);
            // An empty list is stored as null, which setVideoType and planUse replace with an
            // empty array.
            cache.tt = if (newArray.size == 0) null else tt;
            check.value = mAdapter.value?.itemCount
        })
    }

    fun getPlan_2() {
        ipcUI({ Ipc.INSTANCE.historyPlanGet(0) }, {
            this@VideoRecordPlanViewModel.cache = it
            plan.value = cache
            val data = ArrayList<TimeTask>()
            it.tt?.forEach {tt ->
                val nt = XCTimeTask(null, null, null, tt.enable)
                tt.days?.also {day ->
                    nt.days = IntArray(day.size) { day[it] }
                }
                tt.week_day?.also { week ->
                    nt.week_day = IntArray(week.size) { tt.week_day!![it] }
                }
                nt.time = tt.time?.run {
                    val time = Array(this.size) { XCTimeInfo(0, 0) }
                    this.forEachIndexed { index, info ->
                        time[index] = XCTimeInfo(info.start_sec, tt.time!![index].end_sec)
                    }
                    time
                }
                // Tasks without time slots get no row.
                if (nt.time != null) {
                    val task = TimeTask(nt)
                    task.week = TimeTaskUtil.getWeekName(mApplication, nt.week_day)
                    task.startName = TimeTaskUtil.getStartTimeName(nt.time!![0].start_sec)
                    task.endName = TimeTaskUtil.getEndTimeName(nt.time!![0].end_sec,nt.time!![0].start_sec)
                    data.add(task)
                }
            }
            mAdapter.value = TimeTaskAdapter(R.layout.item_guarding_mode_add_time, data)
        })
    }

    /**
     * The task in cache is changed in place before sending. For example, toggle true sets enable
     * to 0. The second block then sets the switch to false, and the third block sets enable back
     * to 1.
     */
    fun disEnableTime(toggle: Boolean, position: Int) {
        val task = cache.tt!![position]
        task.enable = if (toggle) 0 else 1
        ipcUI({
            val enable = cache.enable != null && cache.enable == 1
            Ipc.INSTANCE.historyPlanSet(0, cache.record_type!!, enable, cache.tt!!)
        }, {
            val toggleButton = mAdapter.value?.getViewByPosition(position, R.id.toggle_guarding_mode) as SwitchFrameLayout?
            toggleButton?.toggle = !toggle
        }, {
            task.enable = if (toggle) 1 else 0
        })

    }

    fun setVideoType(type: Int) {
        ipcUI({
            val use = cache.enable != null && cache.enable == 1
            Ipc.INSTANCE.historyPlanSet(0, type, use, cache.tt ?: arrayOf())
        }, {
            cache.record_type = type
            plan.value = cache
        })
    }

    /**
     * The flag is inverted: toggle true sends false and stores enable 0.
     */
    fun planUse(toggle: Boolean) {
        ipcUI({
            Ipc.INSTANCE.historyPlanSet(0, cache.record_type!!, !toggle, cache.tt ?: arrayOf())
        }, {
            cache.enable = if (toggle) 0 else 1
            plan.value = cache
        })
    }
}
