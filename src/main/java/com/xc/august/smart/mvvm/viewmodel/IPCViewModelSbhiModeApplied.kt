/*
 * Returns a callback that, in the list chosen by mode, checks only the entries whose code equals
 * level.
 */
package com.xc.august.smart.mvvm.viewmodel

fun IPCViewModel.sbhiModeApplied(mode: Int, level: Int): (Unit) -> Unit = {
    when (mode) {
        1 -> {
            refrigerationMode.forEach {
                it.checked = it.code == level
            }
        }
        2 -> {
            heatingMode.forEach {
                it.checked = it.code == level
            }
        }
        3 -> {
            suctionMode.forEach {
                it.checked = it.code == level
            }
        }
    }
}
