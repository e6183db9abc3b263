package com.quaroza.quote.data

/**
 * Only items is required. The other fields default to null when omitted.
 */
data class OptionAskBidRequestBody(
    val direction: String? = null,
    val items: List<OptionAskBidRequestItem>,
    val size: Int? = null,
    val stockSymbol: String? = null
)
