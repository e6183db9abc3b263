/*
 * Fills a four-cell table for a digital currency. After the base fill, fillDataDigiccy stores the
 * 24-hour high, low, volume and amount from the contract in valueMap. It then writes the labels
 * and values into the text grid itself. The index explanation and the float bar are turned off,
 * and the quote row count is fixed at 4.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

/**
 * 数字货币-基础信息 presenter
 */
class DigiccyStockFundamentalPresenter(contract: StockDetail, context: Context) :
    StockDetailFundamentalPresenter(contract, context) {
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillDataDigiccy(isPro)
    }

    override fun showIndexExplain(): Boolean {
        return false
    }

    override fun showFloatBar(): Boolean {
        return false
    }

    override fun getQuoteRowCount(): Int {
        return 4
    }

    /**
     * Returns the same four keys whatever isPro is, so the loop in fillDataDigiccy can pass false.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        return intArrayOf(
            R.string.mobile_comm_common_24_high,
            R.string.mobile_comm_common_24_low,

            R.string.mobile_comm_common_24_volume,
            R.string.mobile_comm_common_24_amount
        )
    }

    private fun fillDataDigiccy(isPro: Boolean) {
        valueMap[R.string.mobile_comm_common_24_high] = contract.highString
        valueMap[R.string.mobile_comm_common_24_low] = contract.lowString
        valueMap[R.string.mobile_comm_common_24_volume] = contract.volumeString
        valueMap[R.string.mobile_comm_common_24_amount] = contract.turnoverAmountString

        // Each key takes a label column and the value column right after it, with two keys per
        // row. For example, index 0 gives x=1, y=1; index 1 gives x=3, y=1; index 2 gives x=1,
        // y=2; index 3 gives x=3, y=2. The value columns therefore reach index 4.
        for ((index, stringRes) in getTableContentKey(false).withIndex()) {
            val xIndex = (index * 2 + 1) % 4
            val yIndex = (index * 2 + 1) / 4 + 1
            when (stringRes) {
                R.string.mobile_comm_common_24_volume -> {/* 成交量 */
                    // The volume and amount labels get the crypto symbol or currency added in
                    // parentheses. Their values are read straight from the contract, not from
                    // valueMap.
                    text[xIndex][yIndex] = toText(stringRes) + "(${contract.cryptoSymbol})"
                    text[xIndex + 1][yIndex] = contract.volumeString
                }
                R.string.mobile_comm_common_24_amount -> {/* 成交额 */
                    text[xIndex][yIndex] = toText(stringRes) + "(${contract.cryptoCurrency})"
                    text[xIndex + 1][yIndex] = contract.turnoverAmountString
                }
                R.string.common_22 -> {

                }
                else -> {
                    // High and low take their labels and their values from the valueMap entries
                    // set above.
                    text[xIndex][yIndex] = toText(stringRes)
                    text[xIndex + 1][yIndex] = valueMap[stringRes]
                }
            }
        }
    }
}
