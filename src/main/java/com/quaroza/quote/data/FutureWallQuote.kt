package com.quaroza.quote.data

import base.stock.data.contract.FutureQuote

/**
 * A pushed brief of one future on the futures market wall: its contract code and quote.
 */
data class FutureWallQuote(
    val symbol: String?,
    val futureQuote: FutureQuote?
)
