@file:JvmName("UIResumedCalls")

package com.quaroza.kernel.retrofit

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java8.util.concurrent.CompletableFuture

/*
 * Plain-call forms of the scheduleUIResumed extensions (UIResumedExecutor.kt), for callers that
 * write scheduleUIResumed(future, owner). Same behaviour: the future's result is handed on on the
 * main thread once the owner is resumed.
 */

fun <T> scheduleUIResumed(future: CompletableFuture<T>, activity: ComponentActivity): CompletableFuture<T> =
    future.scheduleUIResumed(activity)

fun <T> scheduleUIResumed(future: CompletableFuture<T>, fragment: Fragment): CompletableFuture<T> =
    future.scheduleUIResumed(fragment)

fun <T> scheduleUIResumed(future: CompletableFuture<T>, lifecycle: Lifecycle): CompletableFuture<T> =
    future.scheduleUIResumed(lifecycle)

fun <T> scheduleUIResumed(future: CompletableFuture<T>, owner: LifecycleOwner): CompletableFuture<T> =
    future.scheduleUIResumed(owner.lifecycle)

/** Plain-call form of [CompletableFuture.await] (callers write await(future)). */
suspend fun <T> await(future: CompletableFuture<T>): T = future.await()

/** Plain-call form of [CompletableFuture.awaitOrNull]. */
suspend fun <T> awaitOrNull(future: CompletableFuture<T>): T? = future.awaitOrNull()
