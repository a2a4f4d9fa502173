/*
 * Bridges an IPC time-zone request to Flutter, replying with the zone as JSON or forwarding the
 * error.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class GetTimeZoneSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<XCTimeZone>() {
    override fun onNext(t: XCTimeZone) {
        // Passing XCTimeZone's class makes Gson serialize by the declared type, and Flutter
        // receives the resulting JSON string.
        result.success(connect.gson.toJson(t, XCTimeZone::class.java))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
