/*
 * Sealed set of extra functions, with OpenDoor as its single case.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class ExtraFunc {
    /**
     *  智能锁开门
     */
    object OpenDoor : ExtraFunc()
}
