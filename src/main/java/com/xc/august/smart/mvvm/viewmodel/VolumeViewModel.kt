/*
 * Reads and writes a volume level through Ipc and mirrors it in the volume LiveData.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.Ipc
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class VolumeViewModel(application: Application) : MiddleViewModel(application) {
    //音量回显
    val volume = MutableLiveData<Int>()

    fun volumeGet(){
        ipcUI({ Ipc.INSTANCE.volumeGet(0) },{
            volume.value = it
        })
    }

    fun volumeSet(progress : Int){
        // The second block stores the requested progress. The third reassigns the current value,
        // so observers are notified again with the last known level.
        ipcUI({ Ipc.INSTANCE.volumeSet(0, progress) },{
            volume.value = progress
        },{
            volume.value = volume.value
        })
    }
}
