/*
 * A shared function object with no arguments; calling it does nothing and returns Unit.
 */
package com.xc.august.smart.mvvm.viewmodel

internal object SetFlipNoOp : () -> Unit {

    override fun invoke() = Unit
}
