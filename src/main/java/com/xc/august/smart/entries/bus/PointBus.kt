/*
 * Holds one required, read-only did string, which is set at construction.
 */
package com.xc.august.smart.entries.bus

class PointBus {
    val did: String

    constructor(did:String) {
        this.did = did
    }
}
