/*
 * Turns the newest GPS history record into an info window bean and publishes it. It skips the
 * update when the record is missing or incomplete.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.widge.map.marker.InfoWindowBean
import alletec.GpsGetHistoryDate.Resp

class LastGpsHandler(
    private val showWindow: Boolean,
    private val model: CarIpcViewModel
) : (Resp) -> Unit {
    override fun invoke(resp: Resp) {
        var lng = 0.0
        var lat = 0.0
        var updateTime = ""
        // Only the first record is read, and the `!!` throws on a null list.
        resp.listList!!.firstOrNull()?.let {
            lng = it.lnglat.lng.toDouble()
            lat = it.lnglat.lat.toDouble()
            updateTime = it.time
        }
        // A zero coordinate or empty time counts as no data; for example, lat 0.0 returns here and
        // leaves the last bean unchanged.
        if (lng == 0.0 || lat == 0.0 || updateTime == "") return

        val bean = InfoWindowBean().apply {
            this.updateTime = updateTime
            this.isLastDataFromServer = true
            this.latFromServer = lat
            this.lngFromServer = lng
            this.showWindow = this@LastGpsHandler.showWindow
        }
        // The bean is stored on the model first, then posted to observers.
        model.setLastLocationInfo(bean)
        model.getLastLocation().value = bean
    }
}
