/*
 * Holds ask and bid depth levels for one symbol; either side may be null.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.quote.MarketAskBidUsLV2.AskBidItem

data class AUAskBidDepth constructor(val ask: List<AskBidItem>?,
                                     val bid: List<AskBidItem>?,
                                     var symbol: String)
