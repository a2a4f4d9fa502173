/*
 * Keeps a camera's alarm detection settings in LiveData, loading them through Ipc and writing back
 * a new motion or sound level, with type choosing which one is edited. alarmSet needs the settings
 * to be loaded first. If they are not, it starts a fetch and drops the requested level, so the
 * caller has to set it again. getBackResultCode reads back the level for the current type.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import kotlinx.coroutines.delay

class DetectSettingViewModel(application: Application) : MiddleViewModel(application) {
    var alarm: MutableLiveData<XCAlarmInfo> = MutableLiveData()

    // 875 selects the motion setting, 876 the sound setting
    var type = 875

    /**
     * Changes the loaded object in place before sending it. For example, with type 875 and level
     * 3, motion becomes 3 and that same object is passed to alarmSet(0, ...).
     */
    fun alarmSet(level: Int) {
        if (alarm.value == null) {
            alarmGet()
            return
        }
        when (type) {
            875 -> {
                alarm.value!!.run {
                    val backup = motion
                    motion = level
                    ipcUI({
                        Ipc.INSTANCE.alarmSet(0, alarm.value!!)
                    }, {
                        // Assigning the same instance again still notifies observers, so the UI
                        // sees the new level.
                        alarm.value = alarm.value
                    }, {
                        // restore the previous level when the request fails
                        alarm.value?.motion = backup
                    })
                }
            }
            876 -> {
                alarm.value!!.run {
                    val backup = sound
                    sound = level
                    ipcUI({
                        Ipc.INSTANCE.alarmSet(0, alarm.value!!)
                    }, {
                        alarm.value = alarm.value
                    }, {
                        // restore the previous level when the request fails
                        alarm.value?.sound = backup
                    })
                }
            }
            else -> {

            }
        }
    }

    fun alarmGet() {
        ipcUI({
            delay(1000L)
            ""
        }, {

        })
        ipcUI({
            // The result replaces the value that alarmSet later edits.
            Ipc.INSTANCE.alarmGet(0)
        }, {
            alarm.value = it
        })
    }

    /**
     * Returns -1 when nothing is loaded or when type is neither 875 nor 876.
     */
    fun getBackResultCode(): Int {
        return when (type) {
            875 -> {
                alarm.value?.motion ?: -1
            }
            876 -> {
                alarm.value?.sound ?: -1
            }
            else -> {
                -1
            }
        }
    }
}
