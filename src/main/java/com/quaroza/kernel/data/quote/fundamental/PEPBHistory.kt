package com.quaroza.kernel.data.quote.fundamental

/**
 * Valuation summary of a stock ("/fundamental/valuation/summary"): the current PE / PB and their
 * history statistics, used beside the [PEPBHistoryDetail] chart.
 */
class PEPBHistory {
    var peRatio: RatioSummary? = null
    var pbRatio: RatioSummary? = null
    var psRatio: RatioSummary? = null

    class RatioSummary {
        var current: Double? = null
        var high: Double? = null
        var low: Double? = null
        var average: Double? = null
        var median: Double? = null
        /** Percentile of the current value within its history (0..1). */
        var percentile: Double? = null
        var industryAverage: Double? = null
        var history: List<Point>? = null
    }

    class Point {
        /** Day (ms). */
        var date: Long = 0
        var value: Double = 0.0
    }
}
