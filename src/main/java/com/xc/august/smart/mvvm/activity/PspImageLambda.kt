/*
 * Callback that opens a PspImageDialog for one psp item and routes the dialog's rename result to
 * PspRenameLambda for the same item and position.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.extension.getPspPath

import java.io.File

internal class PspImageLambda(
    private val activity: IPC2Activity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val dialog = PspImageDialog(
            pspItem.pspName, File(activity.getPspPath(), activity.mViewModel.did).let {
                // For example, pspId 7 yields psp_7.jpg in a folder named after did under
                // getPspPath().
                File(it, "psp_" + pspItem.pspId + ".jpg")
            }.path,
            true
        )
        dialog.rename = PspRenameLambda(
            activity, pspItem,
            position
        )
        dialog.show(activity.supportFragmentManager, "PspImageDialog")
    }
}
