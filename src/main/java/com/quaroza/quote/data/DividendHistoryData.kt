package com.quaroza.quote.data

/**
 * The dividends a company paid (GET /fundamental/dividend/history), oldest first.
 */
data class DividendHistoryData(
    val items: List<HistoryItem> = emptyList(),
) {
    /**
     * One payment: ex-dividend, record and payment dates ("2024-05-10"), the amount per share and
     * its currency.
     */
    data class HistoryItem(
        val executeDate: String? = null,
        val recordDate: String? = null,
        val paymentDate: String? = null,
        val value: Double = 0.0,
        val currency: String? = null,
    )
}
