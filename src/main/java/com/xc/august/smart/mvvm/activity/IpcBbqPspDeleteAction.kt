/*
 * Captures one PspItem and its position; invoking asks the view model to delete it.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

class IpcBbqPspDeleteAction(
    private val activity: IpcBbqActivity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.pspDel(pspItem.pspId, position)
    }
}
