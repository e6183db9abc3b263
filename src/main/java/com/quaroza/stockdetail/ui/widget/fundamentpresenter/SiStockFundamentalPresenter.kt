/*
 * Fills the Singapore stock table. The parent fills the common values, then fillDataSi adds the
 * float shares, the lot size and the currency tag of market cap into valueMap and iconMap.
 * fill2Text then writes the table from the keys that getTableContentKey returns.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

/**
 * 新加坡股票: the common rows plus the float shares and the board lot; market cap is tagged with the
 * trade currency.
 */
class SiStockFundamentalPresenter(contract: StockDetail, context: Context) : StockDetailFundamentalPresenter(contract, context) {

    /**
     * fillDataSi must come after super.fillData, so that its fill2Text call runs only once both
     * the parent's values and the Singapore ones are set.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillDataSi(isPro)
    }

    /**
     * Three keys a row; the pro list ends with a pair of 0 entries that leave the last cells empty.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if (isPro) {
            intArrayOf(
                R.string.common_high, R.string.common_open, R.string.common_vol,
                R.string.common_low, R.string.common_prev_close, R.string.common_to,
                R.string.common_to_rate, R.string.common_pe, R.string.common_mkt_cap,
                R.string.common_amplitude, R.string.common_pe_6lyr, R.string.common_float_cap,
                R.string.common_wk_high, R.string.common_pb, R.string.common_total_equity,
                R.string.common_wk_low, R.string.common_ps, R.string.common_flow_of_equity,
                R.string.common_roa, R.string.mobile_comm_common_eps, R.string.mobile_comm_common_dividend,
                R.string.common_roe, R.string.common_eps_6lyr, R.string.common_div_yield,
                R.string.common_volume, R.string.common_lot_size, 0, 0
            )
        } else {
            // Basic has eight keys, ending with market cap and dividend yield. Lot size and float
            // shares show only in pro.
            intArrayOf(
                R.string.common_open, R.string.common_vol, R.string.common_high,
                R.string.common_to, R.string.common_low, R.string.common_pe,
                R.string.common_mkt_cap, R.string.common_div_yield
            )
        }
    }

    private fun fillDataSi(isPro: Boolean) {
        // Float shares come from fundamentalData, which may be null; when it is, that key keeps
        // whatever value it had. Lot size and the currency tag are set on every call.
        fundamentalData?.let {
            valueMap[R.string.common_flow_of_equity] = it.floatSharesString
        }
        valueMap[R.string.common_lot_size] = stockDetail.shareNumPerLotString
        iconMap[R.string.common_mkt_cap] = stockDetail.tradeCurrency
        fill2Text(isPro)
    }
}
