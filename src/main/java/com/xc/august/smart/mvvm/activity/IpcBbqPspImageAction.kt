/*
 * Finds the saved image for one PspItem and opens it in a PspImageDialog whose rename callback
 * updates that item.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.extension.getPspPath

import java.io.File

class IpcBbqPspImageAction(
    private val activity: IpcBbqActivity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val pspPath = activity.getPspPath()
        val did = activity.mViewModel.did
        // The path is pspPath/did/psp_<pspId>.jpg; for example, pspId 5 gives psp_5.jpg inside the
        // did folder.
        val file = File(pspPath, did)
        val name = "psp_${pspItem.pspId}.jpg"
        val image = File(file, name)
        PspImageDialog(pspItem.pspName, image.path, true).apply {
            // A rename passes the new name with the item's unchanged isDef, pspId and position.
            setRename {
                this@IpcBbqPspImageAction.activity.mViewModel.pspUpdate(it, pspItem.isDef, pspItem.pspId, position)
            }
            show(this@IpcBbqPspImageAction.activity.supportFragmentManager, "PspImageDialog")
        }
    }
}
