/*
 * Suspend callback that tells Flutter a device connection closed, by pushing an event map to the
 * connection's event sink.
 */
package com.xc.august.smart.flutter

import kotlinx.coroutines.CoroutineScope

internal class ConnCallback(private val did: String, private val connect: FlutterConnect) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = mutableMapOf<String, Any>()
        body["event"] = "connectClosed"
        body["did"] = did
        // Seconds, not milliseconds: 1700000123456 ms becomes 1700000123.
        body["ts"] = System.currentTimeMillis() / 1000
        // If no sink is attached, the event is dropped without any error.
        connect.eventSink?.success(body)
    }
}
