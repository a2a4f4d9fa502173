/*
 * Carries a read-only name and did pair; both are required and non-null.
 */
package com.xc.august.smart.entries.bus

class EditDeviceBus {
    val name: String
    val did: String
    constructor(name:String,did:String) {
        this.name = name
        this.did = did
    }
}
