/*
 * Wraps a back callback as a no-argument function and runs it on each invocation.
 */
package com.xc.august.smart.mvvm.activity

internal class BackClickAction(private val back:() -> Unit) : () -> Unit {

    override fun invoke() {
        back()
    }
}
