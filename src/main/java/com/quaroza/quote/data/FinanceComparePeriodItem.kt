package com.quaroza.quote.data

/**
 * A report period of the industry comparison: periodType "QUARTERLY" (quarter 1-4),
 * "SEMIANNUAL" (quarter 2 = first half, 4 = second half) or "ANNUAL" (quarter 0).
 */
data class FinanceComparePeriodItem(
    val periodType: String?,
    val quarter: Int,
)
