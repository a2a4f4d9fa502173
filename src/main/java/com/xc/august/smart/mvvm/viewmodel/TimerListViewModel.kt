/*
 * Lists the timer tasks of one device, turns each response entry into a TimeTaskCmd with week,
 * switch and time labels, and supports deleting a task. did must be assigned before any request is
 * made. After a delete, the row is removed locally and a TimerBus(true) event is posted; update
 * reloads the list for every other TimerBus event, which it receives on the main thread.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.TimeTaskCmd
import com.xc.august.smart.entries.bus.TimerBus
import com.xc.august.smart.mvvm.adapter.TimeTaskCmdAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import com.xc.august.smart.utils.TokenRefreshListener

import common.iot.BaseCmd

import iotpublic.IotTimetaskGet.Resp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimerListViewModel(application: Application) : MiddleViewModel(application) {

    lateinit var did: String

    val mAdapter = MutableLiveData<TimeTaskCmdAdapter>()

    fun getLampTimerList() {
        // When the token listener calls loadAgain, the full list request is sent again.
        RpcManager.getInstance().timeTask(UserCache.INSTANCE.accessToken, 1, 15, did, "",object : TokenRefreshListener(mApplication){
            override fun loadAgain() {
                getLampTimerList()
            }
        }, object :
            BaseSubscribe<Resp>() {
            override fun onNext(t: Resp) {
                super.onNext(t)
                val list = ArrayList<TimeTaskCmd>()
                for (cmd in t.ttcmdsList) {
                    val timeTaskCmd = TimeTaskCmd(cmd)
                    timeTaskCmd.week = TimeTaskUtil.getWeekName(mApplication,cmd.weekDayList.toIntArray())
                    // Both indexes throw if the first command or its pint list is empty. A first
                    // value of 128 with equal start and end sets sw to true; 128 with differing
                    // times leaves sw at the TimeTaskCmd default, and any other value sets it
                    // false.
                    if ((cmd.ttcmd.cmdsList[0] as BaseCmd).pintList[0] == 128L) {
                        if (cmd.startSec == cmd.endSec) {
                            timeTaskCmd.sw = true
                        }
                    } else {
                        timeTaskCmd.sw = false
                    }
                    timeTaskCmd.startName = TimeTaskUtil.getStartTimeName(cmd.startSec)
                    timeTaskCmd.endName= TimeTaskUtil.getEndTimeName(cmd.endSec,cmd.startSec)
                    list.add(timeTaskCmd)
                }
                // The adapter is created on the first response only; later reloads replace its
                // data, so observers keep the same adapter.
                if (mAdapter.value == null) {
                    mAdapter.value = TimeTaskCmdAdapter(R.layout.item_timer_list, list)
                } else {
                    mAdapter.value?.setNewData(list)
                }
            }
        })
    }
    fun deleteTime(ttid:Int,position:Int){
        RpcManager.getInstance().deleteTimeTask(UserCache.INSTANCE.accessToken, did, "", mutableListOf(ttid), object :
            TokenRefreshListener(mApplication){
            override fun loadAgain() {
                deleteTime(ttid,position)
            }
        }, object : BaseSubscribe<iotpublic.IotTimetaskDel.Resp>(mLoad) {
            override fun onNext(t: iotpublic.IotTimetaskDel.Resp) {
                super.onNext(t)
                // Removes the row at the position given when the delete was requested, without
                // reloading from the server.
                mAdapter.value?.remove(position)
                // fromListDelete = true is ignored by update below, so this delete does not trigger a reload
                // here.
                EventBus.getDefault().post(TimerBus(true))
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: TimerBus) {
        if (!bus.fromListDelete) {
            getLampTimerList()
        }
    }
    override fun useEventBus() = true
}
