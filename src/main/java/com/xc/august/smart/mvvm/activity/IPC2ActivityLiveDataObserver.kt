/*
 * Adapts a function to a LiveData Observer that passes each changed value straight to it, and
 * compares wrappers by the function they hold.
 */
package com.xc.august.smart.mvvm.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class IPC2ActivityLiveDataObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another Observer that is also a FunctionAdapter holding an equal function.
     */
    override fun equals(other: Any?): Boolean = if (other !is Observer<*> || other !is FunctionAdapter)
        false
    else {
        other.getFunctionDelegate() == getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
