/*
 * Shows the stocks with the largest holding ratio through the connect, one row each.
 * onCreateViewHolder inflates the holding-ratio row layout into a HoldingRatioViewHolder, and
 * onBindViewHolder passes the holding-ratio item at that position to the holder to draw.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quaroza.quote.data.MarketConnectHoldingRatio
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Rows of the stocks with the largest holding ratio through the connect.
 */
class HoldingRatioAdapter : RecyclerArrayAdapter<MarketConnectHoldingRatio.ItemBean.HoldingRatioItem, HoldingRatioViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingRatioViewHolder {
        // The row is inflated against parent but not attached to it, so it gets the list's layout
        // params; RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_market_connect_holding_ratio, parent, false)
        return HoldingRatioViewHolder(view)
    }

    override fun onBindViewHolder(holder: HoldingRatioViewHolder, position: Int) {
        holder.bind(get(position))
    }
}
