package com.quaroza.quote.data

/**
 * The option market page's top option rankings and unusual bulk orders.
 */
data class OptionBulkOrderAndRankingResponse(
    val ret: Int? = null,
    val serverTime: Long? = null,
    val data: OptionBulkOrderAndRankingData? = null
)
