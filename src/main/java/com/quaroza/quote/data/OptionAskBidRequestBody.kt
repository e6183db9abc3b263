package com.quaroza.quote.data

/**
 * Only items is required. The other fields default to null when omitted.
 */
data class OptionAskBidRequestBody(
    val direction: String? = null,
    val items: List<OptionAskBidRequestItem>,
    val size: Int? = null,
    val stockSymbol: String? = null
) {
    /** A body with only the legs ("items" on the wire). */
    constructor(options: List<OptionAskBidRequestItem>) : this(null, options, null, null)
}
