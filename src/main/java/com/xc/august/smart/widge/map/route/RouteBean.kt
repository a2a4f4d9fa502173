/*
 * One point of a replayed route: coordinates, address, speed and a timestamp string, with a check
 * for missing coordinates and parsing of the timestamp.
 */
package com.xc.august.smart.widge.map.route

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间为 YYYY-MM-DD HH:MM:SS 格式
 */
class RouteBean {
    var gpsLat = -1.0
    var gpsLon = -1.0
    var addr = ""
    /**
     * Treats -1.0 (the default) or 0.0 on either axis as a missing location.
     */
    fun isLocationValid() : Boolean{
        return gpsLat != -1.0 && gpsLat != 0.0 && gpsLon != -1.0 && gpsLon != 0.0
    }
    var speed = 0
    var timeString = ""
    fun isTimeValid() : Boolean{
        // A new formatter is made per call, so no instance is shared. parse reads from the start,
        // so text trailing a valid timestamp still passes.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var parseResult : Date? = null
        try {
            parseResult = simpleDateFormat.parse(timeString)
        } catch (e : ParseException ) {
            e.printStackTrace()
        }
        return parseResult != null
    }
    override fun toString(): String {
        return "RouteBean(gpsLat=$gpsLat, gpsLon=$gpsLon, addr='$addr', speed=$speed, timeString='$timeString')"
    }
    fun timeInMill(): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var parseResult : Date? = null
        try {
            parseResult = simpleDateFormat.parse(timeString)
        } catch (e : ParseException ) {
            e.printStackTrace()
        }
        // Parses in the default time zone, and returns -1 when timeString cannot be parsed.
        return parseResult?.time ?: -1
    }
}
