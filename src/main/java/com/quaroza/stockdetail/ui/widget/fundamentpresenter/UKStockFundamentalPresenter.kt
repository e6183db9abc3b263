/*
 * Builds the fundamentals table for UK-listed stocks. It picks a long key list for pro users or a
 * short one otherwise, and lets the base presenter fill the shared values first. It then writes or
 * replaces UK-specific entries in valueMap and iconMap, and only after that calls fill2Text so the
 * text sees the final maps.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context

import base.stock.data.Currency
import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class UKStockFundamentalPresenter (contract: StockDetail, context: Context) : StockDetailFundamentalPresenter(contract, context) {

    override fun getTableContentKey(isPro: Boolean): IntArray {
        // The pro layout has one slot holding 0 rather than a string resource; the keys are
        // otherwise shown in the order listed here.
        return if (isPro) {
            intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low,
                    R.string.common_prev_close, R.string.common_to, R.string.common_to_rate, R.string.common_pe, R.string.common_mkt_cap, R.string.common_amplitude, R.string.common_pe_6lyr, R.string.common_float_cap, R.string.common_wk_high, R.string.common_pb, R.string.common_total_equity, R.string.common_wk_low, R.string.common_ps, R.string.common_flow_of_equity, R.string.common_roa, R.string.mobile_comm_common_eps, R.string.mobile_comm_common_dividend, R.string.common_roe, R.string.common_trading_system, R.string.common_div_yield, R.string.common_volume, 0, R.string.common_market_size)
        } else {
            intArrayOf(R.string.common_open, R.string.common_vol, R.string.common_high, R.string.common_to, R.string.common_low, R.string.common_pe, R.string.common_mkt_cap, R.string.common_div_yield)
        }
    }

    override fun fillData(expand: Boolean, isPro: Boolean) {
        // The base fill must run first, so that the UK values written afterwards replace any the
        // base put under the same keys.
        super.fillData(expand, isPro)
        fillDataUK(isPro)
    }

    override fun showIndexExplain(): Boolean {
        return true
    }

    private fun fillDataUK(isPro: Boolean) {
        // Copying the property into a local allows the null check to smart-cast it for the reads
        // below.
        val fundamentalData = fundamentalData
        if (fundamentalData != null) {
            valueMap[R.string.common_market_size] = NumberUtil.formatPositiveInteger(fundamentalData.getExchangeMarketSize().toDouble(), false)
            // A null trade service is shown as "--" rather than left empty.
            valueMap[R.string.common_trading_system] = fundamentalData.tradeService ?: "--"
            valueMap[R.string.common_flow_of_equity] = fundamentalData.getFloatSharesString()
        }
        valueMap[R.string.common_mkt_cap] = contract.getMarketValueString()
        valueMap[R.string.common_float_cap] = contract.getFloatMarketValueString()
        // The market-cap label gets a GBP or GBX currency icon from the trade currency; any other
        // currency clears a cell of the icon grid instead.
        if (Currency.GBP.isSameName(contract.getTradeCurrency())) {
            iconMap[R.string.common_mkt_cap] = "GBP"
        } else if (Currency.GBX.isSameName(contract.getTradeCurrency())) {
            iconMap[R.string.common_mkt_cap] = "GBX"
        } else {
            icon[5][2] = ""
        }
        // This runs last, so the text it renders includes the UK values set above.
        fill2Text(isPro)
    }
}
