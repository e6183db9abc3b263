package com.quaroza.kernel.data.quote

/** A trading session of a day (pre-market, after hours, overnight): its start and end (ms). */
data class BeginEndTime(
    val beginTime: Long = 0,
    val endTime: Long = 0,
)
