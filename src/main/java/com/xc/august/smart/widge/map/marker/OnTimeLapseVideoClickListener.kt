/*
 * Callback that hands a listener the time-lapse video on/off flag.
 */
package com.xc.august.smart.widge.map.marker

interface OnTimeLapseVideoClickListener {
    fun onTimeLapseVideoClicked(isTimeLapseVideoOn: Boolean)
}
