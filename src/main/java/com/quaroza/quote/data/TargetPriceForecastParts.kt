package com.quaroza.quote.data

/**
 * The analysts' target prices over time (TargetPriceForecast.history): one node per trading day
 * of the day K-line, in the same order.
 */
data class History(
    val historicalNodes: List<HistoricalNode> = emptyList(),
)

/**
 * One day: [actual] is the close, [mean]/[high]/[low] the average, highest and lowest target
 * price of the analysts covering the stock that day (0 when there is none), [upside] the mean's
 * distance from the close as a ratio (0.12 = +12%). time is the day in ms.
 */
data class HistoricalNode(
    val time: Long = 0L,
    val actual: Double = 0.0,
    val mean: Double = 0.0,
    val high: Double = 0.0,
    val low: Double = 0.0,
    val upside: Double = 0.0,
)

/**
 * The latest consensus (TargetPriceForecast.latest): the same figures as a HistoricalNode for
 * today, and how many analysts give a target price.
 */
data class Latest(
    val mean: Double = 0.0,
    val high: Double = 0.0,
    val low: Double = 0.0,
    val upside: Double = 0.0,
    val analystCount: Int = 0,
    val time: Long = 0L,
)
