/*
 * Shared stateless callback that accepts a Boolean and ignores it.
 */
package com.xc.august.smart.mvvm.activity

internal object EmptyBooleanLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
