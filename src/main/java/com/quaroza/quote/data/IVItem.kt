/*
 * One implied-volatility point: nullable implied vol, time as a Long and a volatility value.
 */
package com.quaroza.quote.data

data class IVItem(
    val impliedVol: Double?,
    val time: Long?,
    val volatility: Double?
)
