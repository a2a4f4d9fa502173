/*
 * After deadTime seconds, this restarts the doorbell timer if a firmware update is running on the
 * current screen. Otherwise it shows a disconnect dialog: the first callback closes the connection
 * and finishes, and the second restarts the timer.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.bradalia.lib.base.AppManager
import com.xc.august.smart.extension.showDisConnTipDialog
import com.xc.august.smart.mvvm.activity.FirmwareVersionActivity
import kotlinx.coroutines.delay

suspend fun IPCViewModel.awaitDoorbellTimeout(deadTime: Int) {
    delay(deadTime * 1000L)

    AppManager.curAppCompatActivity?.apply {
        if (this is FirmwareVersionActivity && this.isUpdate()) {
            stopDoorbellTimer()
            startDoorbellTimer()
        } else {
            showDisConnTipDialog({
                closeDoorbellCoon()
                stopDoorbellTimer()
                mFinish.value = Unit
            }, {
                startDoorbellTimer()
            })
        }
    }
}
