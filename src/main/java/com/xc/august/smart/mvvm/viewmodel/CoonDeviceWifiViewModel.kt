/*
 * Holds the Wi-Fi network that a device connection flow should use and exposes it through the wifi
 * LiveData. Each method overwrites wifi with a fixed XCDevWlan.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class CoonDeviceWifiViewModel(application: Application) : MiddleViewModel(application) {

    // 设备类型
    var device: DeviceType? = null
    // 当前设备需要的wlan
    val wifi = MutableLiveData<XCDevWlan>()

    fun getWlan() {
        wifi.value = XCDevWlan("LLM_***", "12345678")
    }

    /**
     * Unlike the other two methods, this passes an empty second argument.
     */
    fun setHFWlan(){
        wifi.value = XCDevWlan("hiflying_softap", "")
    }

    fun getCDRWifi() {
        wifi.value = XCDevWlan("LLM_***", "12345678")
    }
}
