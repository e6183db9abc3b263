/*
 * Defines the hooks that the request DSL and LiveData posting consult. As written, every hook
 * returns true whatever its argument, and none is open to override.
 */
package com.quaroza.kernel.retrofit

import androidx.lifecycle.MutableLiveData

abstract class RequestDslInterceptor {

    fun hotfixInterceptorIsSuccess(it: Any?): Boolean {
        return true
    }

    fun hotfixInterceptorOnSuccess(it: Any?): Boolean {
        return true
    }

    fun hotfixInterceptorOnFailed(it: Any?): Boolean {
        return true
    }

    fun hotfixInterceptorOnError(it: Throwable): Boolean {
        return true
    }

    fun <T> hotfixInterceptorPostValue(liveData: MutableLiveData<T>, value: T): Boolean {
        return true
    }
}
