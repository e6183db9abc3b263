/*
 * Option chain request fields; only expiryWidth is nullable, and needOld defaults false.
 */
package com.quaroza.quote.data

data class OptionChainRequestBody(
    val expires: List<Long>,
    val expiryWidth: Int?,
    val stockPrice: Double,
    val strategy: String,
    val strikeWidth: Double,
    val symbol: String,
    val needOld: Boolean = false
)
