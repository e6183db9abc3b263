/*
 * One nullable ratio reading with its nullable time; Sentiment lists these.
 */
package com.quaroza.quote.data

data class RatioItem(
        val ratio: Double?,
        val time: Long?
)
