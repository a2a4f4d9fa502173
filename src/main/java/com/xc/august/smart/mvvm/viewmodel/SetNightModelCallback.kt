/*
 * A callback that takes Unit, ignores its argument and does nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

object SetNightModelCallback : (Unit) -> Unit {

    override fun invoke(it: Unit) = Unit
}
