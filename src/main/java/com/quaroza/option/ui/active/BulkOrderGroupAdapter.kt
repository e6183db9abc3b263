/*
 * Lays out a flat list of bulk-order contracts in which group items act as date headers, and tags
 * every other row by where it sits in its run between headers: first, middle, last, or alone.
 * Group rows are bound by GroupHolder with their tradeDate. All other rows are bound by
 * BulkOrderHolder, which gets the shared headers and reads the view type to space its connector
 * line.
 */
package com.quaroza.option.ui.active

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import base.stock.widget.SimpleViewHolder

import com.quaroza.market.R
import com.quaroza.quote.data.BulkOrderContract
import com.quaroza.quote.data.BulkOrderHeader
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class BulkOrderGroupAdapter(val context: Context) : RecyclerArrayAdapter<BulkOrderContract, SimpleViewHolder>() {

    /**
     * BulkOrderHolder switches on the literal values 1, 3 and 4, so renumbering these breaks its
     * margin logic.
     */
    companion object{
        private const val TYPE_GROUP = 0
        private const val TYPE_ONLY = 4
        private const val TYPE_FIRST = 1
        private const val TYPE_LAST = 3
        private const val TYPE_MIDDLE = 2
    }
    var headers: List<BulkOrderHeader>? = null

    /**
     * Example: with [G, A, B, C, G, D], A is FIRST, B is MIDDLE, C is LAST (the next item is a
     * group), and D is ONLY (a group comes before it and it is last). A non-group row at index 0
     * is never FIRST or ONLY; it is MIDDLE, or LAST when it is the final row or a group follows
     * it.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            get(position).isGroupItem -> TYPE_GROUP
            (position != 0 && get(position - 1).isGroupItem) && (position == data.size - 1 || (position < data.size - 1 && get(position + 1).isGroupItem))-> TYPE_ONLY
            position != 0 && get(position - 1).isGroupItem -> TYPE_FIRST
            position != data.size - 1 && (position >= data.size - 1 || !get(position + 1).isGroupItem) -> TYPE_MIDDLE
            else -> TYPE_LAST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return if (viewType == TYPE_GROUP) {
            return GroupHolder(LayoutInflater.from(context).inflate(R.layout.list_item_bulk_order_group, parent, false))
        } else {
            // Rows here pass isMain as false; getFields receives it.
            return BulkOrderHolder(LayoutInflater.from(context).inflate(R.layout.list_item_bulk_order, parent, false), false)
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        if (holder is BulkOrderHolder) {
            holder.bindData(get(position), headers)
        } else if (holder is GroupHolder) {
            holder.bindData(get(position).tradeDate)
        }
    }
}
