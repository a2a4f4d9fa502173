/*
 * Reports a failed upload of one file. It logs the failure and sends a receivedError event map,
 * holding the file id and the message from connect.errorMessage, through the connection's event
 * sink, and sends nothing while the sink is null.
 */
package com.xc.august.smart.flutter

import android.util.Log

class UploadFileOnError(
    // region ---------- 属性：flutter的请求参数 ----------

    val fileId: Long,

    // endregion ---------- 属性：flutter的请求参数 ----------

    val connect: FlutterConnect,
    val exception: Exception,
) {
    fun run() {
        Log.e("FlutterConnect", "上传数据错误: $fileId ${connect.errorMessage(exception)}")
        var params = mutableMapOf<String, Any?>()
        params["event"] = "receivedError"
        params["fileid"] = fileId
        params["error"] = connect.errorMessage(exception)
        connect.eventSink?.success(params)
    }
}
