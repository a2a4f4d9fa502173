/*
 * Holds one read-only deletePlaceId string, which the constructor requires to be non-null.
 */
package com.xc.august.smart.entries.bus

class PlaceDeleteBus {
    val deletePlaceId: String

    constructor(deletePlaceId:String) {
        this.deletePlaceId = deletePlaceId
    }
}
