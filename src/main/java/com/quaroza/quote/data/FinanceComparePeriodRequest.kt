package com.quaroza.quote.data

/**
 * Body of POST /fundamental/industry/finance/compare: compare [symbol] of [market] with its
 * industry on the finance item [dataItemId] (e.g. 41571 is the net profit) over [period].
 */
data class FinanceComparePeriodRequest(
    val symbol: String?,
    val market: String?,
    val dataItemId: Int,
    val period: FinanceComparePeriodItem?,
)
