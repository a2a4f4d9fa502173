/*
 * Sends reboot and reset commands to the device through the Ipc singleton. Each call hands ipcUI a
 * block that issues the command and a second block that shows a toast and opens MainActivity.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.extension.goToAssignActivity
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel

/**
 * @Description 设备初始化页面
 */
class DeviceInitViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * 重启设备
     */
    fun rebootDevice() {
        ipcUI({
            Ipc.INSTANCE.reboot(0)
        }) {
            showToast(mApplication, string(mApplication, R.string.device_reboot_success))
            mApplication.goToAssignActivity(MainActivity::class.java)
        }
    }

    /**
     * 重置设备
     */
    fun recoverDevice() {
        ipcUI({
            Ipc.INSTANCE.reset(0)
        }) {
            showToast(mApplication, string(mApplication, R.string.device_recover_success))
            // Reset ends the same way as reboot, with only the toast text differing.
            mApplication.goToAssignActivity(MainActivity::class.java)
        }
    }
}
