/*
 * Holds one read-only Boolean, gpsEnable, which is fixed when the object is constructed.
 */
package com.xc.august.smart.entries.bus

class CarGPSBus {
    val gpsEnable: Boolean

    constructor(gpsEnable: Boolean) {
        this.gpsEnable = gpsEnable
    }
}
