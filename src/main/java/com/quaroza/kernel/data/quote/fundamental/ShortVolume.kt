package com.quaroza.kernel.data.quote.fundamental

/**
 * A day of a US stock's short-sale volume: shares sold short on Nasdaq and NYSE venues, the day's
 * total volume and close, and the short share of the volume (0..1).
 */
class ShortVolume(
    /** yyyy-MM-dd. */
    val date: String? = null,
    val nasdaqShortVolume: Long = 0,
    val nyseShortVolume: Long = 0,
    val volume: Long = 0,
    val close: Double = 0.0,
    val shortVolumeRate: Double = 0.0,
)
