/*
 * Collects one pass rule's name, state, repeat schedule and daily time window, then sends it to
 * the server as a new rule or as an edit of an existing one. The window is held as second offsets
 * from the midnight computed at construction, with -1 meaning not yet chosen. checkEnable reports
 * when every field is filled. addTrafficRule dereferences state and time with !!, so it should run
 * only after checkEnable returns true. On success it posts RuleBus and sets mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.net.api.base.RpcManager
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.DataRepeatDialog
import com.xc.august.smart.entries.RuleBus
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.time.Timeinfo
import common.time.Timetask
import faceUser.PassRuleList.RuleInfo
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class TrafficRulesNewViewModel(application: Application) : MiddleViewModel(application) {
    // Start of today in seconds; rule times are stored as offsets from it
    var startTime : Long
    init{
       val calendar = Calendar.getInstance()
       // The indexed set keeps year, month and date and zeroes hour, minute and second.
       // Milliseconds are left as they are, but dividing by 1000 drops them, so 14:30:12.345 still
       // yields the midnight second.
       calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], 0, 0] = 0
       startTime = calendar.timeInMillis / 1000
   }

    var rule : RuleInfo ?= null
    var state : Boolean ?= null
    var time: DataRepeatDialog.RuleTime ?= null
    var timeinfo : XCTimeInfo = XCTimeInfo(-1, -1)
    var name = ""

    var new = true

    fun saveStartTime(it: Long){
        // The argument is an absolute epoch second, so 08:00 today is startTime + 28800 and stores
        // 28800.
        timeinfo.start_sec = (it - startTime).toInt()
    }

    fun saveEndTime(it: Long){
        timeinfo.end_sec = (it - startTime).toInt()
    }

    /**
     * True when the end offset is not after the start, for example start 79200 with end 21600, or
     * when both are equal.
     */
    fun nextDay(): Boolean{
        return timeinfo.start_sec >= timeinfo.end_sec
    }

    fun checkEnable(): Boolean{
        return name.isNotEmpty() && state != null
                && time != null && timeinfo.start_sec != -1 && timeinfo.end_sec != -1
    }

    fun addTrafficRule(){
        val builder =  Timetask.newBuilder()
        // Types 0, 1 and 2 fill days, weekdays or month days from time.data; any other type adds
        // no days.
        when (time!!.type){
            0 ->{
                builder.addAllDays(time!!.data)
            }
            1 ->{
                builder.addAllWeekDay(time!!.data)
            }
            2 ->{
                builder.addAllMonthDay(time!!.data)
            }
        }
        builder.addTime(Timeinfo.newBuilder().setStartSec(timeinfo.start_sec).setEndSec(timeinfo.end_sec)).setEnable(1)
        // new chooses between creating a rule and editing rule's ruleId; loadAgain repeats the
        // whole build and call.
        if (new){
            RpcManager.getInstance().passRuleAdd(UserCache.INSTANCE.accessToken, name, state!!, builder.build(), object: TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    addTrafficRule()
                }
            },object: BaseSubscribe<faceUser.PassRuleAdd.Resp>(mLoad){
                override fun onNext(t: faceUser.PassRuleAdd.Resp) {
                    super.onNext(t)
                    EventBus.getDefault().post(RuleBus())
                    mFinish.value = Unit
                }
            })
        }else {
            RpcManager.getInstance().passRuleEdit(UserCache.INSTANCE.accessToken, rule?.ruleId, name, state!!, builder.build(), object: TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    addTrafficRule()
                }
            },object: BaseSubscribe<faceUser.PassRuleEdit.Resp>(mLoad){
                override fun onNext(t: faceUser.PassRuleEdit.Resp) {
                    super.onNext(t)
                    EventBus.getDefault().post(RuleBus())
                    mFinish.value = Unit
                }
            })
        }
    }
}
