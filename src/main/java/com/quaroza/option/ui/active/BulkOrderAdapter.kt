/*
 * Binds each BulkOrderContract into a row inflated from list_item_bulk_order, and every holder
 * receives the same headers list.
 */
package com.quaroza.option.ui.active

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaroza.market.R
import com.quaroza.quote.data.BulkOrderContract
import com.quaroza.quote.data.BulkOrderHeader
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class BulkOrderAdapter(val context: Context) : RecyclerArrayAdapter<BulkOrderContract, BulkOrderHolder>() {

    var headers: List<BulkOrderHeader>? = null

    /**
     * Position 0 gets 1, the last position gets 3 and all others get 2; a single-item list gets 1
     * because position 0 is tested first.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int = 2
        if (position == 0) {
            viewType = 1
        } else if (position == data.size - 1) {
            viewType = 3
        }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulkOrderHolder {
        // viewType is not used, so every row uses the same layout and holder.
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_bulk_order, parent, false)
        return BulkOrderHolder(view, true)
    }

    override fun onBindViewHolder(holder: BulkOrderHolder, position: Int) {
        val item = get(position)
        holder.bindData(item, headers)
    }

}
