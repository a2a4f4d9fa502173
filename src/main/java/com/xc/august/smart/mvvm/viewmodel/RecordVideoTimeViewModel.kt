/*
 * Reads and writes a recording time through Ipc, passing 0 as the first argument each time, and
 * mirrors the value in second.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.Ipc
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class RecordVideoTimeViewModel(application: Application) : MiddleViewModel(application) {
    val second = MutableLiveData<Int>()
    fun setRecordVideoTime(s: Int) {
        // After the write, second is set before mFinish is signalled.
        ipcUI({ Ipc.INSTANCE.eventRecordSet( 0, s) }, {
            second.value = s
            mFinish.value = Unit
        })
    }

    fun getRecordVidelTime() {
        ipcUI({ Ipc.INSTANCE.eventRecordGet( 0) }, {
            second.value = it
        })
    }
}
