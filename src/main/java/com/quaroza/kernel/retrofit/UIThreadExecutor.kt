/*
 * Runs work on the Android main thread, either inline when the caller is already there or posted
 * to a shared main-looper Handler.
 */
package com.quaroza.kernel.retrofit

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

import kotlin.jvm.JvmStatic

class UIThreadExecutor: Executor {

    companion object {
        @JvmStatic
        val uiThreadHandler: Handler = Handler(Looper.getMainLooper())
        @JvmStatic
        val TAG = "UIResumedExecutor"

        @JvmStatic
        fun doThrowException(e: Throwable?) {
            // Rethrows a non-null throwable and does nothing for null.
            if (e != null) throw e
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable, force: Boolean = false) {
            // force makes even a main-thread caller post, which defers the runnable to a later
            // looper pass.
            if (isMainThread() && !force) {
                runnable.run()
            } else {
                uiThreadHandler.post(runnable)
            }
        }

    }

    override fun execute(command: Runnable?) {
        // A null command is ignored.
        command?.let { runOnMainThread(it) }
    }
}
