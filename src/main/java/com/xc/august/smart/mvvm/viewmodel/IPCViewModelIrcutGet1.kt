/*
 * Returns the Int that the shared Ipc instance's ircutGet reports when called with argument 0,
 * unchanged.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun IPCViewModel.ircutGet1(): Int  {
    return Ipc.INSTANCE.ircutGet(0)
}
