/*
 * Sets and reads the power frequency through Ipc.INSTANCE with a first argument of 0. A successful
 * set stores hz in frequenc and finishes the screen, while a read only updates frequenc.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.Ipc
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class PowerFrequencyViewModel(application: Application): MiddleViewModel(application) {

    val frequenc = MutableLiveData<Int>()

    fun setPowerFrequency(hz: Int) {
        ipcUI({ Ipc.INSTANCE.powerFreqSet(0, hz) }, {
            frequenc.value = hz
            mFinish.value = Unit
        })
    }

    fun getPowerFrequency() {
        ipcUI({ Ipc.INSTANCE.powerFreqGet(0) }, {
            frequenc.value = it
        })
    }
}
