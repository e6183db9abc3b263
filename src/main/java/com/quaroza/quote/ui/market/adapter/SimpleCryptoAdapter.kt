package com.quaroza.quote.ui.market.adapter

import android.view.ViewGroup

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

/**
 * The rows of a crypto ranking: logo, name and code, last price and change (three columns of
 * list_item_stock_c42, bound by SimpleCryptoViewHolder). No row is pinned.
 */
class SimpleCryptoAdapter : RecyclerArrayAdapter<CryptoBriefData, SimpleCryptoViewHolder>(),
    PinnedSectionRecyclerView.Adapter {

    override fun isPinnedSectionItem(position: Int): Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleCryptoViewHolder =
        SimpleCryptoViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_stock_c42))

    override fun onBindViewHolder(holder: SimpleCryptoViewHolder, position: Int) {
        get(position)?.let { holder.bindData(it) }
    }
}
