/*
 * Adds the preset through Ipc, then flags the item at position as the only default.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun IPCViewModel.setPspDefaultTask(pspName: String, pspId: Int, position: Int) {
    Ipc.INSTANCE.pspAdd(0, pspName, true, pspId)
    // Throws if mPspAdapter.value is null; null entries are skipped.
    mPspAdapter.value!!.data.forEachIndexed { index, msg ->
        msg?.isDef = index == position
    }
}
