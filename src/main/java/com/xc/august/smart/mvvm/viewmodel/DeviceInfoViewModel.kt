/*
 * Holds the device, firmware, software string and user profile LiveData for a device info screen.
 * Because useEventBus returns true, it handles FirmwareBus events on the main thread, and each
 * event posts Unit to mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import common.device.DeviceAdvinfo
import common.user.UserProfile
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceInfoViewModel(application: Application) : MiddleViewModel(application) {

    var device: DeviceAdvinfo? = null
    val firmware = MutableLiveData<Boolean>()
    val sw = MutableLiveData<String>()
    val user = MutableLiveData<UserProfile>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: FirmwareBus) {
        mFinish.value = Unit
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
