/*
 * Single-method contract exposing a parameterless remove action for implementers to define.
 */
package com.xc.august.smart.flutter

interface XCListenerRemover {
    fun remove()
}
