/*
 * Holds one read-only did string, which is supplied at construction.
 */
package com.xc.august.smart.entries.bus

class WifiConnBus {
    val did: String

    constructor(did:String) {
        this.did = did
    }
}
