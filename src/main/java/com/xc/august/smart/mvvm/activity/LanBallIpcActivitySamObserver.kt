/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing each value to the lambda and treating
 * adapters as equal when they wrap the same function.
 */
package com.xc.august.smart.mvvm.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LanBallIpcActivitySamObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality only needs the other object to be an Observer and FunctionAdapter with an equal
        // delegate.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
