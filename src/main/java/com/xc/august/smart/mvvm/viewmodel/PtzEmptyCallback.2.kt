/*
 * A callback that takes no arguments and does nothing, for places that need a () -> Unit value.
 */
package com.xc.august.smart.mvvm.viewmodel

internal object PtzEmptyCallback : () -> Unit{
    override fun invoke() {
    }
}
