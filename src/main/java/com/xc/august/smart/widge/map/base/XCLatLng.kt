/*
 * Holds a latitude and longitude pair; create returns null unless both values are non-null.
 */
package com.xc.august.smart.widge.map.base

class XCLatLng(val lat: Double, val lng: Double) {
    companion object {
        fun create(lat: Double?, lng: Double?): XCLatLng? {
            return if (lat == null || lng == null) null
            else return XCLatLng(lat, lng)
        }
    }
}
