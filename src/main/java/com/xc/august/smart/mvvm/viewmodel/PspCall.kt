/*
 * Asks Ipc to call up the preset with the given id and returns nothing to the caller.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun pspCallAction(pspId: Int){
    Ipc.INSTANCE.pspCall(0, pspId)
}
