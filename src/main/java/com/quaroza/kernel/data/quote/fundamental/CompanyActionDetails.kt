package com.quaroza.kernel.data.quote.fundamental

/** The reported figures behind an earnings marker of the chart: period, date and results. */
data class CompanyActionDetails(
    val date: String = "",
    val year: String = "",
    val quarter: Int = 0,
    val revenue: Double = Double.NaN,
    val netIncome: Double = Double.NaN,
    val eps: Double = Double.NaN,
)
