/*
 * Bridges an IPC thumbnail-list request to Flutter, replying with the thumbnail body or forwarding
 * a logged error.
 */
package com.xc.august.smart.flutter

import android.util.Log
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class FileThumListSubscriber(private val result: MethodChannel.Result, private val connect: FlutterConnect) : IpcSubscriber<XCThumInfo>() {
    override fun onNext(t: XCThumInfo) {
        // Only thumBody is returned, not the whole XCThumInfo.
        result.success(t.thumBody)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The error is logged before it is forwarded, so it is still recorded if the Flutter side
        // ignores it.
        Log.e("msg", "fileThumList 失败1 $e")
        connect.callFlutterError(result, e)
    }
}
