package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.TradingRestriction

/** The trading rules of a market and security type (e.g. US bonds): amount limits, trading hours and holidays. */
data class BondMarketHistoryData(
    val market: String? = null,
    val secType: String? = null,
    val tradingRestriction: TradingRestriction? = null,
    val tradingHolidays: List<TradingHoliday>? = null,
) {
    /** One day without trading; holiday is the date as yyyyMMdd. */
    data class TradingHoliday(val holiday: String? = null)
}
