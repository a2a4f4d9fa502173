/*
 * Passes the state to Ipc.INSTANCE.irCutSet, with 0 as the first argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

fun setNightModelTask(state: Int) {
    Ipc.INSTANCE.irCutSet(0, state)
}
