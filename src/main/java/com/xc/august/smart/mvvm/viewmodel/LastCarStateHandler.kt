/*
 * Reads a device's last state from a state query response and stores it in the view model. It
 * takes the pins of command 67 from the first state entry, if that entry's did matches. It fills a
 * newly created info window and publishes the status.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import iotpublic.IotStateGet.Resp

class LastCarStateHandler(
    private val did: String?,
    private val model: CarIpcViewModel
) : (Resp) -> Unit {
    override fun invoke(resp: Resp) {
        var status = -1L
        var updateTime = ""
        // The `!!` throws if stateList is null, and only the first entry is examined.
        resp.stateList!!.firstOrNull()?.let {
            if (did == it.did) {
                it.cmdsList.firstOrNull { cmd ->
                    cmd.cid == 67
                }?.pintList?.let { pins ->
                    if (pins.isNotEmpty()) {
                        // The first pin is the status and the second is a timestamp, formatted for
                        // display.
                        status = pins[0]
                    }
                    if (pins.size > 1) {
                        updateTime = TimeFormat.formatTimeYMDHMS(pins[1])
                    }
                }
            }
        }
        // An existing window counts as old data and is left unchanged; only a window created here
        // gets status and time.
        var isOldData = true
        if (model.getCarStateBean().window == null) {
            model.getCarStateBean().window = InfoWindowBean()
            isOldData = false
        }
        if (status != -1L && !isOldData) {
            model.getCarStateBean().window?.state = status.toInt()
        }
        if (updateTime != "" && !isOldData) {
            model.getCarStateBean().window?.updateTime = updateTime
        }
        // Publishes -1 when no matching command was found.
        model.getCarStateServer().value = status
    }
}
