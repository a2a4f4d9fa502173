/*
 * Mutable holder for an info window's state, recording duration, server coordinates, flags and map
 * type.
 */
package com.xc.august.smart.widge.map.marker

import com.xc.august.smart.widge.map.MapType

class InfoWindowBean{
    var state = 0
    var recordSecDur = 0L
    var updateTime = ""
    var latFromServer = 0.0
    var lngFromServer = 0.0
    var showWindow = false
    var isLastDataFromServer = false
    var isTimeLapseVideoOn = false
    var isOffLine = false
    var lastOnlineMs = -1L
    var type = MapType.Car
}
