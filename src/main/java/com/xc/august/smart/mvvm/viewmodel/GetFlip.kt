/*
 * Reads the flip value from Ipc.INSTANCE.flipGet with argument 0.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

// 翻转
suspend fun getFlip(): Int {
    return Ipc.INSTANCE.flipGet(0)
}
