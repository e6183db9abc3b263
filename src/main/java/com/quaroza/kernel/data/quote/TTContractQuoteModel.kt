/*
 * Carries a compact quote for one contract and turns it into a StockDetail. Latest price, change
 * and previous close are copied to it. For pre- or post-market status, the tag, price and previous
 * close are also written to the extended-hours fields.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.contract.SecType

import com.quaroza.kernel.data.IBContract

data class TTContractQuoteModel(
        var symbol: String,
        val market: String,
        val secType: SecType,
        var latestPrice: Double,
        var priceChange: Double,
        var preClose: Double,
        var total: Int? = null,
        var prices: List<Double>? = null,
        var status: QuoteStatus? = null
) {
    fun toStockDetail(): StockDetail {
        // The symbol fills both of the first two contract arguments, and secType is passed by its
        // enum name.
        return StockDetail(IBContract(symbol, symbol, market, secType.name)).apply {
            latestPrice = this@TTContractQuoteModel.latestPrice
            change = this@TTContractQuoteModel.priceChange
            this.preClose = this@TTContractQuoteModel.preClose
            val quoteStatus = this@TTContractQuoteModel.status
            // Pre- and post-market quotes also fill the extended-hours fields
            if (quoteStatus == QuoteStatus.PRE || quoteStatus == QuoteStatus.POST) {
                hourTradingTag = this@TTContractQuoteModel.status!!.value
                hourTradingPrice = this@TTContractQuoteModel.latestPrice
                hourTradingPreClose = this@TTContractQuoteModel.preClose
            }
        }
    }
}
