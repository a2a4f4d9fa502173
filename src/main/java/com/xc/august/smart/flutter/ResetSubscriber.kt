/*
 * Bridges a Unit-typed IPC subscription to Flutter. Emission answers true, and failures go through
 * base onError, then callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

class ResetSubscriber(private val result: MethodChannel.Result, private val flutterConnect: FlutterConnect) :
    IpcSubscriber<Unit>() {
    override fun onNext(t: Unit) {
        result.success(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        flutterConnect.callFlutterError(result, e)
    }
}
