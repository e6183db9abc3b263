/*
 * Adapts Retrofit calls to java8.util CompletableFuture results: get chooses an adapter from the
 * declared return type. Each adapter enqueues the call as soon as adapt runs and completes a
 * CallCancelCompletableFuture from the Retrofit callback. BodyCallAdapter unwraps 2xx bodies and
 * fails other statuses with HttpException. ResponseCallAdapter hands back every response and fails
 * only on transport or conversion errors.
 */
package com.quaroza.kernel.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import java8.util.concurrent.CompletableFuture

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods return java8.util.concurrent.CompletableFuture<T>. The future gets the body
 * of a successful response, or fails with HttpException; with T = Response<R> it gets every
 * response as it is. Cancelling the future cancels the call.
 */
class Java8CallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null tells Retrofit this factory does not handle the type, so the next factory is asked.
        if (getRawType(returnType) != CompletableFuture::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<out Foo>")
        }
        val innerType = getParameterUpperBound(0, returnType)
        // CompletableFuture<AuthResponse<UserInfo>> takes this branch, and the converter reads
        // AuthResponse<UserInfo>. CompletableFuture<Response<AuthResponse<UserInfo>>> goes on past
        // it, and the converter reads the AuthResponse<UserInfo> inside the Response.
        if (getRawType(innerType) != Response::class.java) {
            return BodyCallAdapter<Any?>(innerType)
        }
        if (innerType !is ParameterizedType) {
            throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<out Foo>")
        }
        return ResponseCallAdapter<Any?>(getParameterUpperBound(0, innerType))
    }

    private class BodyCallAdapter<R>(private val responseType: Type) : CallAdapter<R, CompletableFuture<R>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): CompletableFuture<R> {
            val future = CallCancelCompletableFuture<R>(call)
            call.enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    if (response.isSuccessful) {
                        // A 2xx response without a body completes the future with null.
                        future.complete(response.body())
                    } else {
                        future.completeExceptionally(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    future.completeExceptionally(t)
                }
            })
            return future
        }
    }

    private class ResponseCallAdapter<R>(private val responseType: Type) : CallAdapter<R, CompletableFuture<Response<R>>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): CompletableFuture<Response<R>> {
            val future = CallCancelCompletableFuture<Response<R>>(call)
            call.enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    // Non-2xx statuses complete normally here; the caller reads the code, such as
                    // 401, from the Response.
                    future.complete(response)
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    future.completeExceptionally(t)
                }
            })
            return future
        }
    }

    private class CallCancelCompletableFuture<T>(private val call: Call<*>) : CompletableFuture<T>() {
        /**
         * Cancels the HTTP call when interrupting is allowed or the call is not cancelled yet,
         * then cancels the future itself. A callback arriving after that finds the future done, so
         * its complete call has no effect.
         */
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            if (mayInterruptIfRunning || !call.isCanceled) {
                call.cancel()
            }
            return super.cancel(mayInterruptIfRunning)
        }
    }

    companion object {
        @JvmStatic
        fun create(): Java8CallAdapterFactory = Java8CallAdapterFactory()
    }
}
