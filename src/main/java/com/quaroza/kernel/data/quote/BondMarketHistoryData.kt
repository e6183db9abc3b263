package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.TradingRestriction

/** The trading rules of a market and security type (e.g. US bonds): amount limits and trading hours. */
data class BondMarketHistoryData(
    val market: String? = null,
    val secType: String? = null,
    val tradingRestriction: TradingRestriction? = null,
)
