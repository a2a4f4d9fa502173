/*
 * Loads one device's notice settings over RPC, keeps the reply in noticeCache and shows its single
 * time task through a TimeTaskAdapter. Each setter resends the whole notice (alert, event ids,
 * push frequency and time task), taking the fields it does not change from noticeCache. On success
 * it rebuilds the cache from a fresh builder so the cache matches what was sent. getDeviceNotice
 * must therefore finish before any setter runs, because the setters dereference noticeCache.value
 * with !!. Each request passes a TokenRefreshListener whose loadAgain repeats the same call with
 * the same arguments.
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
import com.xc.august.smart.entries.bus.AlarmBus
import com.xc.august.smart.mvvm.adapter.TimeTaskAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.widge.SwitchFrameLayout
import common.time.Timeinfo
import common.time.Timetask
import org.greenrobot.eventbus.EventBus
import userdevice.UserDeviceNoticeGet.Resp

class WithoutDisturbViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Sent with the access token on every request, so it must be set before any method here is
     * called.
     */
    var did: String? = null
    /**
     * Last known notice state. Setters read alert, event ids, push frequency and tt from it and
     * replace it after a successful set.
     */
    var noticeCache = MutableLiveData<Resp>()
    val mAdapter: MutableLiveData<TimeTaskAdapter> = MutableLiveData()
    /**
     * Receives the adapter's item count after a task is added or deleted, so the screen can react
     * to the list having zero or one entries.
     */
    val check = MutableLiveData<Int>()
    /**
     * Fetches the notice and turns its optional tt into at most one TimeTask. The adapter is
     * replaced on every reply, even when the list is empty.
     */
    fun getDeviceNotice() {
        RpcManager.getInstance()
            .userDeviceNoticeGet(
                UserCache.INSTANCE.accessToken, did, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getDeviceNotice()
                    }
                },
                object : BaseSubscribe<userdevice.UserDeviceNoticeGet.Resp>(null, false, null, true) {
                    override fun onNext(t: userdevice.UserDeviceNoticeGet.Resp) {
                        // Cached before the adapter is built so the setters can read it as soon as
                        // a reply arrives.
                        noticeCache.value = t
                        val lists = mutableListOf<TimeTask>()
                        if (t.hasTt()) {
                            val dd = IntArray(t.tt.daysList.size)
                            for (i in t.tt.daysList.indices) {
                                dd[i] = t.tt.daysList[i].toInt()
                            }
                            val ww = IntArray(t.tt.weekDayList.size)
                            for (i in t.tt.weekDayList.indices) {
                                ww[i] = t.tt.weekDayList[i].toInt()
                            }
                            val tik = Array(t.tt.timeList.size) { XCTimeInfo(0, 0) }
                            for (i in t.tt.timeList.indices) {
                                tik[i] =
                                    XCTimeInfo(t.tt.timeList[i].startSec, t.tt.timeList[i].endSec)
                            }
                            // A tt whose days, week days and time list are all empty counts as no
                            // task. For example, days=[], weekDay=[], time=[] yields an empty
                            // list.
                            if (!(dd.isEmpty() && ww.isEmpty() && tik.isEmpty())) {
                                val ta = XCTimeTask(dd, ww, tik, t.tt.enable)
                                val task = TimeTask(ta)
                                task.week = TimeTaskUtil.getWeekName(mApplication, ta.week_day)
                                // The start and end labels come only from the first time slot. Any
                                // later slots are kept in the task but get no label.
                                if (tik.isNotEmpty()) {
                                    task.startName = TimeTaskUtil.getStartTimeName(ta.time!![0].start_sec)
                                    task.endName = TimeTaskUtil.getEndTimeName(
                                        ta.time!![0].end_sec,
                                        ta.time!![0].start_sec
                                    )
                                }
                                lists.add(task)
                            }
                        }
                        // postValue replaces the whole adapter, so any adapter reference taken
                        // earlier no longer receives updates.
                        mAdapter.postValue(
                            TimeTaskAdapter(
                                R.layout.item_guarding_mode_add_time,
                                lists
                            )
                        )
                        super.onNext(t)
                    }
                })
    }

    /**
     * Sends timetask as the device's only task. It is always enabled before sending, so a new task
     * starts switched on.
     */
    fun setNewData(timetask: XCTimeTask) {
        timetask.enable = 1
        val newTask = newTaskInstance(timetask)
        RpcManager.getInstance().userDeviceNoticeSet(
            UserCache.INSTANCE.accessToken,
            did,
            null,
            noticeCache.value!!.alert,
            noticeCache.value!!.eventIdsList,
            noticeCache.value!!.pushFreq,
            newTask,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setNewData(timetask)
                }
            },
            object : BaseSubscribe<userdevice.UserDeviceNoticeSet.Resp>(mLoad) {
                override fun onNext(t: userdevice.UserDeviceNoticeSet.Resp) {
                    super.onNext(t)
                    // The adapter is cleared before the add, so the list still holds exactly one
                    // task after a replacement.
                    val task = TimeTask(timetask)
                    task.week = TimeTaskUtil.getWeekName(mApplication, timetask.week_day)
                    task.startName = TimeTaskUtil.getStartTimeName(timetask.time!![0].start_sec)
                    task.endName = TimeTaskUtil.getEndTimeName(
                        timetask.time!![0].end_sec,
                        timetask.time!![0].start_sec
                    )
                    mAdapter.value?.data?.clear()
                    mAdapter.value?.data?.add(task)
                    mAdapter.value?.notifyDataSetChanged()
                    check.value = mAdapter.value?.itemCount
                    // The cache is rebuilt with the new tt and the previous alert, event ids and
                    // push frequency, mirroring what was just sent.
                    noticeCache.value = userdevice.UserDeviceNoticeGet.Resp.getDefaultInstance()
                        .toBuilder().setTt(newTask).setAlert(noticeCache.value!!.alert)
                        .clearEventIds().addAllEventIds(noticeCache.value!!.eventIdsList)
                        .setPushFreq(noticeCache.value!!.pushFreq).build()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * Clears the task by sending null for tt. On success the cache is rebuilt without a tt and the
     * row at position is removed.
     */
    fun deleteTime(position: Int) {
        RpcManager.getInstance().userDeviceNoticeSet(
            UserCache.INSTANCE.accessToken,
            did,
            null,
            noticeCache.value!!.alert,
            noticeCache.value!!.eventIdsList,
            noticeCache.value!!.pushFreq,
            null,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    deleteTime(position)
                }
            },
            object : BaseSubscribe<userdevice.UserDeviceNoticeSet.Resp>(mLoad) {
                override fun onNext(t: userdevice.UserDeviceNoticeSet.Resp) {
                    noticeCache.value = userdevice.UserDeviceNoticeGet.Resp.getDefaultInstance()
                        .toBuilder().setAlert(noticeCache.value!!.alert).clearEventIds()
                        .addAllEventIds(noticeCache.value!!.eventIdsList)
                        .setPushFreq(noticeCache.value!!.pushFreq).build()
                    mAdapter.value?.remove(position)
                    check.value = mAdapter.value?.itemCount
                    super.onNext(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * The toggle argument is the switch's state before the tap. For example, toggle=true stores
     * enable=0, and on success the switch is set to false.
     */
    fun disEnableTime(toggle: Boolean, position: Int) {
        // Changes the adapter's own task object before the request, so the row reflects the new
        // value while the request is pending.
        val task = mAdapter.value?.getItem(position)!!
        task.task.enable = if (!toggle) 1 else 0
        val timetask = newTaskInstance(task.task)
        RpcManager.getInstance()
            .userDeviceNoticeSet(
                UserCache.INSTANCE.accessToken, did, null, noticeCache.value!!.alert,
                noticeCache.value!!.eventIdsList, noticeCache.value!!.pushFreq,
                timetask, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        disEnableTime(toggle, position)
                    }
                },
                object : BaseSubscribe<userdevice.UserDeviceNoticeSet.Resp>(mLoad) {
                    override fun onNext(t: userdevice.UserDeviceNoticeSet.Resp) {
                        noticeCache.value = userdevice.UserDeviceNoticeGet.Resp.getDefaultInstance()
                            .toBuilder().setTt(timetask)
                            .setAlert(noticeCache.value!!.alert).clearEventIds()
                            .addAllEventIds(noticeCache.value!!.eventIdsList)
                            .setPushFreq(noticeCache.value!!.pushFreq).build()
                        // The view lookup returns null when the row is not bound, and in that case
                        // only the data changes.
                        val togg =
                            mAdapter.value?.getViewByPosition(
                                position,
                                R.id.toggle_guarding_mode
                            ) as SwitchFrameLayout?
                        togg?.setToggle(!toggle)
                        super.onNext(t)
                    }

                    override fun onError(e: Throwable) {
                        // Restores the enable value the task had before the tap, so the data again
                        // matches the switch.
                        task.task.enable = if (toggle) 1 else 0
                        super.onError(e)
                    }
                })
    }

    /**
     * Turns notifications on or off: alert is sent as 1 for on and 2 for off. The current task
     * comes from getTT, not from the cache.
     */
    fun setDeviceNotice(toggle: Boolean) {
        RpcManager.getInstance()
            .userDeviceNoticeSet(
                UserCache.INSTANCE.accessToken,
                did,
                null,
                if (toggle) 1 else 2,
                noticeCache.value!!.eventIdsList,
                noticeCache.value!!.pushFreq,
                getTT(),
                object :
                    TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        setDeviceNotice(toggle)
                    }
                },
                object : BaseSubscribe<userdevice.UserDeviceNoticeSet.Resp>(mLoad) {
                    override fun onNext(t: userdevice.UserDeviceNoticeSet.Resp) {
                        super.onNext(t)
                        noticeCache.value =
                            userdevice.UserDeviceNoticeGet.Resp.getDefaultInstance().toBuilder()
                                .setTt(noticeCache.value!!.tt).setAlert(if (toggle) 1 else 2)
                                .clearEventIds().addAllEventIds(noticeCache.value!!.eventIdsList)
                                .setPushFreq(noticeCache.value!!.pushFreq).build()
                        // Other subscribers learn of the change only after the server accepts it.
                        EventBus.getDefault().post(AlarmBus())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    //我们APP的TT
    private fun newTaskInstance(task: XCTimeTask): Timetask {
        // Copies the days, week days and time slots into a Timetask message. A null array is
        // skipped, so that field goes out empty rather than failing.
        val builder = Timetask.getDefaultInstance().toBuilder()
        val days = task.days
        if (days != null) {
            val lists = mutableListOf<Int>()
            for (d in days) {
                lists.add(d)
            }
            builder.addAllDays(lists)
        }
        val weekDay = task.week_day
        if (weekDay != null) {
            val lists = mutableListOf<Int>()
            for (w in weekDay) {
                lists.add(w)
            }
            builder.addAllWeekDay(lists)
        }
        val time = task.time
        if (time != null) {
            val lists = mutableListOf<Timeinfo>()
            for (t in time) {
                lists.add(
                    Timeinfo.getDefaultInstance().toBuilder().setStartSec(t.start_sec)
                        .setEndSec(t.end_sec).build()
                )
            }
            builder.addAllTime(lists)
        }
        // enable is copied as it stands. Callers set it first (setNewData, disEnableTime).
        builder.enable = task.enable
        return builder.build()
    }

    /**
     * Returns the adapter's task only when exactly one row exists. With no adapter or no rows it
     * returns null, so the request carries no tt.
     */
    private fun getTT(): Timetask? {
        return if (mAdapter.value?.itemCount == 1) {
            newTaskInstance(mAdapter.value!!.data[0].task)
        } else {
            null
        }
    }
}
