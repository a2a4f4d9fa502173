/*
 * Connects to a device through the shared connection pool on the IO dispatcher, then answers the
 * Flutter call with the resulting status.
 */
package com.xc.august.smart.flutter

import com.xc.august.smart.utils.ConnectPool
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectRequest(private val result: MethodChannel.Result, private val did: String) {

    suspend fun run() {
        val status = withContext(Dispatchers.IO) {
            try {
                ConnectPool.INSTANCE.connect(did, succ = ConnectNoOpCallback)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        // Runs after withContext returns, so the reply is sent from the caller's context.
        result.success(status)
    }

}
