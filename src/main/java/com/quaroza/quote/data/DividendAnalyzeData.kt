package com.quaroza.quote.data

/**
 * The dividend analysis of a company (GET /fundamental/dividend/analyze): the dividends paid
 * over the covered years in total (totalDividendAmount, in [currency]) and as a share of the net
 * income over the same years ([percent], a ratio), and per fiscal year (oldest first) the net
 * income, the dividends paid and the market value at the period end.
 */
data class DividendAnalyzeData(
    val totalDividendAmount: Double? = null,
    val percent: Double? = null,
    val currency: String? = null,
    val historyItems: List<HistoryItem> = emptyList(),
) {
    data class HistoryItem(
        val periodEndDate: String? = null,
        val netIncome: Double = 0.0,
        val dividendAmount: Double = 0.0,
        val marketValue: Double = 0.0,
    )
}
