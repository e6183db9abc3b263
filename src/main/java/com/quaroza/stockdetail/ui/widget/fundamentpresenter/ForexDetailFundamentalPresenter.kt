/*
 * Fills a forex quote's table directly from the StockDetail, with no extra data load. Open,
 * previous close, bid and ask go through legalValue, and the month high and low are formatted at
 * the contract's maxScale. High and low are copied as they are. Empty or null values show as "--".
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.text.TextUtils

import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class ForexDetailFundamentalPresenter(contract: StockDetail,context: Context): AbStockFundamentalPresenter<StockDetail>(contract,context) {

    /**
     * This presenter hides the index explanation.
     */
    override fun showIndexExplain(): Boolean = false

    override fun fillData(expand: Boolean, isPro: Boolean) {
        valueMap[R.string.common_high] = contract.highString
        valueMap[R.string.common_low] = contract.lowString
        valueMap[R.string.common_bid_price_1] = legalValue(contract.bidPriceString)
        valueMap[R.string.common_open] = legalValue(contract.openString)
        valueMap[R.string.common_prev_close] = legalValue(contract.preCloseString)
        valueMap[R.string.common_ask_price_2] = legalValue(contract.askPriceString)
        // The month high string is parsed and formatted with maxScale as both scale arguments;
        // null or empty gives "--".
        valueMap[R.string.common_month_high] = contract.monthHigh?.let {
            if(it.isNotEmpty()) NumberUtil.formatPrice(it.toDouble(),contract.maxScale,contract.maxScale) else "--"
        }?: "--"
        valueMap[R.string.common_month_low] = contract.monthLow?.let {
            if(it.isNotEmpty()) NumberUtil.formatPrice(it.toDouble(),contract.maxScale,contract.maxScale) else "--"
        }?: "--"
        fill2Text(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if(isPro){
            // The trailing 0 pads the pro layout to nine entries; no value is stored under key 0.
            intArrayOf(R.string.common_high, R.string.common_open, R.string.common_bid_price_1,
                R.string.common_low, R.string.common_prev_close, R.string.common_ask_price_2,
                R.string.common_month_high, R.string.common_month_low, 0)
        }else{
            intArrayOf(R.string.common_open,R.string.common_bid_price_1,R.string.common_prev_close,R.string.common_ask_price_2,
                R.string.common_high,R.string.common_month_high,R.string.common_low,R.string.common_month_low)
        }
    }

    /**
     * The !! is reached only when isEmpty returned false, and isEmpty is true for null, so value
     * is non-null there.
     */
    private fun legalValue(value:String?):String = if(TextUtils.isEmpty(value))"--" else value!!
}
