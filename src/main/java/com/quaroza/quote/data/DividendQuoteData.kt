package com.quaroza.quote.data

/**
 * How the stock moved around one ex-dividend date ("2024-05-10"): [before] the trading day before
 * it, [after] the ex-dividend day. changeRate is the day's close-to-close change and
 * highChangeRate the change of the day's high against the previous close (ratios: 0.012 = 1.2%).
 */
data class DividendQuoteData(
    val date: String? = null,
    val before: Change? = null,
    val after: Change? = null,
) {
    data class Change(
        val changeRate: Double = 0.0,
        val highChangeRate: Double = 0.0,
    )
}
