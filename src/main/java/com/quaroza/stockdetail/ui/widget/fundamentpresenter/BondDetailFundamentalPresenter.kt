/*
 * Fills the grid for a single bond. fillData turns the StockDetail's coupon, maturity, accrued
 * interest, duration and convexity fields into display strings, using "--" for missing ones, and
 * lays them out with fill2Text in getTableContentKey's order. The pro layout lists twelve entries
 * and the normal one eight. The index explanation is always shown.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.isNotNull
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class BondDetailFundamentalPresenter(contract: StockDetail, context: Context) : AbStockFundamentalPresenter<StockDetail>(contract, context) {

    override fun showIndexExplain() = true

    override fun fillData(expand: Boolean, isPro: Boolean) {
        // legalValue and toDate never return an empty string, so their keys always keep a cell.
        // redeemableString and remains are stored raw and drop out of the grid when empty.
        valueMap.put(R.string.common_prev_close, legalValue(contract.preCloseString))
        valueMap.put(R.string.mobile_comm_common_dividend_freq, legalValue(contract.couponFrequency))
        valueMap.put(R.string.mobile_comm_common_next_coupon, toDate(contract.couponDate))
        valueMap.put(R.string.mobile_comm_common_issuer_call, contract.redeemableString)
        // Accrued interest is formatted to 4 digits; the other numbers use the default of 3.
        valueMap.put(R.string.mobile_comm_common_accrued_int, legalValue(format(contract.accruedInterest,4)))
        valueMap.put(R.string.mobile_comm_common_maturity_date, toDate(contract.maturityDate))
        valueMap.put(R.string.mobile_comm_common_macaulay_d, legalValue(format(contract.macDuration)))
        valueMap.put(R.string.mobile_comm_common_convexity, legalValue(format(contract.convexity)))
        valueMap.put(R.string.mobile_comm_common_tendor_bond, contract.remains)
        valueMap.put(R.string.mobile_comm_common_modified_d, legalValue(format(contract.modDuration)))
        valueMap.put(R.string.mobile_comm_common_last_trading_day, toDate(contract.lastTradingDate))
        fill2Text(isPro)

    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        if (isPro) {
            // In the pro list, a 0 entry sits between modified duration and last trading day.
            return intArrayOf(
                    R.string.common_prev_close,
                    R.string.mobile_comm_common_dividend_freq,
                    R.string.mobile_comm_common_next_coupon,
                    R.string.mobile_comm_common_issuer_call,
                    R.string.mobile_comm_common_accrued_int,
                    R.string.mobile_comm_common_maturity_date,
                    R.string.mobile_comm_common_macaulay_d,
                    R.string.mobile_comm_common_convexity,
                    R.string.mobile_comm_common_tendor_bond,
                    R.string.mobile_comm_common_modified_d,
                    0,
                    R.string.mobile_comm_common_last_trading_day
            )
        } else {
            // The normal list omits Macaulay duration, convexity and modified duration, so those
            // values are stored but never laid out.
            return intArrayOf(
                    R.string.common_prev_close,
                    R.string.mobile_comm_common_dividend_freq,
                    R.string.mobile_comm_common_issuer_call,
                    R.string.mobile_comm_common_next_coupon,
                    R.string.mobile_comm_common_maturity_date,
                    R.string.mobile_comm_common_accrued_int,
                    R.string.mobile_comm_common_tendor_bond,
                    R.string.mobile_comm_common_last_trading_day
            )
        }
    }

    private fun legalValue(value: String?): String {
        // Null or empty becomes "--".
        if(value.isNullOrEmpty()) return "--"
        return value
    }

    private fun format(value: Double?, scaler: Int = 3): String {
        if (value.isNotNull())
            // Passes scaler as both digit arguments to formatPrice; a null value yields "--".
            return NumberUtil.formatPrice(value!!, scaler, scaler)
        else return "--"
    }

    private fun toDate(value: Long): String {
        // -1 counts as no date and gives "--". Non-Chinese languages get day-first dd/MM/yy,
        // others year-first yy/MM/dd.
        if (value.isNotNull()&&value!=-1L) {
            return if (LanguageUtil.isNonChinese()) {
                TimeUtil.toString(value, "dd/MM/yy")
            } else {
                TimeUtil.toString(value, "yy/MM/dd")
            }
        } else return "--"
    }
}
