/*
 * Shows the ten stocks with the largest connect turnover, one row each. onCreateViewHolder
 * inflates the turnover row layout into a TurnoverTopViewHolder, and onBindViewHolder passes the
 * turnover item at that position to the holder to draw.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quaroza.quote.data.MarketConnectTurnOverTop10
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Rows of the ten stocks with the largest connect turnover.
 */
class TurnoverTopAdapter : RecyclerArrayAdapter<MarketConnectTurnOverTop10.ItemBean.ItemsBean, TurnoverTopViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TurnoverTopViewHolder {
        // The row is inflated against parent but not attached to it, so it gets the list's layout
        // params; RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_market_connect_turnover, parent, false)
        return TurnoverTopViewHolder(view)
    }

    override fun onBindViewHolder(holder: TurnoverTopViewHolder, position: Int) {
        holder.bind(get(position))
    }
}
