/*
 * Extends StockDetailFundamentalPresenter with an extra fill step and its own key lists. fillData
 * runs the parent's fill first. fillDataAu then adds float shares, float and total market cap, and
 * the DR ratio when one exists, tags market cap with the trade currency as its icon, and re-runs
 * fill2Text. The grid therefore follows this class's getTableContentKey, which differs for index
 * and non-index contracts and for pro and normal layouts.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class AuNZStockFundamentalPresenter(contract: StockDetail, context: Context) : StockDetailFundamentalPresenter(contract, context) {

    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillDataAu(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        if (stockDetail.isIndex) {
            // Index contracts show only prices and week range: six keys in either layout, ordered
            // differently.
            return if (isPro) {
                intArrayOf(
                        R.string.common_high,
                        R.string.common_open,
                        R.string.common_wk_high,
                        R.string.common_low,
                        R.string.common_prev_close,
                        R.string.common_wk_low
                )
            } else {
                intArrayOf(
                        R.string.common_open,
                        R.string.common_prev_close,
                        R.string.common_high,
                        R.string.common_wk_high,
                        R.string.common_low,
                        R.string.common_wk_low
                )
            }
        } else {

            val result = if (isPro) {
                // Twenty-seven entries: 25 resource keys, with the DR ratio last, followed by two
                // 0 entries.
                intArrayOf(
                        R.string.common_high,
                        R.string.common_open,
                        R.string.common_vol,
                        R.string.common_low,
                        R.string.common_prev_close,
                        R.string.common_to,

                        R.string.common_to_rate,
                        R.string.common_pe,
                        R.string.common_mkt_cap,
                        R.string.common_amplitude,

                        R.string.common_pe_6lyr,
                        R.string.common_float_cap,
                        R.string.common_wk_high,
                        R.string.common_pb,
                        R.string.common_total_equity,

                        R.string.common_wk_low,
                        R.string.mobile_comm_common_eps,
                        R.string.common_flow_of_equity,
                        R.string.common_roa,
                        R.string.common_eps_6lyr,

                        R.string.mobile_comm_common_dividend,
                        R.string.common_roe,
                        R.string.common_volume,
                        R.string.common_div_yield,
                        R.string.common_dr_ratio
                        , 0, 0
                )
            } else {
                intArrayOf(
                        R.string.common_open,
                        R.string.common_vol,
                        R.string.common_high,
                        R.string.common_to,
                        R.string.common_low,

                        R.string.common_pe,
                        R.string.common_mkt_cap,
                        R.string.common_div_yield

                )
            }

            // 无DR比例时去掉最后三项
            if (stockDetail.adrRateString.isEmpty() && isPro) {
                // Without a DR ratio, 27 entries shrink to 24, dropping common_dr_ratio and both 0
                // entries. The normal list is never trimmed.
                return result.copyOfRange(0, result.size - 3)
            }


            return result
        }
    }

    private fun fillDataAu(isPro: Boolean) {
        // Float shares come from fundamentalData, which can be null, so the value is null until
        // fundamental data is loaded.
        valueMap.put(R.string.common_flow_of_equity, fundamentalData?.floatSharesString)
        valueMap.put(R.string.common_float_cap, stockDetail.floatMarketValueString)

        valueMap.put(R.string.common_mkt_cap, stockDetail.marketValueString)
        // The DR ratio enters valueMap only when present, in step with the trimming in
        // getTableContentKey.
        if (stockDetail.adrRateString.isNotEmpty()) {
            valueMap.put(R.string.common_dr_ratio, stockDetail.adrRateString)
        }

        // The currency becomes the market-cap cell's icon.
        iconMap.put(R.string.common_mkt_cap, stockDetail.tradeCurrency)
        // Lays out again so the values added here appear in the grid.
        fill2Text(isPro)
    }

}
