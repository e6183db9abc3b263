package com.quaroza.kernel.data.fund

/** A point of a fund-comparison line: the day (ms), the fund's NAV and its change since the start. */
data class LineQuote(
    val date: Long = 0L,
    val nav: Double = 0.0,
    val changeRate: Double = 0.0,
)
