/*
 * Holds one symbol's earnings, earnings calendar, market and latest period, all nullable.
 */
package com.quaroza.kernel.data.quote.fundamental

data class PublicityEarning(
    val earnings: Earnings?,
    val earningsCalendar: EarningsCalendar?,
    val market: String?,
    val symbol: String?,
    val latestPeriod: String?
)
