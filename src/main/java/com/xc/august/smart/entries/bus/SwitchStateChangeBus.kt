/*
 * Holds did, sdid and an on/off flag, but the constructor takes them in the order did, isOn, sdid.
 */
package com.xc.august.smart.entries.bus

class SwitchStateChangeBus {
    val did: String
    val sdid: String
    val isOn: Boolean

    constructor(did:String,isOn:Boolean,sdid:String) {
        this.did = did
        this.sdid = sdid
        this.isOn = isOn
    }
}
