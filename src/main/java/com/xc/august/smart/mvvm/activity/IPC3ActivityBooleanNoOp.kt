/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.xc.august.smart.mvvm.activity

internal object IPC3ActivityBooleanNoOp:(Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
