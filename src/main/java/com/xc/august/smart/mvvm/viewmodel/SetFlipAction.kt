/*
 * Sends the given flip type to Ipc through flipSet with 0.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

private suspend fun setFlip(flipType: Int) {
    Ipc.INSTANCE.flipSet(0, flipType)
}
