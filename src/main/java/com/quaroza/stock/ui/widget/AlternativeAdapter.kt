/*
 * Shows a RecyclerView one of two wrapped adapters at a time, chosen by a selector that by default
 * picks the first whenever it has items. Each wrapped adapter gets its own Observer. On any change
 * it re-runs the selector: a flipped choice sends one full notifyDataSetChanged, events from the
 * shown adapter are forwarded unchanged, and events from the hidden one are dropped. View types
 * from both adapters are packed into a Long key and mapped to dense ints, so equal types from the
 * two adapters never collide. currentAdapterType is the shared state every count, bind and lookup
 * reads.
 */
package com.quaroza.stock.ui.widget

import android.util.LongSparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaroza.stock.ui.adapter.IAdapterVisitor

open class AlternativeAdapter(
    private val adapter0: RecyclerView.Adapter<*>,
    private val adapter1: RecyclerView.Adapter<*>,
    private val selector: (adapterFirst: RecyclerView.Adapter<*>, adapterSecond: RecyclerView.Adapter<*>) -> Boolean = EMPTY_SWITCH_SELECTOR,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IAdapterVisitor {

    companion object {
        const val ADAPTER_TYPE_0 = 0
        const val ADAPTER_TYPE_1 = 1

        /**
         * Example: with adapter0 empty, the selector returns false and adapter1, such as an
         * empty-state adapter, is shown until adapter0 gets items.
         */
        val EMPTY_SWITCH_SELECTOR: (RecyclerView.Adapter<*>, RecyclerView.Adapter<*>) -> Boolean =
            {
                    adapterFirst, _ ->
                adapterFirst.itemCount > 0
            }
    }

    /**
     * type names the wrapped adapter this observer listens to, and is compared with the current
     * selection.
     */
    inner class Observer(val type: Int) : RecyclerView.AdapterDataObserver() {

        /**
         * Returns true when the caller must not forward the event: either the selection just
         * changed and a full refresh was already sent, or the event came from the hidden adapter.
         * Example: adapter0 shown, it removes its last item, the selector turns false, the adapter
         * switches to 1 and the removal is swallowed.
         */
        private fun checkSelector(): Boolean {

            val selectType = if (selector(adapter0, adapter1)) {
                ADAPTER_TYPE_0
            } else {
                ADAPTER_TYPE_1
            }
            return if (selectType != currentAdapterType) {
                currentAdapterType = selectType
                notifyDataSetChanged()
                true
            } else {
                type != selectType
            }
        }

        override fun onChanged() {
            if (checkSelector()) return
            this@AlternativeAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            if (checkSelector()) return
            this@AlternativeAdapter.notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            if (checkSelector()) return
            this@AlternativeAdapter.notifyItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (checkSelector()) return
            this@AlternativeAdapter.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (checkSelector()) return
            this@AlternativeAdapter.notifyItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (checkSelector()) return
            // RecyclerView.Adapter can only announce a move of one item, so only itemCount 1 is
            // forwarded and any other count throws.
            if (itemCount == 1) {
                this@AlternativeAdapter.notifyItemMoved(fromPosition, toPosition)
            } else {
                throw IllegalStateException("onItemRangeMoved itemCount:$itemCount")
            }
        }
    }

    /**
     * typeMap maps a packed key to its dense view type, and typeArray is the reverse lookup
     * indexed by that dense type. Both only grow, so dense types stay stable across switches.
     */
    private val typeMap = LongSparseArray<Int>()
    private var typeArray = ArrayList<Long>()
    /**
     * Overwritten in init. The observers registered just before only read it when an event
     * arrives.
     */
    private var currentAdapterType: Int = ADAPTER_TYPE_1

    init {
        adapter0.registerAdapterDataObserver(Observer(ADAPTER_TYPE_0))
        adapter1.registerAdapterDataObserver(Observer(ADAPTER_TYPE_1))
        currentAdapterType = if (selector(adapter0, adapter1)) {
            ADAPTER_TYPE_0
        } else {
            ADAPTER_TYPE_1
        }
    }

    /**
     * Example: adapter1 view type 3 gives key (1 shl 32) + 3 = 4294967299. The first time it is
     * seen, it gets the next free index, such as 0.
     */
    override fun getItemViewType(position: Int): Int {
        // the adapter type is kept in the upper 32 bits, the wrapped view type in the lower ones
        val typeKey =
            if (currentAdapterType == ADAPTER_TYPE_0)
                adapter0.getItemViewType(position) + (ADAPTER_TYPE_0.toLong() shl 32)
            else adapter1.getItemViewType(position) + (ADAPTER_TYPE_1.toLong() shl 32)

        val type = typeMap.get(typeKey)
        return if (type == null) {
            typeMap.put(typeKey, typeArray.size)
            typeArray.add(typeKey)
            return typeArray.size - 1
        } else {
            type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Decodes the key from getItemViewType: shr 32 yields the adapter type and toInt keeps the
        // low 32 bits. 4294967299 decodes to adapter 1 and view type 3.
        val typeKey = typeArray[viewType]
        val itemType = (typeKey shr 32).toInt()
        val vItemType = typeKey.toInt()
        return if (itemType == ADAPTER_TYPE_0) {
            adapter0.onCreateViewHolder(parent, vItemType)
        } else {
            adapter1.onCreateViewHolder(parent, vItemType)
        }
    }

    override fun getItemCount(): Int {
        return if (currentAdapterType == ADAPTER_TYPE_0)
            adapter0.itemCount
        else adapter1.itemCount
    }

    /**
     * The casts are needed because the wrapped adapters use star-projected holder types. The
     * holder came from the same adapter because its view type encodes which one created it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (currentAdapterType == ADAPTER_TYPE_0)
            (adapter0 as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
        else (adapter1 as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
    }

    /**
     * Nested visitors are asked in turn, so the innermost adapter is resolved. Otherwise the
     * position passes through unchanged, since this wrapper adds no offset.
     */
    override fun findAdapterAndPosition(position: Int): Pair<RecyclerView.Adapter<*>, Int>? {
        val adapter =
            if (currentAdapterType == ADAPTER_TYPE_0) adapter0 else adapter1
        return if (adapter is IAdapterVisitor) {
            adapter.findAdapterAndPosition(position)
        } else {
            adapter to position
        }
    }
}
