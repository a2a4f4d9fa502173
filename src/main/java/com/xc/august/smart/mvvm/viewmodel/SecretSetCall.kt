/*
 * Sends the toggle value to Ipc secretSet, with 0 as the fixed first argument.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

suspend fun secretSetCall(toggle:Int) {
    Ipc.INSTANCE.secretSet(0,toggle)
}
