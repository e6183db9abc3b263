package com.quaroza.kernel.data.quote

/**
 * Implied-volatility statistics of an option chain's underlying: IV percentile (0..1), put/call
 * ratio, IV / historical volatility ratio, and the 30-day implied volatility.
 */
data class OptionChainIV(
    val percentile: Double = Double.NaN,
    val callPutRatio: Double = Double.NaN,
    val ivHisVRatio: Double = Double.NaN,
    val impliedVol30Days: Double = Double.NaN,
)
