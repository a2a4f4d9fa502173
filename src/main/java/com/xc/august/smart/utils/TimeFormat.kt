/*
 * Formats epoch milliseconds into fixed date and time patterns and parses text back into
 * milliseconds, using SimpleDateFormat with the default locale. Each call builds its own
 * formatter, so no formatter state is shared between calls or threads. Where a TimeZone parameter
 * is given it replaces the device zone; null keeps the device zone.
 */
package com.xc.august.smart.utils

import java.text.SimpleDateFormat
import java.util.TimeZone

object TimeFormat {
    fun formatTime(time: Long, format: String): String {
        return SimpleDateFormat(format).format(time)
    }

    fun formatTimeHM(time: Long): String {
        return SimpleDateFormat("HH:mm").format(time)
    }

    fun formatTimeD(time: Long): String {
        // Day of month without zero padding, e.g. "5" rather than "05".
        return SimpleDateFormat("d").format(time)
    }


    fun formatTimeHMS(time: Long,timeZone: TimeZone?=null): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
        timeZone?.let { simpleDateFormat.timeZone = it }
        return simpleDateFormat.format(time)
    }

    fun formatTimeYMD(time: Long,timeZone: TimeZone?=null): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        timeZone?.let { simpleDateFormat.timeZone = it }
        return simpleDateFormat.format(time)
    }
    fun formatTimeMD(time: Long,timeZone: TimeZone?=null): String {
        val simpleDateFormat = SimpleDateFormat("MM-dd")
        timeZone?.let { simpleDateFormat.timeZone = it }
        return simpleDateFormat.format(time)
    }

    fun formatTimeYMDHMS(time: Long,timeZone: TimeZone?=null): String {

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        timeZone?.let {
            simpleDateFormat.timeZone = it
        }
        return simpleDateFormat.format(time)
    }

    fun formatTimeYMDHM(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(time)
    }
    fun formatTimeYM(time: Long): String {
        return SimpleDateFormat("yyyy-MM").format(time)
    }

    /**
     * Parses time with the given pattern and zone; text that does not match the pattern makes
     * parse throw ParseException.
     */
    fun formatToLong(format: String, time: String,timeZone: TimeZone?=null): Long {
        return SimpleDateFormat(format).apply {
            timeZone?.let { this.timeZone = it }
        }.parse(time).time
    }

    fun formatToCal(time: Long): String {
        // Year, month and day run together with no separators.
        return SimpleDateFormat("yyyyMMdd").format(time)
    }

    fun formatToMDHM(time: Long, timeZone: TimeZone?=null): String {
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm")
        timeZone?.let { simpleDateFormat.timeZone = it }
        return simpleDateFormat.format(time)
    }
    fun formatToHMSMD(time: Long, timeZone: TimeZone?=null): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss MM-dd")
        timeZone?.let { simpleDateFormat.timeZone = it }
        return simpleDateFormat.format(time)
    }
    fun secToDay(time: Int): String {
        // Integer division drops the remainder, so 90000 seconds gives "1".
        return "${time / (3600 * 24)}"
    }
    fun getZone(timeZone: String?):TimeZone{
        // Null, empty or "Unknown" fall back to the device zone; any other id goes to
        // TimeZone.getTimeZone, which returns GMT for ids it does not recognize.
        return timeZone.let {
            if (it.isNullOrEmpty()||it=="Unknown") TimeZone.getDefault() else TimeZone.getTimeZone(it)
        }
    }
}
