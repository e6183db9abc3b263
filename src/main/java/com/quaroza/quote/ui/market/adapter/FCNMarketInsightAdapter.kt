package com.quaroza.quote.ui.market.adapter

import android.view.ViewGroup

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.community.NewsInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * The FCN zone's "market insight" news rows. Each row may show the quote of the first stock the
 * article mentions, looked up in the briefs given by [setBriefs] (key: symbol).
 */
class FCNMarketInsightAdapter : RecyclerArrayAdapter<NewsInfo, FCNMarketInsightHolder>() {

    private var briefs: Map<String, StockMarket>? = null

    /** The quotes of the mentioned stocks; the caller redraws the list afterwards. */
    fun setBriefs(briefs: Map<String, StockMarket>?) {
        this.briefs = briefs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNMarketInsightHolder =
        FCNMarketInsightHolder(ViewUtil.newInstance(parent, R.layout.list_item_fcn_market_insight))

    override fun onBindViewHolder(holder: FCNMarketInsightHolder, position: Int) {
        get(position)?.let { holder.bindData(it, briefs) }
    }
}
