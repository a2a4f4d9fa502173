/*
 * Bridges an IPC file-add result to Flutter: an emission replies with the emitted integer, and a
 * failure runs the base handler and then forwards the error.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class FileAddSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<Int>() {
    override fun onNext(t: Int) {
        result.success(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
