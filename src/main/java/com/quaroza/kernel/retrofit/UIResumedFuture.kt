package com.quaroza.kernel.retrofit

import base.stock.tools.L

import java8.util.concurrent.CompletableFuture

/**
 * The future that scheduleUIResumed returns: it completes on the main thread, and only while the
 * lifecycle it watches is resumed.
 */
open class UIResumedFuture<T> : CompletableFuture<T>()

/**
 * The debug-build variant: it logs a completion that does not happen on the main thread.
 */
class DebugUIResumedFuture<T> : UIResumedFuture<T>() {
    override fun complete(value: T): Boolean {
        checkMainThread()
        return super.complete(value)
    }

    override fun completeExceptionally(ex: Throwable): Boolean {
        checkMainThread()
        return super.completeExceptionally(ex)
    }

    private fun checkMainThread() {
        if (!isMainThread()) {
            L.e(UIThreadExecutor.TAG, "UIResumedFuture completed off the main thread")
        }
    }
}
