package com.quaroza.quote.data

/**
 * The "data" of the industry comparison reply: the company's history of the item and the industry
 * average's history (each sorted by ascending report date, in ms), the latest figure of the
 * company (first) and its industry peers, and the industry name and reporting currency.
 */
class FinanceCompareDataImpl {
    var currentHistory: List<Item> = emptyList()
    var industryHistory: List<Item> = emptyList()
    var latestCompanyItem: List<FinanceCompareStockInfo> = emptyList()
    var industry: String? = null
    var currency: String? = null

    /** A value of the compared item at one report date. */
    class Item {
        var date: Long = 0L
        var value: Double = 0.0
    }

    companion object {
        /** An empty reply: no history, so FinanceCompareData derives nothing. */
        @JvmField
        val DEFAULT = FinanceCompareDataImpl()
    }
}
