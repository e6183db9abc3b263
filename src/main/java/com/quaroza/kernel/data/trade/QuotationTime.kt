package com.quaroza.kernel.data.trade

/** When a market's quotes for order placing are available: the session start and end (ms) and its time zone. */
data class QuotationTime(
    val beginTime: Long = 0,
    val endTime: Long = 0,
    val timeZone: String? = null,
)
