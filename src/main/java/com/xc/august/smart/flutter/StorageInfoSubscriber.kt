/*
 * Replies to Flutter with the emitted XCStorageInfo serialized to a JSON string by the
 * connection's gson. Errors run base handling first, then reach callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

class StorageInfoSubscriber(private val result: MethodChannel.Result, private val flutterConnect: FlutterConnect) :
    IpcSubscriber<XCStorageInfo>() {
    override fun onNext(t: XCStorageInfo) {
        result.success(flutterConnect.gson.toJson(t))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        flutterConnect.callFlutterError(result, e)
    }
}
