package com.quaroza.kernel.utils

import java8.util.concurrent.CompletableFuture

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

fun <T> CompletableFuture<T>.toDeferred(): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    // A successful result, even a null one, completes the Deferred normally. Otherwise it fails
    // with the future's exception.
    whenComplete { v, e -> if (e == null) deferred.complete(v) else deferred.completeExceptionally(e) }
    return deferred
}

fun <T> CompletableFuture<T>.toDeferred2(): Deferred<FutureResult<T>> {
    val deferred = CompletableDeferred<FutureResult<T>>()
    // Always completes normally, so await() never throws. Value and error travel together in
    // FutureResult.
    whenComplete { v, e ->
        deferred.complete(FutureResult(v, e))
    }
    return deferred
}
