/*
 * Callback that sends a new name for the captured psp item to pspUpdate, keeping its isDef flag,
 * id and list position.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

internal class PspRenameLambda(
    private val activity: IPC2Activity,
    private val pspItem: PspItem,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.mViewModel.pspUpdate(
            p1, pspItem.isDef, pspItem.pspId, position
        )
    }
}
