/*
 * Bridges an IPC network-info request to Flutter, replying with the info as JSON or forwarding the
 * error.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class GetNetWorkInfoSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<XCNetWorkInfo>() {
    override fun onNext(t: XCNetWorkInfo) {
        // Serialized with the connection's shared Gson, so Flutter receives a JSON string rather
        // than an object.
        result.success(connect.gson.toJson(t))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
