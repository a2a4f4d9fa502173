/*
 * A function object with no arguments whose invoke does nothing and returns Unit.
 */
package com.xc.august.smart.mvvm.viewmodel

internal object SecretSetNoOp : () -> Unit {

    override fun invoke() = Unit
}
