/*
 * Holds a required did and an optional version that stays null when omitted.
 */
package com.xc.august.smart.entries.bus

class FirmwareBus {
    val did: String
    val version: String?

    constructor(did:String,version:String? = null) {
        this.did = did
        this.version = version
    }
}
