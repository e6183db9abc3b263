/*
 * Holds medium- and short-term trend labels as nullable strings.
 */
package com.quaroza.quote.data

data class Trend(
    val mediumTrend: String?,
    val shortTrend: String?
)
