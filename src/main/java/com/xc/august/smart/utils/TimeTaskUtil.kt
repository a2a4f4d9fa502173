/*
 * Turns repeat-day arrays and seconds-from-midnight offsets into display text for repeat
 * schedules. getWeekName uses summary strings for whole-week, weekday and weekend sets and
 * otherwise joins names from getDayName. The time methods add an offset to today's midnight and
 * format the result as HH:mm through TimeFormat.
 */
package com.xc.august.smart.utils

import android.content.Context
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.string
import java.util.Calendar

object TimeTaskUtil {
    fun  getWeekName(context: Context, repeatDayList: IntArray?): String {
        return repeatDayList?.let {
            // Only the count is checked for seven days. Five days must exclude 0 and 6, and two
            // days must include both; otherwise the names are listed, e.g. [1, 3] gives Monday's
            // and Wednesday's names separated by a space.
            if (repeatDayList.size == 7) {
                string(context, R.string.everyday)
            } else if (repeatDayList.size == 5) {
                if (isMondayToFriday(it)) {
                    string(context, R.string.monday_through_friday)
                } else {
                    it.joinToString(" ") { x ->
                        getDayName(context, x)
                    }
                }
            } else if (repeatDayList.size == 2) {
                if (isWeekend(it)) {
                    string(context, R.string.weekend)
                } else {
                    it.joinToString(" ") { x ->
                        getDayName(context, x)
                    }
                }
            } else {
                it.joinToString(" ") { x ->
                    getDayName(context, x)
                }
            }
        } ?: ""
    }

    /**
     * Day numbers run from 0 for Sunday to 6 for Saturday, matching getDayName.
     */
    fun isMondayToFriday(dayList: IntArray) = !(dayList.contains(0) || dayList.contains(6))
    fun isWeekend(dayList: IntArray) = dayList.contains(0) && dayList.contains(6)

    fun getDayName(context: Context, day: Int) = when (day) {
        0 -> string(context, R.string.sunday)
        1 -> string(context, R.string.monday)
        2 -> string(context, R.string.tuesday)
        3 -> string(context, R.string.wednesday)
        4 -> string(context, R.string.thursday)
        5 -> string(context, R.string.friday)
        6 -> string(context, R.string.saturday)
        else -> ""
    }

    fun getStartTimeName(startSec: Int): String {
        val calendar = Calendar.getInstance()
        // Sets the calendar to 00:00:00 today; the milliseconds field keeps its current value,
        // which HH:mm output does not show.
        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], 0, 0] =
            0
        // startSec counts seconds from midnight, e.g. 30600 gives 08:30.
        val startTime = calendar.timeInMillis + startSec * 1000
        return TimeFormat.formatTimeHM(startTime)
    }

    fun getEndTimeName(endSec: Int, startSec: Int): String {
        val calendar = Calendar.getInstance()
        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], 0, 0] =
            0
        val endTime = calendar.timeInMillis + endSec * 1000
        // An end at or before the start is shown as the next day: start 79200 and end 21600 give
        // the next_day string followed by 06:00.
        return if (endSec <= startSec) {
            "${string(MyApp.app, R.string.next_day)}${TimeFormat.formatTimeHM(endTime)}"
        } else {
            TimeFormat.formatTimeHM(endTime)
        }
    }
}
