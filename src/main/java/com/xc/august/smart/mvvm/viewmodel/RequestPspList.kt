/*
 * Fetches the preset list from Ipc, turns each entry into a type-1 item, then appends one type-2
 * item with id -1.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc
import com.xc.august.smart.entries.PspItem

suspend fun requestPspListAction() : List<PspItem>{
    val pspList = Ipc.INSTANCE.pspList(0).psps
    val list = mutableListOf<PspItem>()
    if (pspList != null && pspList.isNotEmpty()) {
        for (psp in pspList) {
            // A missing name becomes an empty string.
            list.add(PspItem(psp.psp_name ?: "", psp.psp_id,psp.is_def, 1))
        }
    }
    // This item is added even when the list is null or empty, so the result always has at least
    // one item.
    list.add(PspItem("", -1,false, 2))
    return list
}
