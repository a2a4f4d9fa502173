/*
 * Answers a pending Flutter method call with true once the IPC close operation emits its Unit
 * value.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber
import io.flutter.plugin.common.MethodChannel

class CloseConnectSubscriber(private val result: MethodChannel.Result) : IpcSubscriber<Unit>() {
    override fun onNext(t: Unit) {
        result.success(true)
    }
}
