/*
 * Calls secretSet on the Ipc singleton with 0 and the given toggle.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun secretSetTask(toggle: Int) {
    Ipc.INSTANCE.secretSet(0, toggle)
}
