/*
 * Collects a suspend request and its result callbacks through builder calls, which a runner later
 * reads back through the internal fields. Each callback passed in is wrapped, so the user's code
 * runs only when the matching PatchPool.interceptor call yields null.
 */
package com.quaroza.kernel.retrofit

class HttpRequestDsl<T : ITigerResponse> {

    /**
     * Must be set through request() before it is read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var request: suspend () -> T

    internal var onSuccess: ((T) -> Unit)? = null
    internal var onFail: ((T) -> Unit)? = null
    internal var onError: ((Throwable) -> Unit)? = null

    internal var isSuccess: (T) -> Boolean = { it.isApiSuccess() }

    fun request(block: suspend () -> T) {
        request = block
    }

    fun isSuccess(block: (T) -> Boolean) {
        // The interceptor's verdict wins, and block decides only when that call yields null.
        isSuccess = {
            PatchPool.interceptor?.hotfixInterceptorIsSuccess(it) ?: block(it)
        }
    }

    fun onSuccess(onSuccess: (T) -> Unit) {
        this.onSuccess = {
            if (PatchPool.interceptor?.hotfixInterceptorOnSuccess(it) == null) {
                onSuccess(it)
            }
        }
    }

    fun onFail(onFail: (T) -> Unit) {
        this.onFail = {
            if (PatchPool.interceptor?.hotfixInterceptorOnFailed(it) == null) {
                onFail(it)
            }
        }
    }

    fun onError(onError: (Throwable) -> Unit) {
        this.onError = {
            if (PatchPool.interceptor?.hotfixInterceptorOnError(it) == null) {
                onError(it)
            }
        }
    }
}
