/*
 * Reads the notification schedule for channel 0 from the device through Ipc.INSTANCE, together
 * with alarm or AI alarm settings, and writes changes back. There are two parallel paths. The
 * older methods mutate the XCTime held in mTime in place before sending, and undo the change in
 * ipcUI's third lambda. They publish rows through the TimeTaskAdapter in mAdapter and a row count
 * in check. The methods ending in 2, plus sensSet and setAiConf, work on copies or computed lists
 * and update uiState only in the success lambda.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.logE
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.extension.permission
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.TimeTaskAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import common.device.DeviceAdvinfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GuardingModeViewModel (application: Application):MiddleViewModel(application){
    var device: DeviceAdvinfo? = null
    val mTime = MutableLiveData<XCTime>()
    val mAlarm = MutableLiveData<XCAlarmInfo>()
    val mAdapter = MutableLiveData<TimeTaskAdapter>()
    /**
     * Set to the adapter's row count after a task is saved, which is always 1 because the data is
     * cleared first, and to 0 after a delete.
     */
    val check = MutableLiveData<Int>()
    val uiState = MutableStateFlow(GuardingUiState())
    val sensitivityState = MutableStateFlow(GuardingSensState())
    var motion_grid_scale: String = "4:3"
    var cmds: MutableList<Int> = ArrayList()
    /**
     * Guard indices whose value is a level, read with sensitivityByValue, rather than an on/off
     * switch; isSwitch returns false for these.
     */
    val sensitivityIndex = mutableListOf(0,1,4)

    /**
     * Fetches the schedule and alarm info in one ipcUI call. Only the first time slot of the task
     * becomes display names, and a null XCTime or task leaves the adapter empty.
     */
    fun notifyGet() {
        ipcUI({
            logE("notifyGet")
            val time: XCTime? = Ipc.INSTANCE.notifyGet(0)
            val info: XCAlarmInfo? = Ipc.INSTANCE.alarmGet(0)
            val list: MutableList<TimeTask> = ArrayList()
            if (time != null) {
                val tt = time.tt
                if (tt != null) {
                    val task = TimeTask(tt)
                    task.week = TimeTaskUtil.getWeekName(mApplication, tt.week_day)
                    task.startName = TimeTaskUtil.getStartTimeName(tt.time!![0].start_sec)
                    task.endName = TimeTaskUtil.getEndTimeName(tt.time!![0].end_sec, tt.time!![0].start_sec)
                    list.add(task)
                }
            }
            val adapter = TimeTaskAdapter(R.layout.item_guarding_mode_add_time, list)
            mAdapter.postValue(adapter)
            mTime.postValue(time)
            mAlarm.postValue(info)
        }, {
        }, {
            // A failure only flags a network error; mTime, mAlarm and mAdapter keep their previous
            // values.
            mLoad.value= LoadState.NETERROR
        })
    }

    /**
     * A toggle of true writes states 0 and false writes 1 before sending; the third lambda writes
     * the opposite value back if the call fails.
     */
    fun notifySet(toggle: Boolean) {
        if (toggle) {
            mTime.value?.states = 0
        } else {
            mTime.value?.states = 1
        }
        ipcUI({
            Ipc.INSTANCE.notifySet(mTime.value!!)
        }, {
            // Reassigning the same object makes LiveData notify its observers, which the in-place
            // change to states alone does not.
            mTime.value = mTime.value
        }, {
            if (toggle) {
                mTime.value?.states = 1
            } else {
                mTime.value?.states = 0
            }
        })
    }

    fun notifySet2() {
        // Returns without sending when notifyGet2 has not yet put a time into uiState.
        val mtime = uiState.value.time?:return
        // Flips the current state: 1 is sent as 0, and any other value is sent as 1, so states 2
        // is sent as 1.
        val toggle = mtime.states==1
        // A copy is sent so uiState keeps the old object until the call succeeds; with no failure
        // lambda, there is nothing to undo.
        val time = XCTime(mtime.channel,mtime.states,mtime.tt,mtime.level)
        if (toggle) {
            time.states = 0
        } else {
            time.states = 1
        }
        ipcUI({
            Ipc.INSTANCE.notifySet(time)
        }, {
            uiState.update { status ->
                status.copy(time = time)
            }
        })
    }

    fun setNewData(timetask: XCTimeTask) {
        // The task is attached before sending; on failure the previous task is put back.
        val tt = mTime.value?.tt
        mTime.value?.tt = timetask
        ipcUI({
            Ipc.INSTANCE.notifySet(mTime.value!!)
        }, {
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day)
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!![0].start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec, timetask.time!![0].start_sec)
            // Replaces all rows with this one task, so check below becomes 1.
            mAdapter.value?.data?.clear()
            mAdapter.value?.data?.add(task)
            mAdapter.value?.notifyDataSetChanged()
            check.value = mAdapter.value?.itemCount
        }, {
            mTime.value?.tt = tt
        })
    }

    fun deleteTime2(){
        val mtime= uiState.value.time?:return
        val time = XCTime(mtime.channel,mtime.states,mtime.tt,mtime.level)
        // Clearing tt on the copy sends a schedule without a task; on success the displayed task
        // list is emptied as well.
        time.tt = null
        ipcUI({
            Ipc.INSTANCE.notifySet(time)
        }, {
            uiState.update { status->
                status.copy(time = time, timeTask = mutableListOf())
            }
        })
    }
    /**
     * Uses the same copy-then-commit pattern as deleteTime2, but attaches the new task and builds
     * its single display row from the first time slot.
     */
    fun setNewData2(timetask: XCTimeTask) {
        val mtime= uiState.value.time?:return
        val time = XCTime(mtime.channel,mtime.states,mtime.tt,mtime.level)
        time.tt = timetask
        ipcUI({
            Ipc.INSTANCE.notifySet(time)
        }, {
            val task = TimeTask(timetask)
            task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day)
            task.startName = TimeTaskUtil.getStartTimeName(timetask.time!![0].start_sec)
            task.endName = TimeTaskUtil.getEndTimeName(timetask.time!![0].end_sec, timetask.time!![0].start_sec)
            uiState.update { status->
                status.copy(time = time,timeTask = mutableListOf(task))
            }
        })
    }
    fun deleteTime() {
        // The task is detached before sending and restored by the third lambda if the call fails.
        val tt = mTime.value?.tt
        mTime.value?.tt = null
        ipcUI({
            Ipc.INSTANCE.notifySet(mTime.value!!)
        }, {
            mAdapter.value?.clear()
            check.value = 0
        }, {
            mTime.value?.tt = tt
        })
    }


    fun disEnableTime(toggle: Boolean) {
        // This throws if no task is loaded. The XCTimeTask is changed in place, so the XCTime sent
        // below already carries the new enable value; a toggle of true means enable 0.
        val tt = mTime.value?.tt!!
        if (toggle) {
            tt.enable = 0
        } else {
            tt.enable = 1
        }
        ipcUI({
            Ipc.INSTANCE.notifySet(mTime.value!!)
        }, {
            mAdapter.value?.notifyDataSetChanged()
        }, {
            if (toggle) {
                tt.enable = 1
            } else {
                tt.enable = 0
            }
        })
    }

    fun notifyGet2() {
        ipcUI({
            logE("notifyGet2")
            val time: XCTime? = Ipc.INSTANCE.notifyGet(0)
            // Holds one Int per guard index. Because mapIndexed below makes each GuardItem's index
            // equal to its list position, sensSet and setAiConf can write list[index] directly.
            val info: List<Int> = Ipc.INSTANCE.getAIAlermConf(0)
            val list: MutableList<TimeTask> = ArrayList()
            if (time != null) {
                val tt = time.tt
                if (tt != null) {
                    val task = TimeTask(tt)
                    task.week = TimeTaskUtil.getWeekName(mApplication, tt.week_day)
                    task.startName = TimeTaskUtil.getStartTimeName(tt.time!![0].start_sec)
                    task.endName = TimeTaskUtil.getEndTimeName(tt.time!![0].end_sec, tt.time!![0].start_sec)
                    list.add(task)
                }
            }
            val list2 = info.mapIndexed {index, value ->
                GuardItem(index, mutableStateOf(value))
            }.toMutableList()

            // The success lambda destructures this as (time, list, list2), so there list holds the
            // guard items and list2 holds the time tasks.
            Triple(time,list2,list)
        }, {(time,list,list2)->
            uiState.update { status->
                status.copy(guards = list, time = time, timeTask = list2)
            }
        }, {
            mLoad.value= LoadState.NETERROR
        })
    }

    /**
     * Gives titles for guard indices 0 to 15. Indices 4 and 12 to 15 return fixed literal text
     * instead of string resources, and any other index yields "None".
     */
    fun conversionTitleByIndex(index:Int):String = when(index){
        0->string(mApplication,R.string.motion_to_detect)
        1->string(mApplication,R.string.noise_to_detect)
        2->string(mApplication,R.string.set_smoke_detection)
        3->string(mApplication,R.string.set_video_occlusion)
        4->"人形侦测"
        5->string(mApplication,R.string.gun_ball_humanoid_tracking)
        6->string(mApplication,R.string.set_face_capture)
        7->string(mApplication,R.string.set_face_comparison)
        8->string(mApplication,R.string.set_vehicle_detection)
        9->string(mApplication,R.string.set_license_plate_capture)
        10->string(mApplication,R.string.set_pet_snap)
        11->string(mApplication,R.string.set_flame_detection)
        12->"摔倒检测"
        13->"报警灯光"
        14->"警笛"
        15->"告警联动"
        else -> {
            "None"
        }
    }
     /**
      * Sends the whole config with one entry replaced. For example, values [1, 0, 2] with
      * sensSet(2, 3) send [1, 0, 3]. Nothing is sent if no guard has that index, and the local
      * state changes only on success.
      */
     fun sensSet(index:Int,newValue:Int){
        ipcUI({
            val switch = uiState.value.guards.find { it.index==index }
            if(switch!=null){
                val list = uiState.value.guards.map { it.value.value }.toMutableList()
                list[index] = newValue
                Ipc.INSTANCE.setAIAlermConf(0,list)
            }
        }, {
            val switch = uiState.value.guards.find { it.index==index } ?:return@ipcUI
            switch.value.value = newValue
        })
    }

    fun setAiConf(index:Int){
        ipcUI({
            val switch = uiState.value.guards.find { it.index==index }
            if(switch!=null){
                // toggles the switch: off (0) becomes 1, anything else becomes 0
                val value = if (switch.value.value==0) 1 else 0
                val list = uiState.value.guards.map { it.value.value }.toMutableList()
                list[index] = value
                Ipc.INSTANCE.setAIAlermConf(0,list)
                // Returned so the success lambda applies the same value that was sent; the result
                // is null when no guard matched.
                value
            } else null
        }, {value->
            val switch = uiState.value.guards.find { it.index==index } ?:return@ipcUI
            switch.value.value  = value ?:0
        })
    }
    fun isSwitch(index:Int):Boolean = !sensitivityIndex.contains(index)
    /**
     * Values 1 to 3 map to low, middle and high; 0 and any other value read as shut down.
     */
    fun sensitivityByValue(value:Int):String = when(value){
        1->string(mApplication,R.string.low)
        2->string(mApplication, R.string.middle)
        3->string(mApplication,R.string.high)
        else -> string(mApplication, R.string.shut_down)
    }
    /**
     * Points the sensitivity state at the guard item being edited, replacing whichever item it
     * held before.
     */
    fun updateSens(guardItem: GuardItem){
        sensitivityState.update { status->
            status.copy(guardItem = guardItem)
        }
    }

    /**
     * With cmds empty, the caller's oriVis is returned unchanged; otherwise cmds.permission(cmd)
     * decides visibility, whatever oriVis was.
     */
    fun customVis(oriVis: Boolean, cmd: Int): Boolean {
        var vis = oriVis
        if (cmds.isNotEmpty()) {
            logE("cmd is $cmd")
            vis = cmds.permission(cmd)
        }
        return vis
    }
}
