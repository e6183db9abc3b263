package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseUtils

/** The option market page's trends: the most active underlyings' option trading and today's 0DTE options. */
class MarketTrendData {
    var marketTrends: List<MarketTrade> = emptyList()
    var zeroDayToExpireOptions: List<ZeroDayToExpireOptions> = emptyList()
}

/** Reply of the option market trends request. */
class MarketTrendResponse : ResponseUtils() {
    var data: MarketTrendData? = null
}
