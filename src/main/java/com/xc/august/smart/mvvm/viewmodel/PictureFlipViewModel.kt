package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.FlipBus
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.EventBus

class PictureFlipViewModel(application: Application) : MiddleViewModel(application) {

    var modeConfig: ModeConfig? = null
    var device: DeviceAdvinfo? = null//传入时解析出modeConfig
        set(value) {
            // A null device or missing modelConfig parses "{}", so modeConfig still gets a ModeConfig with
            // default fields instead of staying null.
            modeConfig = Gson().fromJson(value?.modelConfig ?: "{}", ModeConfig::class.java)
            field = value
        }

    var flip = MutableLiveData<Int>()

    fun flipSet(f: Int) {
        ipcUI({
            Ipc.INSTANCE.flipSet(0, f)
        },{
            EventBus.getDefault().post(FlipBus(f))
            flip.value = f
            // Signals the screen to close once the new flip value is applied.
            mFinish.value = Unit
        })
    }
}
