/*
 * A single shared Boolean callback that does nothing with its argument.
 */
package com.xc.august.smart.mvvm.activity

object IpcBbqNoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
