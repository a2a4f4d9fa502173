/*
 * Holds a DeviceAdvinfo in LiveData for observers; nothing in this class fills it, so its value
 * starts null.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import common.device.DeviceAdvinfo

class DoorLockViewModel(application: Application) : MiddleViewModel(application) {

    val deviceInfo = MutableLiveData<DeviceAdvinfo>()

}
