/*
 * Deletes a preset through Ipc, then removes its cached screenshot psp_<id>.jpg from the
 * per-device folder if that file exists.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.smart.extension.getPspPath
import java.io.File

suspend fun IPCViewModel.pspDelAction(pspId: Int){
    // The result of pspDel is not checked, so the local file is removed either way.
    Ipc.INSTANCE.pspDel(0, pspId)
    val directory = File(mApplication.getPspPath() + did)
    val file = File(directory, "psp_$pspId.jpg")
    if (file.exists()) {
        file.delete()
    }
}
