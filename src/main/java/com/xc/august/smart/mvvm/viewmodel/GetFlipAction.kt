/*
 * Reads the flip setting from Ipc, returning whatever flipGet yields.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

private suspend fun getFlip() = Ipc.INSTANCE.flipGet(0)
