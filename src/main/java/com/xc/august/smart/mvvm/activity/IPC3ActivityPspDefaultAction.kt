/*
 * Bound to one PspItem and its list position; when invoked, asks the view model to make that item
 * the default.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

internal class IPC3ActivityPspDefaultAction(
    private val activity: IPC3Activity,
    private val pspItem: PspItem,
    private val position: Int
) :
    () -> Unit {
    override fun invoke() {
        activity.mViewModel.setPspDefault(pspItem.pspId, pspItem.pspName, position)
    }

}
