/*
 * Lets a plain function act as a LiveData observer: each changed value is passed straight to it,
 * and two adapters over the same function compare equal with matching hashes.
 */
package com.xc.august.smart.mvvm.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as a LiveData [Observer]; equality and hash follow the wrapped function.
 */
internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Null, or any object that is not both an Observer and a FunctionAdapter, is never equal.
        return (other as? Observer<*>)?.let {
            (it as? FunctionAdapter)?.let {
                getFunctionDelegate() == it.getFunctionDelegate()
            }
        } ?: false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
