/*
 * Adapts a one-argument function into a LiveData Observer: each new value is passed to the
 * function, and two wrappers are equal when they wrap the same function.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality by the wrapped function means a fresh wrapper around the same function matches an
     * already registered one.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
