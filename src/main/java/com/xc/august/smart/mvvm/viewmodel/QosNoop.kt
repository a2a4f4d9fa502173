/*
 * A zero-argument callback whose invoke body is empty, so calling it has no effect.
 */
package com.xc.august.smart.mvvm.viewmodel

object QosNoop : () -> Unit {
    override fun invoke() {

    }

}
