/*
 * Adds two ViewModel helpers that run their work in viewModelScope. launch chooses the coroutine
 * context by build type. api builds on launch: it creates an HttpRequestDsl and lets the caller
 * configure it, then awaits its request and routes the response to onSuccess or onFail according
 * to isSuccess.
 */
package com.quaroza.kernel.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.stock.tools.L
import base.stock.tools.Volatiles
import com.quaroza.kernel.retrofit.HttpRequestDsl
import com.quaroza.kernel.retrofit.ITigerResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job {
    // 线上/RC版本只记录协程中未捕获的异常
    val context = if (Volatiles.isOnlineVersion() || Volatiles.isRCVersion()) {
        CoroutineExceptionHandler { _, exception -> L.exception(exception) }
    } else {
        EmptyCoroutineContext
    }
    // In other builds the empty context adds no handler, so uncaught exceptions go to the default
    // coroutine exception handling.
    return viewModelScope.launch(context, block = block)
}

/**
 * The configuring block runs before request(), so the request setup and the callbacks must be
 * assigned inside it. The call returns the Job from launch.
 */
fun <T : ITigerResponse> ViewModel.api(block: HttpRequestDsl<T>.() -> Unit) = launch {
    val dsl = HttpRequestDsl<T>()
    try {
        block(dsl)

        val response = dsl.request()

        // A response that fails the isSuccess check is not an exception, so it goes to onFail
        // rather than onError. An unset callback is skipped silently.
        if (dsl.isSuccess(response)) {
            dsl.onSuccess?.invoke(response)
        } else {
            dsl.onFail?.invoke(response)
        }
    } catch (throwable: Throwable) {
        // Any Throwable from block, request or a callback, cancellation included, ends here; with
        // onError unset it is logged, cancellation aside.
        val onError = dsl.onError
        if (onError != null) {
            onError.invoke(throwable)
        } else if (throwable !is CancellationException) {
            L.exception(throwable)
        }
    }
}
