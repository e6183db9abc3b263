/*
 * Fills a futures quote's table from StockDetail fields and its nested futureQuote, with no extra
 * data load. When futureQuote is null, open interest and the daily added quantity show "--".
 * getTableContentKey orders the keys for the pro and basic layouts.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class FutureDetailFundamentalPresenter(contract: StockDetail,context: Context): AbStockFundamentalPresenter<StockDetail>(contract,context) {
    override fun showIndexExplain(): Boolean = false

    override fun fillData(expand: Boolean, isPro: Boolean) {
        valueMap[R.string.common_high] = contract.highString
        valueMap[R.string.common_low] = contract.lowString
        valueMap[R.string.common_open] = contract.openString
        valueMap[R.string.common_prev_close] = contract.preCloseString
        // common_vol and common_vol_3 both get the volume string; the two layouts list
        // common_vol_3.
        valueMap[R.string.common_vol] = contract.volumeString
        valueMap[R.string.common_to] = contract.turnoverAmountString
        // A null futureQuote or a null position string both give "--".
        valueMap[R.string.common_oi] = contract.futureQuote?.positionString?:"--"
        valueMap[R.string.common_pre_settlement] = contract.preSettlementString
        valueMap[R.string.common_vol_3] = contract.volumeString
        valueMap[R.string.common_avg_price] = contract.vwapString
        valueMap[R.string.common_daily_added_qty] = contract.futureQuote?.incrementalString?:"--"
        fill2Text(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if(isPro){
            // The pro layout lists nine keys; the basic one has eight and leaves out the daily
            // added quantity.
            intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol_3,
                R.string.common_low, R.string.common_prev_close, R.string.common_avg_price,
                R.string.common_oi, R.string.common_pre_settlement, R.string.common_daily_added_qty)
        }else{
            intArrayOf(R.string.common_open,R.string.common_vol_3,R.string.common_prev_close,R.string.common_pre_settlement,
                R.string.common_high,R.string.common_oi,R.string.common_low,R.string.common_avg_price)
        }
    }
}
