/*
 * Forwards the given state to Ipc flipSet, with 0 fixed as the first argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun flipSetCall(state:Int) {
        Ipc.INSTANCE.flipSet(0,state)
}
