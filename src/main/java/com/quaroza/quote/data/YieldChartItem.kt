package com.quaroza.quote.data

/**
 * One point of the treasury yield curve: a benchmark bond (symbol, name, secType "BOND"), its
 * yield to maturity (ytm, a ratio: 0.0425 = 4.25%), the remaining years to maturity (0.25 for the
 * 3-month bill, 30 for the long bond) and the tenor label ("3M", "2Y", "30Y"). The curve lists
 * the points by ascending remainYears.
 */
data class YieldChartItem(
    val symbol: String? = null,
    val name: String? = null,
    val secType: String? = null,
    val ytm: Double = Double.NaN,
    val remainYears: Double = 0.0,
    val tenor: String? = null,
)
