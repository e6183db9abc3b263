package com.quaroza.quote.data

/**
 * One page of screener results: page is zero-based, totalPage the number of pages the query has,
 * totalCount the number of investments that match it.
 */
data class InvestListData(
    val page: Int = 0,
    val totalPage: Int = 0,
    val totalCount: Int = 0,
    val results: List<InvestResultContract> = emptyList(),
)
