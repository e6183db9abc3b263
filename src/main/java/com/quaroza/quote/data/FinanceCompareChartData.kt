package com.quaroza.quote.data

/**
 * One report date of the comparison chart: the company's value (bar) and the industry average
 * (line). A side that has no figure at that date is NaN, which the chart leaves out.
 */
data class FinanceCompareChartData(
    val currentValue: Double = Double.NaN,
    val avgValue: Double = Double.NaN,
    val date: Long = 0L,
)
