/*
 * Holds one car marker's position, info-window data, visibility and online state.
 */
package com.xc.august.smart.widge.map.marker

class CarStateBean {
    var gpsLatitude  = 0.0
    var gpsLongitude = 0.0
    var window : InfoWindowBean? = null
    var show = true
    var isOffLine = false
    var lastOnlineMs = -1L
}
