/*
 * Placeholder view holder whose item view is an empty full-width FrameLayout until a future
 * supplies the real holder. When the future completes, the real holder's view is added to the
 * frame and any position bound in the meantime is applied. Subclasses decide how to bind the real
 * holder; the nested executor runs tasks on the main looper.
 */
package base.stock.tools.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.Executor

import java8.util.concurrent.CompletableFuture

abstract class AsyncInflateViewHolder<VH : RecyclerView.ViewHolder> constructor(context: Context, private val futureViewHolder: CompletableFuture<VH>) : RecyclerView.ViewHolder(FrameLayout(context)) {
    /**
     * Pending bind position, -1 meaning none; a later bind before completion overwrites an earlier
     * one, so only the latest position is applied.
     */
    private var lazyBindPosition = -1

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs on the thread that completes the future, the main thread when UIThreadExecutor
        // drives it, or at once here if the future is already done.
        futureViewHolder.thenApply { holder ->
            (itemView as ViewGroup).addView(holder.itemView)
            if (lazyBindPosition != -1) {
                onBindViewHolder(holder, lazyBindPosition)
                lazyBindPosition = -1
            }
        }
    }

    fun bindViewHolder(position: Int) {
        // Once done, get() returns without blocking, so binding happens synchronously.
        if (this.futureViewHolder.isDone) {
            val o = this.futureViewHolder.get()
            onBindViewHolder(o, position)
        } else {
            lazyBindPosition = position
        }
    }

    abstract fun onBindViewHolder(holder: VH, position: Int)

    class UIThreadExecutor: Executor {

        companion object {
            @JvmStatic
            val uiThreadHandler: Handler = Handler(Looper.getMainLooper())

            @JvmStatic
            fun runOnMainThread(runnable: Runnable, force: Boolean = false) {
                if (isMainThread() && !force) {
                    runnable.run()
                } else {
                    uiThreadHandler.post(runnable)
                }
            }

            private fun isMainThread(): Boolean {
                return Thread.currentThread() === Looper.getMainLooper().thread
            }
        }

        override fun execute(command: Runnable?) {
            // A null command is ignored; others run inline when already on the main thread,
            // otherwise they are posted.
            command?.run {
                runOnMainThread(this)
            }
        }
    }
}
