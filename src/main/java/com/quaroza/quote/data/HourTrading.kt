/*
 * Plain data holder for a latest price, time, previous close, tag, timestamp and volume, all
 * nullable.
 */
package com.quaroza.quote.data

data class HourTrading(
    val latestPrice: Double?,
    val latestTime: String?,
    val preClose: Double?,
    val tag: String?,
    val timestamp: Long?,
    val volume: Long?
)
