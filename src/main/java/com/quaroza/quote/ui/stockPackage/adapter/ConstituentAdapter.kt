/*
 * Shows the constituent contracts of a connect market as rows. onCreateViewHolder inflates the
 * connect stock row layout into a ConstituentViewHolder, and onBindViewHolder passes the contract
 * at that position to the holder.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quaroza.kernel.data.IBContract
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Rows of the constituent stocks of a connect market.
 */
class ConstituentAdapter : RecyclerArrayAdapter<IBContract, ConstituentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstituentViewHolder {
        // The row is inflated against parent but not attached to it, so it gets the list's layout
        // params; RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_market_connect_stock, parent, false)
        return ConstituentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConstituentViewHolder, position: Int) {
        holder.bind(get(position))
    }
}
