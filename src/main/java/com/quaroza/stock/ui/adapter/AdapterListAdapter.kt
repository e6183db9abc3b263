/*
 * Joins several RecyclerView adapters into one list, laid out in the order given. A global
 * position is resolved by adding up child item counts until the running total passes it. Child
 * view types are packed with their adapter index into a Long key, and each distinct key is given a
 * small int type through typeMap and typeArray so onCreateViewHolder can send creation back to the
 * right child. Each child has its own Observer that forwards change events with positions offset
 * by the sizes of the adapters before it.
 */
package com.quaroza.stock.ui.adapter

import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdapterListAdapter(private val adapterList: List<RecyclerView.Adapter<*>>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IAdapterVisitor {

    /**
     * Maps each packed key to the int type handed to RecyclerView; typeArray is the reverse,
     * indexed by that type. Both only grow, so a type keeps its number for the adapter's lifetime.
     */
    private val typeMap = LongSparseArray<Int>()
    private var typeArray = ArrayList<Long>()

    constructor(vararg adapterList: RecyclerView.Adapter<*>) : this(adapterList.toList())

    init {
        adapterList.forEachIndexed { i, adapter ->
            adapter.registerAdapterDataObserver(Observer(i))
        }
    }

    override fun getItemViewType(position: Int): Int { // key: (adapter index shl 32) + item view type
        var count = 0
        adapterList.forEachIndexed { index, adapterAt ->
            count += adapterAt.itemCount
            if (position < count) {
                // For example, with children of sizes 3 and 5, position 4 passes the first check
                // at a total of 8 in the second child, and idx = 4 - 8 + 5 = 1.
                val idx = position - count + adapterAt.itemCount
                val adapterIdx = index
                val key = (adapterIdx.toLong() shl 32) + adapterList[adapterIdx].getItemViewType(idx)
                // A key seen for the first time gets the next free index, which is typeArray.size
                // before the append.
                return typeMap.get(key)?.let { type -> type }
                        ?: let {
                            typeMap.put(key, typeArray.size)
                            typeArray.add(key)
                            typeArray.size - 1
                        }
            }
        }
        // Reached only when the position is at or beyond the combined item count.
        throw IllegalStateException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val key = typeArray[viewType]
        // The upper 32 bits hold the child index and toInt keeps the lower 32 bits as the child's
        // own type; for example, key (1 shl 32) + 7 gives child 1, type 7.
        val adapterIdx = (key shr 32).toInt()
        val itemType = key.toInt()
        return adapterList[adapterIdx].onCreateViewHolder(parent, itemType)
    }

    override fun getItemCount(): Int {
        // Recomputed on every call from the children's current counts.
        return adapterList.map { adapter -> adapter.itemCount }.sum()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var count = 0
        adapterList.forEachIndexed { index, adapterAt ->
            count += adapterAt.itemCount
            if (position < count) {
                val idx = position - count + adapterAt.itemCount
                val adapterIdx = index
                @Suppress("UNCHECKED_CAST")
                val adapter = adapterList[adapterIdx] as RecyclerView.Adapter<RecyclerView.ViewHolder>
                // The holder was created by this same child, because its view type decodes back to
                // that child's index.
                adapter.onBindViewHolder(holder, idx)
                return
            }
        }
        throw IllegalStateException()
    }

    /**
     * Uses the same running-total walk and hands the child index and local position to block.
     */
    private fun <R> findAdapter(position: Int, block: (adapterIdx: Int, idx: Int) -> R): R {
        var count = 0
        adapterList.forEachIndexed { index, adapter ->
            count += adapter.itemCount
            if (position < count) {
                return block.invoke(index, position - count + adapter.itemCount)
            }
        }
        throw IllegalStateException()
    }

    /**
     * Descends through nested visitors until it reaches a plain adapter. Any throwable, including
     * an out-of-range position, becomes null.
     */
    override fun findAdapterAndPosition(position: Int): Pair<RecyclerView.Adapter<*>, Int>? {
        return try {
            var count = 0
            adapterList.forEachIndexed { index, adapterAt ->
                count += adapterAt.itemCount
                if (position < count) {
                    val idx = position - count + adapterAt.itemCount
                    val adapterIdx = index
                    val adapter = adapterList[adapterIdx]
                    if (adapter is IAdapterVisitor) {
                        return adapter.findAdapterAndPosition(idx)
                    } else {
                        return Pair(adapter, idx)
                    }
                }
            }
            throw IllegalStateException()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * One observer per child, fixed to that child's index in adapterList.
     */
    inner class Observer(private val adapterIndex: Int) : RecyclerView.AdapterDataObserver() {
        private fun getGlobalPosition(position: Int): Int {
            var result = position
            // Uses the counts at notification time, after the child has already applied its
            // change.
            for (i in 0 until adapterIndex) {
                result += adapterList[i].itemCount
            }
            return result
        }

        override fun onChanged() {
            // A full change in any single child refreshes the entire combined list.
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(getGlobalPosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(getGlobalPosition(positionStart), itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(getGlobalPosition(positionStart), itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(getGlobalPosition(positionStart), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Only single-item moves are forwarded; moves of more than one item produce no
            // notification.
            if (itemCount == 1) {
                val globalPos = getGlobalPosition(0)
                notifyItemMoved(globalPos + fromPosition, globalPos + toPosition)
            }
        }
    }
}
