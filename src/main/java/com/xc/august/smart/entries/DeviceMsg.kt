/*
 * Mutable holder keyed by cid, carrying a code, state, string list and time text.
 */
package com.xc.august.smart.entries

class DeviceMsg constructor(val cid: Int) {
    var code = 0
    var cs_state = 0
    var pstr : List<String>? = null
    var time = ""
}
