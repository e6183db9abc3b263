/*
 * Immutable trade snapshot for one symbol: underlying activity, top option, call/put ratios.
 */
package com.quaroza.kernel.data.quote

data class MarketTrade(
    //标的交易动态
    val underlyingQuote: UnderlyingQuote?,

    val market: String,

    val symbol: String,
    val optionTotalVolume: Double,

    //期权动态
    val topOption: TopOption?,
    val callRatio: Double,
    val putRatio: Double,

    )
