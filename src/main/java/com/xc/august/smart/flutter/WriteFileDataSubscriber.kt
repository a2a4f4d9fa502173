/*
 * Completes a pending Flutter file-write call with true once the IPC step emits. On error it runs
 * the base class handling, then reports the failure through connect.callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

class WriteFileDataSubscriber(
    private val result: MethodChannel.Result,
    private val connect: FlutterConnect
) : IpcSubscriber<Unit>() {
    override fun onNext(t: Unit) {
        result.success(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
