/*
 * Holds a read-only list of PlaceInfo that is set at construction.
 */
package com.xc.august.smart.entries.bus

import common.place.PlaceInfo

class PlaceInfoBus {

    val newPlaceList: List<PlaceInfo>
    /**
     * JvmName is needed because this function would otherwise clash with the property's generated
     * getNewPlaceList getter on the JVM.
     */
    @JvmName("getNewPlaceListKt") fun getNewPlaceList(): List<PlaceInfo> = newPlaceList

    constructor(newPlaceList:List<PlaceInfo>) {
        this.newPlaceList = newPlaceList
    }
}
