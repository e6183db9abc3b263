/*
 * Reply holding a ret code, serverTime, netCredit and strategy data.
 */
package com.quaroza.quote.data

data class StrategyByOptionsResponse(
    val ret : Int?,
    val serverTime: Long?,
    val netCredit: Double?,
    val strategy: StrategyByOptionsData?

)
