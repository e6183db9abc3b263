/*
 * Carries one page of an overnight ranking: paging counters, raw ranking entries in data, and a
 * rankList that callers fill one item at a time.
 */
package com.quaroza.quote.data

import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.retrofit.ResponseUtils

data class OverNightRankData(val delay: Int,
                             val page: Int,
                             val totalPage: Int,
                             val totalCount: Int,
                             val id: String,
                             val name: String,
                             val data: List<MarketDataset.RankingItem>?,
                             var rankList: ArrayList<MarketDataset.StockItem>?
):ResponseUtils(){
    fun hasMore(): Boolean {
        // Null or empty data ends paging even when pages remain, e.g. page 2 of 3 with empty data
        // gives false.
        return if (CollectionUtil.isEmpty(data)) false else page < totalPage
    }
    fun addRankItem(item: MarketDataset.StockItem) {
        // rankList may start null, so the list is created on the first add.
        if (rankList == null) {
            rankList = ArrayList()
        }
        rankList!!.add(item)
    }
}
