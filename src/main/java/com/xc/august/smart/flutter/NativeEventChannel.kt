/*
 * Bridges named events in both directions between Flutter and native listeners over one method
 * channel. initChannel must run before eventToFlutter, since the channel is set only there.
 * Incoming "eventToNative" calls are routed by their eventKey to the listeners in listenersTable.
 * Outgoing events are wrapped in a map holding eventKey and args. addEventListener returns a
 * remover bound to that key's list.
 */
package com.xc.august.smart.flutter

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.LinkedList

class NativeEventChannel : MethodChannel.MethodCallHandler {

    companion object {
        /**
         * The single shared instance is created on first access under a lock.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeEventChannel()
        }
    }

    /**
     * 传递给 Flutter 使用的
     */
    private lateinit var channel: MethodChannel

    /**
     * 事件监听
     */
    private val listenersTable = hashMapOf<String, LinkedList<XCEventListener>>()


    fun initChannel(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, "xc.flutter.native.event.channel")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A null method name becomes empty and matches no branch; a call with an unknown method
        // gets no reply at all.
        when (call.method ?: "") {

            "eventToNative" -> {
                val arguments = (call.arguments as Map<Any?, Any?>?)
                    ?: hashMapOf<Any?, Any?>()
                val eventKey = arguments["eventKey"] as String
                val args = arguments["args"] as Map<Any, Any>
                // A key with no registered list is acknowledged with success(null) and nothing is
                // dispatched.
                val list = listenersTable[eventKey] ?: return result.success(null)
                for (listener in list) {
                    listener.onEvent(eventKey, args)
                }
                result.success(null)
            }
        }
    }

    /**
     * 发送事件给 Flutter
     */
    fun eventToFlutter(name: String, args: Map<String, Any>) {
        val arguments = mapOf<String, Any>(
            "eventKey" to name,
            "args" to args
        )
        channel.invokeMethod("eventToFlutter", arguments)
    }

    fun addEventListener(name: String, listener: XCEventListener): XCListenerRemover {
        // The list for a key is created when its first listener registers, and it stays in the
        // table even after all its listeners are removed.
        val listeners = listenersTable[name]
            ?: LinkedList<XCEventListener>().also {
                listenersTable[name] = it
            }
        val finalListeners = listeners
        listeners.add(listener)
        return object : XCListenerRemover {
            override fun remove() {
                // Only the first matching entry is removed, so a listener added twice under one
                // key needs two removals.
                finalListeners.remove(listener)
            }

        }
    }
}
