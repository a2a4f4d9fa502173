/*
 * Connects to the named BLE device, then sends an open-door command and returns the write state
 * that command reports. Each step wraps a BleEventChannel callback in suspendCoroutine, so the
 * caller stays suspended until that callback resumes it.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.flutter.BleEventChannel
import com.xc.august.smart.utils.BleConnState
import com.xc.august.smart.utils.BleWriteState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun biometricOpenDoor(bleName: String): BleWriteState? {
    // Only Connect, DisConnect and Fail resume this wait; any other state leaves it suspended.
    val result = suspendCoroutine<Boolean> {
        BleEventChannel.INSTANCE.connectBle(bleName) { state ->
            when (state) {
                BleConnState.Connect -> {
                    it.resume(true)
                }
                BleConnState.DisConnect,
                BleConnState.Fail,
                -> {
                    it.resume(false)
                }
                else -> {
                }
            }
        }
    }
    // A failed or dropped connection returns null without sending the open-door command.
    return if (result) {
        suspendCoroutine {
            BleEventChannel.INSTANCE.openDoorBle { state ->
                it.resume(state)
            }
        }
    } else null
}
