package com.quaroza.quote.model

import com.quaroza.kernel.api.Api

/*
 * The base addresses the quote services' Retrofit clients send to. They are read on every request,
 * so they follow the addresses the config centre hands out (Api).
 */

/**
 * The quote server (Api.BASE_QUOTE_URL).
 */
object QuoteHostManager {
    @JvmStatic
    fun getQuoteHost(): String = Api.BASE_QUOTE_URL
}

/** Fundamental comparisons and dividends, on the quote server. */
val FinanceCompareModelGetHost: String
    get() = Api.BASE_QUOTE_URL

/** Index fund flows, on the quote server. */
val FundAnalysisModelGetHost: String
    get() = Api.BASE_QUOTE_URL

/** Futures contracts (Api.BASE_FUTURES_CONTRACT_URL). */
class FutureModelRetrofitHost : () -> String {
    override fun invoke(): String = Api.BASE_FUTURES_CONTRACT_URL
}

/** Futures quotes (Api.BASE_FUTURES_QUOTE_URL). */
class FutureQuoteModel2Host : () -> String {
    override fun invoke(): String = Api.BASE_FUTURES_QUOTE_URL
}

/** Short selling figures, on the quote server. */
class HKShortHost : () -> String {
    override fun invoke(): String = Api.BASE_QUOTE_URL
}

/** Option quotes (Api.BASE_OPTION_URL). */
val HOST_HI: String
    get() = Api.BASE_OPTION_URL

/** Market indices, on the quote server. */
fun StockIndexHost(): String = Api.BASE_QUOTE_URL

/** Stock profiler scores, on the quote server. */
fun StockProfilerHost(): String = Api.BASE_QUOTE_URL

/** Price alerts (Api.BASE_ALERT_URL). */
fun UniversalAlertHost(): String = Api.BASE_ALERT_URL

/** Price monitors, a part of the alert service. */
val monitorHost: () -> String = { Api.BASE_ALERT_URL }

/** Market home pages (MarketModelKt), on the quote server. */
val marketHost: () -> String = { Api.BASE_QUOTE_URL }
