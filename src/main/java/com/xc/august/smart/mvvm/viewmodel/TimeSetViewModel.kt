/*
 * Collects a weekly time window: the chosen days plus start and end times as second offsets from
 * today's midnight.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import java.util.Calendar

class TimeSetViewModel(application: Application) : MiddleViewModel(application) {
    var timeinfo = XCTimeInfo(-1,-1)
    var daysArray:IntArray? = null
    var startTime:Long = 0

    init {
        // start of today, in seconds
        val startDate = Calendar.getInstance()
        // Sets year, month and day with hour, minute and second at 0; milliseconds remain, but the
        // division by 1000 drops them.
        startDate[startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DAY_OF_MONTH], 0, 0] = 0
        startTime = startDate.timeInMillis/1000
    }

    fun saveDays(days: IntArray): String {
        daysArray = days
        return TimeTaskUtil.getWeekName(mApplication, days)
    }

    fun saveStartTime(time: Long) {
        // time is in epoch seconds like startTime, so 08:00 today gives 28800.
        timeinfo.start_sec = ((time - startTime).toInt())
    }

    fun saveEndTime(time: Long) {
        timeinfo.end_sec = ((time - startTime).toInt())
    }

    fun nextDay(): Boolean {
        // A start of 79200 and an end of 21600 give true, as do equal times and the initial -1,
        // -1.
        return timeinfo.start_sec >= timeinfo.end_sec
    }
}
