/*
 * A time window whose begin and end are integers, with bound type and zone.
 */
package com.quaroza.kernel.data

data class TradingTimeRange(
    val beginHHmmss: Int?,
    val endHHmmss: Int?,
    val boundType: String?,
    val timeZone: String?
)
