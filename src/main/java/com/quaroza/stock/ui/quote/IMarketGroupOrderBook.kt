/*
 * Receives loaded ask/bid tape data; updateContract is an optional no-op hook.
 */
package com.quaroza.stock.ui.quote

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape

interface IMarketGroupOrderBook {
    fun onLoadFinished(data: MarketAskBidTape)

    fun updateContract(contract: IBContract, size: Int) {
    }
}
