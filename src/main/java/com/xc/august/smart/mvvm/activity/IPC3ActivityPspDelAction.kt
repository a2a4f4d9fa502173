/*
 * Bound to one PspItem and its list position; when invoked, asks the view model to delete that
 * item by id.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

internal class IPC3ActivityPspDelAction(
    private val activity: IPC3Activity,
    private val pspItem: PspItem,
    private val position: Int
) :
    () -> Unit {
    override fun invoke() {
        activity.mViewModel.pspDel(pspItem.pspId, position)
    }

}
