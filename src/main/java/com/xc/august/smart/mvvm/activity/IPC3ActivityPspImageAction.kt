/*
 * Shows a PspImageDialog with one PspItem's name and stored image, and sends any rename from the
 * dialog back to the view model.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.extension.pspPath

import java.io.File

internal class IPC3ActivityPspImageAction(
    private val activity: IPC3Activity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // Path is pspPath/did/psp_<pspId>.jpg, so pspId 3 gives psp_3.jpg.
        val path = File(
            File(
                activity.pspPath, activity.mViewModel.did
            ), "psp_${pspItem.pspId}.jpg"
        ).path
        PspImageDialog(pspItem.pspName, path, true).apply {
            // Only the name changes; the default flag, id and position stay as they were.
            rename = {
                this@IPC3ActivityPspImageAction.activity.mViewModel.pspUpdate(it, pspItem.isDef, pspItem.pspId, position)
            }
        }.show(activity.supportFragmentManager, "PspImageDialog")
    }

}
