/*
 * Connects java8 CompletableFuture results to an Android lifecycle and to coroutines.
 * scheduleUIResumed wraps a future so that its result reaches the main thread only while the
 * lifecycle is RESUMED. A result that arrives at any other time is dropped, and the returned
 * future is cancelled on the next onResume. await and its variants suspend on a
 * CompletableDeferred fed by whenComplete. toCompleteFuture goes the other way, running a suspend
 * block without switching threads.
 */
package com.quaroza.kernel.retrofit

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import base.stock.tools.Volatiles

import java.util.concurrent.CancellationException

import java8.util.concurrent.CompletableFuture

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun <T> CompletableFuture<T>.scheduleUIResumed(lifecycle: Lifecycle): CompletableFuture<T> {
    // A future that is already wrapped is returned unchanged, so wrapping twice adds no second
    // lifecycle check.
    if (this is UIResumedFuture<*>) {
        return this as CompletableFuture<T>
    }
    val resFuture = if (Volatiles.isOnlineVersion() || Volatiles.isRCVersion())
        UIResumedFuture<T>()
    else
        DebugUIResumedFuture<T>()
    // The force flag is true when the lifecycle is not RESUMED at completion time. In that case
    // the runnable is posted even from the main thread, and the state is checked again on a later
    // looper pass.
    this.whenComplete { t, u ->
        UIThreadExecutor.runOnMainThread(Runnable {
            // If the UI is not resumed, the result is dropped and the future is cancelled on the next resume
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val observer = object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        // A CancellationException, not the real outcome, completes the future, so
                        // callers see it whenever the UI was away when the result arrived.
                        resFuture.completeExceptionally(CancellationException())
                        // Removing the observer keeps it one-shot, so only the first resume acts.
                        lifecycle.removeObserver(this)
                    }
                }
                lifecycle.addObserver(observer)
                return@Runnable
            }
            if (u != null) {
                resFuture.completeExceptionally(u)
            } else {
                resFuture.complete(t)
            }
        }, !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))

    }
    return resFuture
}

internal fun isMainThread() = Thread.currentThread() == Looper.getMainLooper().thread

fun <T> CompletableFuture<T>.scheduleUIResumed(activity: ComponentActivity): CompletableFuture<T> {
    return scheduleUIResumed(activity.lifecycle)
}

fun <T> CompletableFuture<T>.scheduleUIResumed(fragment: Fragment): CompletableFuture<T> {
    return scheduleUIResumed(fragment.lifecycle)
}

suspend fun <T> CompletableFuture<T>.awaitNoThrow(): Pair<T?, Throwable?> {
    return try {
        await() to null
    } catch (e: Throwable) {
        // Exactly one side of the pair is set, unless the value itself is null.
        null to e
    }
}

suspend fun <T> CompletableFuture<T>.awaitOrNull(): T? {
    return try {
        await()
    } catch (e: Throwable) {
        // Failure and a null result both give null and cannot be told apart.
        null
    }
}

suspend fun <T> CompletableFuture<T>.await(): T {
    val deferred = CompletableDeferred<T>()
    deferred.invokeOnCompletion {
        if (deferred.isCancelled) {
            // If the awaiting side is cancelled, the source future is cancelled too, without
            // interrupting running work.
            this.cancel(false)
        }
    }
    this@await.whenComplete { t, u ->
        if (u != null) {
            deferred.completeExceptionally(u)
        } else {
            deferred.complete(t)
        }
    }
    return try {
        deferred.await()
    } catch (e: CancellationException) {
        // Cancelling the deferred triggers the handler above, which cancels the source future as
        // well.
        deferred.cancel()
        throw e
    }
}

fun <T> toCompleteFuture(block: suspend () -> T): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    // Runs the coroutine directly on the calling thread
    val dispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            // Runs each continuation inline on whichever thread resumes it.
            block.run()
        }
    }
    // With the inline dispatcher, the block starts synchronously on the caller's thread and runs
    // until its first suspension.
    CoroutineScope(dispatcher).launch {
        try {
            future.complete(block())
        } catch (e: Exception) {
            // obtrudeException sets the exception even if the future has already been completed.
            future.obtrudeException(e)
        }
    }
    return future
}
