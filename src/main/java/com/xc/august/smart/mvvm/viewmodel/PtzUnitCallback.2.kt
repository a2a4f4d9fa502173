/*
 * A callback that takes Unit and does nothing, for places that need a (Unit) -> Unit value.
 */
package com.xc.august.smart.mvvm.viewmodel

internal object PtzUnitCallback : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
    }
}
