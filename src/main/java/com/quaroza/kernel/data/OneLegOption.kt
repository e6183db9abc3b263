package com.quaroza.kernel.data

/**
 * One option leg of a complex (multi-leg) option, as sent to the chart server: underlying symbol,
 * right ("CALL" / "PUT"), expiry (ms), strike, direction ("BUY" / "SELL") and ratio size.
 */
data class OneLegOption(
    val symbol: String?,
    val right: String?,
    val expiry: Long,
    val strike: String?,
    val direction: String?,
    val size: Int,
)
