/*
 * Passes the given pan-tilt-zoom info to Ipc.ptzCtrl and returns nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPtzInfo

suspend fun ptzAction(p: XCPtzInfo){
    Ipc.INSTANCE.ptzCtrl(0, p)
}
