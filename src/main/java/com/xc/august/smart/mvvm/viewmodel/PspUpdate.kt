/*
 * Updates a preset by calling pspAdd with the existing id, and returns an item built from the
 * result without taking or storing a screenshot.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.PspItem

suspend fun pspUpdateAction(name: String, isDef: Boolean, pspId: Int): PspItem {
    val result = Ipc.INSTANCE.pspAdd(0, name, isDef, pspId)
    return PspItem(name, result,isDef, 1)
}
