/*
 * Wraps another RecyclerView adapter and defers creation of its view holders. onCreateViewHolder
 * returns a placeholder holder at once, backed by a future that builds the real holder through the
 * inner adapter 20 ms later on the main thread. Item types and counts are read straight from the
 * inner adapter, binds go through the placeholder, which binds now or when the inner holder
 * arrives, and inner data changes are relayed as this adapter's own notifications.
 */
package base.stock.tools.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import java8.util.concurrent.CompletableFuture

/**
 * Wraps an adapter so that its view holders are created after a short delay on the main thread,
 * shown meanwhile as empty placeholder frames.
 */
class AsyncInflateAdapter<VH : RecyclerView.ViewHolder>(val adapter: RecyclerView.Adapter<VH>) : RecyclerView.Adapter<AsyncInflateViewHolder<VH>>() {

    /**
     * Posts the deferred creation onto the main looper, where view inflation has to run.
     */
    private var executor: AsyncInflateViewHolder.UIThreadExecutor = AsyncInflateViewHolder.UIThreadExecutor()

    init {
        // Without this relay, changes in the inner adapter would never reach the RecyclerView
        // holding this wrapper.
        adapter.registerAdapterDataObserver(Observer())
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AsyncInflateViewHolder<VH> {
        // The delayed executor waits 20 ms and then hands the task to executor, so the inner
        // onCreateViewHolder runs on the main thread after the placeholder is returned.
        val future: CompletableFuture<VH> = CompletableFuture.supplyAsync(
            {
                adapter.onCreateViewHolder(parent, viewType)
            },
            CompletableFuture.delayedExecutor(20L, TimeUnit.MILLISECONDS, executor)
        )
        return object : AsyncInflateViewHolder<VH>(parent.context, future) {
            override fun onBindViewHolder(holder: VH, position: Int) {
                // bindViewHolder on the inner adapter keeps its own position bookkeeping, not just
                // its onBindViewHolder.
                adapter.bindViewHolder(holder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return adapter.itemCount
    }

    override fun onBindViewHolder(holder: AsyncInflateViewHolder<VH>, position: Int) {
        // Forwarded to the placeholder, which binds at once if the inner holder is ready or stores
        // the position.
        holder.bindViewHolder(position)
    }

    inner class Observer : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
