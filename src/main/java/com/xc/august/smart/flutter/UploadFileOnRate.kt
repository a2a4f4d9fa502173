/*
 * Sends a receivedSize progress event holding the device id, the file id and the received size
 * through the connection's event sink; nothing is sent while the sink is null.
 */
package com.xc.august.smart.flutter

class UploadFileOnRate(

    // region ---------- 属性：flutter的输出返回 ----------

    val did: String?,
    val fileId: Long,
    val receiveSize: Long,

    // endregion ---------- 属性：flutter的输出返回 ----------

    val connect: FlutterConnect,
) {
    fun run() {
        val params = mutableMapOf<String, Any?>()
        params["event"] = "receivedSize"
        params["did"] = did!!
        params["fileid"] = fileId
        params["recvsize"] = receiveSize
        connect.eventSink?.success(params)
    }
}
