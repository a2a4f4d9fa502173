/*
 * Copies the cached battery and Wi-Fi signal into the view model's battery and wifiSig fields.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

internal fun IPCViewModel.updateSdkConnectState() {
    Log.e("msg", "iotStateGet ${currentBattery.electricity}")
    battery.value = currentBattery
    // A currentWifiSig of -1 is replaced by device.bi.netQuality, or by 1 when device, bi or
    // netQuality is null.
    wifiSig.value = if (currentWifiSig == -1) {
        device?.bi?.netQuality ?: 1
    } else {
        currentWifiSig
    }
}
