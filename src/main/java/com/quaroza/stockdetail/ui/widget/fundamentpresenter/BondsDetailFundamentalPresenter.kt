/*
 * Fills a six-cell quote grid for a bond: high, low, open, previous close, and the bid and ask
 * price entries from the StockDetail, laid out by fill2Text in getTableContentKey's order. The
 * index explanation is never shown.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class BondsDetailFundamentalPresenter(contract: StockDetail, context: Context) : AbStockFundamentalPresenter<StockDetail>(contract, context) {

    override fun showIndexExplain() = false

    override fun fillData(expand: Boolean, isPro: Boolean) {
        // High and low are stored raw, so they vanish from the grid when empty. The other four
        // pass through legalValue and show "--" instead.
        valueMap.put(R.string.common_high, contract.highString)
        valueMap.put(R.string.common_low, contract.lowString)
        valueMap.put(R.string.common_bid_price_1, legalValue(contract.bidPriceString))
        valueMap.put(R.string.common_open, legalValue(contract.openString))
        valueMap.put(R.string.common_prev_close, legalValue(contract.preCloseString))
        valueMap.put(R.string.common_ask_price_2, legalValue(contract.askPriceString))
        fill2Text(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        if (isPro) {
            // With fill2Text's three pairs per row, this gives high, open, bid on the first row
            // and low, previous close, ask on the second.
            return intArrayOf(
                    R.string.common_high,
                    R.string.common_open,
                    R.string.common_bid_price_1,
                    R.string.common_low,
                    R.string.common_prev_close,
                    R.string.common_ask_price_2
            )
        } else {
            return intArrayOf(
                    R.string.common_open,
                    R.string.common_prev_close,
                    R.string.common_high,
                    R.string.common_bid_price_1,
                    R.string.common_low,
                    R.string.common_ask_price_2
            )
        }
    }

    private fun legalValue(value: String?): String {
        // Null or empty becomes "--", which keeps the key in the grid.
        if(value.isNullOrEmpty()) return "--"
        return value
    }
}
