package com.quaroza.quote.model

import com.quaroza.kernel.data.discovery.SortField
import com.quaroza.quote.R

/**
 * The fixed choices of the invest screener: the sort fields offered (the first is the default)
 * and the periods the price change can be measured over (request code, label).
 */
object InvestModel {

    /** Market cap and dividend yield sort high to low; price change sorts high to low over [investChgPeriods]. */
    @JvmStatic
    val investSortFields: List<SortField>
        get() = listOf(
            SortField("marketValue", "desc"),
            SortField("changeRate", "desc"),
            SortField("divideRateVal", "desc"),
        )

    /** The request code sent as SortField.pe, and the label shown for it. */
    @JvmStatic
    val investChgPeriods: List<Pair<String, Int>> = listOf(
        "1m" to R.string.mobile_comm_common_1month,
        "3m" to R.string.mobile_comm_common_3months,
        "ytd" to R.string.mobile_comm_common_ytd,
        "1y" to R.string.mobile_comm_common_1year,
        "3y" to R.string.mobile_comm_common_3years,
    )
}
