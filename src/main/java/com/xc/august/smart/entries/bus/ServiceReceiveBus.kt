/*
 * Holds one read-only did string, which may be null.
 */
package com.xc.august.smart.entries.bus

class ServiceReceiveBus {
    val did: String?

    constructor(did:String?) {
        this.did = did
    }
}
