/*
 * Connects to the named BLE lock, then asks it to open, suspending on each callback in turn.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.flutter.BleEventChannel
import com.xc.august.smart.utils.BleConnState
import com.xc.august.smart.utils.BleWriteState

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun IPCViewModel.connectAndOpenDoorBle(bleName: String): BleWriteState? {
    // Other connection states are ignored, so the wait lasts until Connect, DisConnect or Fail
    // arrives.
    val connect = suspendCoroutine<Boolean> {
        BleEventChannel.INSTANCE.connectBle(bleName) { state ->
            when (state) {
                BleConnState.Connect -> {
                    it.resume(true)
                }
                BleConnState.DisConnect, BleConnState.Fail -> {
                    it.resume(false)
                }
                else -> {

                }
            }
        }
    }
    // A failed or lost connection returns null without any open attempt.
    if(!connect) {
        return null
    }
    // Otherwise the lock's write result is returned as reported.
    return suspendCoroutine<BleWriteState> { continuation ->
        BleEventChannel.INSTANCE.openDoorBle {
             continuation.resume(it)
        }
    }
}
