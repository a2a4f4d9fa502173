/*
 * Completes a pending Flutter call with the volume value emitted over IPC. On error it first runs
 * the base class handling, then reports the failure through connect.callFlutterError.
 */
package com.xc.august.smart.flutter

import com.xc.august.ipc.util.IpcSubscriber

import io.flutter.plugin.common.MethodChannel

/**
 * 获取音量
 */
class VolumeGetSubscriber(
    private val result: MethodChannel.Result,
    private val connect: FlutterConnect
) : IpcSubscriber<Int>() {
    override fun onNext(t: Int) {
        result.success(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        connect.callFlutterError(result, e)
    }
}
