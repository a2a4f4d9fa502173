/*
 * Calls flipSet on the Ipc singleton with 0 and the given flipType.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

internal fun setFlipTask(flipType: Int) {
    Ipc.INSTANCE.flipSet(0, flipType)
}
