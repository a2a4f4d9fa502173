/*
 * Saves a preset: takes a screenshot, asks Ipc to add the preset, and if the returned id is not
 * -1, writes the screenshot bytes to psp_<id>.jpg in a per-device folder under the preset path.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log
import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.extension.getPspPath
import java.io.File
import java.io.FileOutputStream

suspend fun IPCViewModel.pspAddAction(name: String, isDef: Boolean, pspId: Int): PspItem {
    val screenshot = Ipc.INSTANCE.screenshot(0)
    val result = Ipc.INSTANCE.pspAdd(0, name, isDef, pspId)
    Log.e("msg", "psp_id  $result")
    // On -1 no file is written, but an item with id -1 is still returned.
    if (result != -1) {
        val pspPath = mApplication.getPspPath()
        // The device id is joined to the path with no separator added, and a null did is appended
        // as the text null.
        val directory = File(pspPath + did)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, "psp_$result.jpg")
        FileOutputStream(file).use {
            it.write(screenshot.body)
        }
    }
    // The returned item always has false in place of isDef, whatever was passed.
    return PspItem(name, result, false, 1)
}
