/*
 * An empty callback object: invoking it performs no action and simply returns Unit.
 */
package com.xc.august.smart.mvvm.viewmodel

object SecretSetNoop : () -> Unit {
    override fun invoke() {

    }

}
