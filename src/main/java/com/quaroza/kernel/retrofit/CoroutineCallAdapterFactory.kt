/*
 * Adapts Retrofit calls to Deferred results: get picks an adapter from the declared return type,
 * and each adapter enqueues the call at once and completes a CompletableDeferred from the
 * callback. BodyCallAdapter turns non-2xx answers into HttpException. ResponseCallAdapter passes
 * every HTTP answer through and fails only on transport or conversion errors. Both adapters tie
 * the deferred's cancellation to Call.cancel.
 */
package com.quaroza.kernel.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods return kotlinx.coroutines.Deferred<T>. The deferred gets the body of a
 * successful response, or fails with HttpException; with T = Response<R> it gets every response
 * as it is. Cancelling the deferred cancels the call. (suspend methods need no adapter.)
 */
class CoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next call adapter factory for non-Deferred types.
        if (getRawType(returnType) != Deferred::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>")
        }
        // Takes the upper bound, so Deferred<out Foo> resolves to Foo. For example,
        // Deferred<Response<User>> gives Response<User> here, and User below is what the converter
        // decodes.
        val innerType = getParameterUpperBound(0, returnType)
        if (getRawType(innerType) != Response::class.java) {
            return BodyCallAdapter<Any?>(innerType)
        }
        if (innerType !is ParameterizedType) {
            throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<out Foo>")
        }
        return ResponseCallAdapter<Any?>(getParameterUpperBound(0, innerType))
    }

    private class BodyCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<T>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            // Runs on any completion, but cancels the HTTP call only when the deferred was
            // cancelled, not when it completed from the callback.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call.cancel()
                }
            }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful means a 2xx status; a 2xx with no body completes with null.
                    if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        deferred.complete(response.body() as T)
                    } else {
                        // HttpException keeps the Response, so callers can still read the code and
                        // error body.
                        deferred.completeExceptionally(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }

    private class ResponseCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<Response<T>>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Deferred<Response<T>> {
            val deferred = CompletableDeferred<Response<T>>()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call.cancel()
                }
            }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Every HTTP answer, 4xx and 5xx included, completes normally; the caller
                    // checks isSuccessful.
                    deferred.complete(response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }

    companion object {
        @JvmStatic
        fun create(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
    }
}
