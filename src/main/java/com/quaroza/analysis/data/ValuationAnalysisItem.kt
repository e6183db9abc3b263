/*
 * Holds one row of valuation figures (price-to-book, price-to-earnings and price-to-sales) with
 * their percentiles. getValue picks one ratio by factor name, and the nested subclasses only add
 * the row's identifier.
 */
package com.quaroza.analysis.data

open class ValuationAnalysisItem {
    public var market: String? = null
    public var name: String? = null
    public var marketCap: Double = 0.0
    public var pbRate: Double = 0.0
    public var pbRatePercent: Double = 0.0
    public var peRate: Double = 0.0
    public var peRatePercent: Double = 0.0
    public var psRate: Double = 0.0
    public var psRatePercent: Double = 0.0

    /**
     * The match is exact and case-sensitive, so null, "peRate" or any unknown name such as
     * "PBRATE" all return peRate.
     */
    fun getValue(factor: String?): Double {
        return when (factor) {
            "pbRate" -> pbRate
            "psRate" -> psRate
            else -> peRate
        }
    }

    class IndustryValuationAnalysisItem : ValuationAnalysisItem() {
        public var bkCode: String? = null
    }

    class StockValuationAnalysisItem : ValuationAnalysisItem() {
        public var symbol: String? = null
    }

    class IndexValuationAnalysisItem : ValuationAnalysisItem() {
        public var symbol: String? = null
    }
}
