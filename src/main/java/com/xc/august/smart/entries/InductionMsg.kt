/*
 * Wraps any message object, but the time, text and level getters each return an empty string.
 */
package com.xc.august.smart.entries

class InductionMsg constructor(val msg: Any){
    val time: String
        get() {
            return ""
        }
    val text: String
        get() {
            return ""
        }
    val level: String
        get() {
            return ""
        }
}
