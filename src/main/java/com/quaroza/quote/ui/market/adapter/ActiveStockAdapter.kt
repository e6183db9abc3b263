package com.quaroza.quote.ui.market.adapter

import android.view.ViewGroup

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.discovery.ActiveStockItem
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.ActiveStockVH

/**
 * The market page's "today active" rows: one unusual move per row (time, stock, change, tag and
 * explanation), drawn by ActiveStockVH with the same row layout as the active stock list.
 */
class ActiveStockAdapter : RecyclerArrayAdapter<ActiveStockItem, ActiveStockVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveStockVH =
        ActiveStockVH(ViewUtil.newInstance(parent, R.layout.layout_item_trade_time_active), this)

    override fun onBindViewHolder(holder: ActiveStockVH, position: Int) {
        get(position)?.let { holder.bind(it) }
    }
}
