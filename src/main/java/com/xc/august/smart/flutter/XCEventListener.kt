/*
 * Single-method callback contract receiving a string key and an argument map.
 */
package com.xc.august.smart.flutter

interface XCEventListener {
    fun onEvent(key: String, args: Map<Any, Any>)
}
