/*
 * Describes one option leg in an ask/bid request; every field is nullable.
 */
package com.quaroza.quote.data

data class OptionAskBidRequestItem(
    val direction: String?,
    val expiry: Long?,
    val right: String?,
    val size: Int?,
    val strike: String?,
    val symbol: String?
)
