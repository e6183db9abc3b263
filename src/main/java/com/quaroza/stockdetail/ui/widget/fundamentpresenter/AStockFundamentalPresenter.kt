/*
 * Builds the fundamentals table for A-share symbols and handles three cases: indexes, A-share
 * funds and ordinary stocks. getTableContentKey returns the ordered string-resource ids that make
 * up the table cells for the current case and for the pro or normal layout. fillData lets the base
 * class fill its values first, then puts the case-specific values into valueMap under those same
 * ids and calls fill2Text to render them. Both methods test isIndex before isAStockFund, so a
 * symbol flagged as both is handled as an index.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stockdetail.R

class AStockFundamentalPresenter(contract: StockDetail, context: Context) :
        StockDetailFundamentalPresenter(contract, context) {

    /**
     * Membership is tested with String.contains on this whole string, so any symbol that is a
     * substring matches; for example, "000001" matches through "000001.SH".
     */
    val THREE_INDEX = "000001.SH 399001 399006"

    override fun fillData(expand: Boolean, isPro: Boolean) {
        // The base class fills its values before the case-specific puts below.
        super.fillData(expand, isPro)
        when {
            stockDetail.isIndex -> fillDataAStockIndex(isPro)
            stockDetail.isAStockFund -> fillDataAStockFund(isPro)
            else -> fillDataAStock(isPro)
        }
    }

    /**
     * The index explanation appears only for ordinary A-share stocks, never for funds or indexes.
     */
    override fun showIndexExplain() = !stockDetail.isAStockFund && !stockDetail.isIndex

    override fun getTableContentKey(isPro: Boolean): IntArray {
        if (stockDetail.isIndex) {
            // Indexes not in THREE_INDEX get six cells, with the same ids in both layouts but in a
            // different order and no gainer or loser counts.
            if (!THREE_INDEX.contains(contract.symbol)) {
                return if (isPro) {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_to,
                            R.string.common_low, R.string.common_prev_close, R.string.common_change)
                } else {
                    intArrayOf(R.string.common_open, R.string.common_prev_close, R.string.common_high,
                            R.string.common_to, R.string.common_low, R.string.common_change)
                }
            } else {
                // The pro list has nine ids and the normal list eight; the normal list drops
                // amplitude.
                return if (isPro) {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_to, R.string.common_low,
                            R.string.common_prev_close, R.string.common_amplitude, R.string.common_number_of_gainers,
                            R.string.common_unchanged, R.string.common_losers)
                } else {
                    intArrayOf(R.string.common_open, R.string.common_to, R.string.common_prev_close,
                            R.string.common_number_of_gainers, R.string.common_high, R.string.common_unchanged,
                            R.string.common_low, R.string.common_losers)
                }
            }
        } else {
            if (stockDetail.isAStockFund) {
                // For funds, the pro list has nine ids and the normal list eight; the normal list
                // drops the discount ratio.
                return if (isPro) {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low,
                            R.string.common_prev_close, R.string.common_to, R.string.common_nav_4, R.string.common_change,
                            R.string.common_discount_ratio)
                } else {
                    intArrayOf(R.string.common_open, R.string.common_vol, R.string.common_prev_close,
                            R.string.common_to, R.string.common_high, R.string.common_nav_4,
                            R.string.common_low, R.string.common_change)
                }
            } else {
                // The pro stock list has 21 entries and ends with two 0 values, which name no
                // string resource; the normal list keeps only eight headline fields.
                return if (isPro) {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low,
                            R.string.common_prev_close, R.string.common_to, R.string.common_to_rate,
                            R.string.common_pe, R.string.common_mkt_cap, R.string.common_amplitude,
                            R.string.common_pe_6lyr, R.string.common_float_cap, R.string.common_pb,
                            R.string.mobile_comm_common_eps, R.string.common_total_equity, R.string.common_roa,
                            R.string.common_eps_6lyr, R.string.common_flow_of_equity, R.string.common_roe, 0, 0)
                } else {
                    intArrayOf(R.string.common_open, R.string.common_vol, R.string.common_high,
                            R.string.common_to, R.string.common_low, R.string.common_to_rate,
                            R.string.common_mkt_cap, R.string.common_pe)
                }
            }
        }
    }

    private fun fillDataAStock(isPro: Boolean) {
        // The "--" fallback is applied before "%" is appended, so a missing ROA shows "--%" and an
        // ROA of "5.2" shows "5.2%".
        valueMap.put(R.string.common_roa, (stockDetail.aStockDetail?.roa ?: "--") + "%")
        valueMap.put(R.string.common_roe, (stockDetail.aStockDetail?.roe ?: "--") + "%")
        valueMap.put(R.string.common_pe, stockDetail.priceEarningTtmString)
        valueMap.put(R.string.common_pe_6lyr, stockDetail.priceEarningLyrString)
        valueMap.put(R.string.mobile_comm_common_eps, stockDetail.epsTtmString)
        valueMap.put(R.string.common_eps_6lyr, stockDetail.epsLyrString)
        valueMap.put(R.string.common_float_cap, stockDetail.floatMarketValueString)
        valueMap.put(R.string.common_pb, stockDetail.pbRate)
        // The float share count falls back to "--" without a percent sign.
        valueMap.put(R.string.common_flow_of_equity, stockDetail.aStockDetail?.floatAShare ?: "--")
        valueMap.put(R.string.common_mkt_cap, stockDetail.marketValueString)
        fill2Text(isPro)
    }

    private fun fillDataAStockFund(isPro: Boolean) {
        // For funds, the change cell is filled from amplitudeString, next to the discount rate and
        // net worth.
        valueMap.put(R.string.common_discount_ratio, stockDetail.discountRate)
        valueMap.put(R.string.common_nav_4, stockDetail.netWorth)
        valueMap.put(R.string.common_change, stockDetail.amplitudeString)
        fill2Text(isPro)
    }

    private fun fillDataAStockIndex(isPro: Boolean) {
        // Index breadth counts for gainers, unchanged and losers; as with funds, the change key is
        // filled from amplitudeString.
        valueMap.put(R.string.common_number_of_gainers, stockDetail.increaseAmountString)
        valueMap.put(R.string.common_unchanged, stockDetail.flatAmountString)
        valueMap.put(R.string.common_losers, stockDetail.decrementAmountString)
        valueMap.put(R.string.common_change, stockDetail.amplitudeString)
        fill2Text(isPro)
    }

}
