/*
 * Response envelope with ret, serverTime and an optional ranking page, all nullable.
 */
package com.quaroza.quote.data

data class OptionRankingResponse(
    val ret: Int?,
    val serverTime: Long?,
    val data: OptionRankingData?,
)
