/*
 * Groups a nullable list of IVItem points with a percentile and today's implied volatility.
 */
package com.quaroza.quote.data

data class ImpliedVol30Days(
    val items: List<IVItem>?,
    val percentile: Double?,
    val todayImpliedVol: Double?
)
