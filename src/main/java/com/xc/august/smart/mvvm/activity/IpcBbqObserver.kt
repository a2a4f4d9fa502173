/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each value to it.
 */
package com.xc.august.smart.mvvm.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class IpcBbqObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers around the same function compare equal and hash alike, so they act as one
     * observer key.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
