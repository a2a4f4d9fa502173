/*
 * Reads the PIR level from the camera over Ipc, builds a checkbox adapter of the selectable
 * levels, sends a chosen level back, and turns the checked level into display text. initPir must
 * run first, because it fills num and mAdapter, which setPir and getPir read. The device's mode
 * config picks the level list: its configured values when ranging is 1, otherwise fixed levels 0
 * to 3.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPir
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.PirAdapter
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo

class PirViewModel(application: Application) : MiddleViewModel(application) {

    var device: DeviceAdvinfo? = null
    val mAdapter = MutableLiveData<PirAdapter>()
    var num = 0

    fun initPir() {
        // When no pir config can be read from the device's modelConfig, this returns before any
        // Ipc call and mAdapter stays unset.
        val pir = ModeConfigUtil.getPir(device?.modelConfig) ?: return

        ipcUI({
            Ipc.INSTANCE.pirGet(0)
        }, {
            if (it.pirs.isNotEmpty()) {
                val level = it.pirs[0].level
                // Only the first entry of the reply is used, and num is kept so setPir sends back
                // the same pir number.
                num = it.pirs[0].num
                val list: MutableList<PirAdapter.Pir> = if (pir.ranging == 1) {
                     pir.values.map {
                        // Each configured value, such as "5", becomes level 5 and is checked when
                        // it equals the device's current level.
                        PirAdapter.Pir(it.toInt(), level == it.toInt())
                    }.toMutableList()
                 } else {
                    mutableListOf(
                        PirAdapter.Pir(0, level == 0),
                        PirAdapter.Pir(1, 1 == level),
                        PirAdapter.Pir(2, 2 == level),
                        PirAdapter.Pir(3, 3 == level)
                    )
                }
                // The list is reversed from the order built, so 0, 1, 2, 3 is shown as 3, 2, 1, 0.
                list.reverse()
                mAdapter.value =
                    PirAdapter(R.layout.uniform_single_text_checkbox, list, pir.ranging == 1)
            }
        })

    }

    fun setPir(value: Int) {
        Ipc.INSTANCE.pirSet(0, XCPir.Pir(num, value), object : IpcSub<Unit>(mLoad) {
            override fun next(t: Unit) {
                // The checkmark moves only when the subscriber's next is called for the pirSet
                // request.
                mAdapter.value?.setCheck(value)
            }
        })
    }

    fun getPir(): String {
        val pir = ModeConfigUtil.getPir(device?.modelConfig) ?: return ""
        var s = ""
        // Ranged levels read as distances, so level 5 gives "5" followed by the R.string.m text,
        // while level 0 reads as shut down.
        if (pir.ranging == 1) {
            mAdapter.value?.data?.forEach {
                if (it.checked) {
                    s = if (it.level == 0) {
                        mApplication.string(R.string.shut_down)
                    } else {
                        "${it.level}${mApplication.string(R.string.m)}"
                    }
                }
            }
        } else {
            mAdapter.value?.data?.forEach {
                if (it.checked) {
                    s = when (it.level) {
                        0 -> {
                            mApplication.string(R.string.shut_down)
                        }
                        1 -> {
                            mApplication.string(R.string.low)
                        }
                        2 -> {
                            mApplication.string(R.string.middle)
                        }
                        3 -> {
                            mApplication.string(R.string.high)
                        }
                        else -> {
                            mApplication.string(R.string.shut_down)
                        }
                    }
                }
            }
        }
        // This is empty when no item is checked or the adapter has not been set yet.
        return s
    }

}
