package com.quaroza.kernel.data.trade

/** When a market's quotes for order placing are available: the session start and end as shown (e.g. "09:30", "16:00") and its time zone. */
data class QuotationTime(
    val start: String? = null,
    val end: String? = null,
    val timeZone: String? = null,
)
