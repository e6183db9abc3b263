/*
 * Pairs amount limits with trading time windows, each keyed by string.
 */
package com.quaroza.kernel.data

data class TradingRestriction(
    val amountInfos: Map<String, AmountInfo>?,
    val tradingTimeRanges: Map<String, TradingTimeRange>?
)
