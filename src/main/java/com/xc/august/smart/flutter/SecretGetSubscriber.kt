/*
 * Passes an Int emitted by the IPC subscription straight to Flutter as the result. Errors run base
 * handling, then callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

class SecretGetSubscriber(private val result: MethodChannel.Result, private val flutterConnect: FlutterConnect) :
    IpcSubscriber<Int>() {
    override fun onNext(t: Int) {
        result.success(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        flutterConnect.callFlutterError(result, e)
    }
}
