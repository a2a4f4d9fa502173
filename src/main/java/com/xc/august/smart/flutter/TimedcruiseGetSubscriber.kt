/*
 * Serializes the emitted XCTimedcruise to a JSON string with the connection's gson and returns it
 * to Flutter. Failures run base onError, then callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

class TimedcruiseGetSubscriber(
    private val result: MethodChannel.Result,
    private val flutterConnect: FlutterConnect
) : IpcSubscriber<XCTimedcruise>() {
    override fun onNext(t: XCTimedcruise) {
        result.success(flutterConnect.gson.toJson(t))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        flutterConnect.callFlutterError(result, e)
    }
}
