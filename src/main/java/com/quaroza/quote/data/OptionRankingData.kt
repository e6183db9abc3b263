/*
 * One page of option rankings with headers, optional results and a sort field.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.data.discovery.Header
import com.quaroza.kernel.data.discovery.SortField
import com.quaroza.kernel.data.discovery.StrategyResultContract

data class OptionRankingData(
    val page: Int,
    val totalPage: Int,
    val totalCount: Int,
    val rankings: List<TopOptionsRanking>,
    val headers: List<Header>,
    val results: List<StrategyResultContract>?,
    val sortField: SortField,
) {
    /**
     * Pages count from zero: page 2 with totalPage 3 is the last.
     */
    fun hasMore(): Boolean{
        return page < totalPage-1
    }
}
