/*
 * Sends a manual calibration PTZ command for channel 0 at the coordinates in point, then signals
 * mFinish once the IPC call succeeds.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class LanBallLinkageViewModel(application: Application) : MiddleViewModel(application){

    /**
     * Starts at 500 to 500; first and second go to XCPtzInfo in that order.
     */
    var point : Pair<Int, Int> = 500 to 500

    var did : String = ""

    fun ptz() {
        val info = XCPtzInfo(PtzCtrlType.LINKLEMO_PTZ_MANUALCAL.type, point.first, point.second)
        ipc({
            Ipc.INSTANCE.ptzCtrl(0, info)
        }, {
            mFinish.value = null
        }, {
        })
    }
}
