/*
 * Bridges an IPC command execution to Flutter: an emission replies with the returned string, and a
 * failure runs the base handler and then forwards the error.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class ExecIOTCMDSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<String>() {
    override fun onNext(t: String) {
        result.success(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
