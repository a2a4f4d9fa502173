/*
 * Callback that deletes the captured pspItem by id, passing its list position to the view model.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

internal class PspDelLambda(
    private val activity: IPC2Activity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.pspDel(pspItem.pspId, position)
    }
}
