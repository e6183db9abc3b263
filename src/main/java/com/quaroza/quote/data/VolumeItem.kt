/*
 * Volume, open interest and their ratio at one timestamp.
 */
package com.quaroza.quote.data

data class VolumeItem(
    val openInt: Long?,
    val time: Long?,
    val volOpenIntRatio: Double?,
    val volume: Long?
)
