/*
 * Callback that sets the captured pspItem as default in the view model, passing its id, name and
 * list position.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.PspItem

internal class PspDefaultLambda(
    private val activity: IPC2Activity,
    private val pspItem: PspItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.setPspDefault(pspItem.pspId, pspItem.pspName, position)
    }
}
