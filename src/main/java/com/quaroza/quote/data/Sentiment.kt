/*
 * Sentiment series held as a nullable list of RatioItem entries.
 */
package com.quaroza.quote.data

data class Sentiment(
        val items: List<RatioItem>?
)
