/*
 * Bridges an IPC file-attribute set to Flutter: an emission replies true, and a failure runs the
 * base handler and then forwards the error.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class FileAttrSetSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<Unit>() {
    override fun onNext(t: Unit) {
        result.success(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
