/*
 * Fills the fundamentals table for a common stock. The base presenter's fillData runs first. The
 * float-share count is then added to valueMap, and fill2Text is called. getTableContentKey chooses
 * which string keys the table lists: a long pro list or a short default list. fillDataCommonStock
 * supplies the one value this subclass adds itself.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

/**
 * 普通股
 */
class CommonStockFundamentalPresenter(
    contract: StockDetail,
    context: Context
) :
    StockDetailFundamentalPresenter(contract, context) {
    override fun fillData(expand: Boolean, isPro: Boolean) {
        // The base fill runs before the subclass entry is written, so a base value under the
        // float-share key would be replaced here.
        super.fillData(expand, isPro)
        fillDataCommonStock(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if (isPro) {
            // The pro list has 30 entries, written as eight groups of three, then two pairs, then
            // two zero entries. The float-share key in the sixth group is the one
            // fillDataCommonStock fills.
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
                R.string.common_ps,
                R.string.common_flow_of_equity,//流通股数

                R.string.common_roa,
                R.string.mobile_comm_common_eps,
                R.string.mobile_comm_common_dividend,

                R.string.common_roe,
                R.string.common_eps_6lyr,
                R.string.common_div_yield,

                R.string.common_volume,
                R.string.common_dr_ratio,

                R.string.mobile_comm_common_forward_pe,
                R.string.mobile_comm_common_analysisfpe_forward_eps,

                0, 0

            )
        } else {
            // The default list has 8 keys: two groups of three, then a pair. It leaves out the
            // float-share key, so the value written for it is not among the listed keys.
            intArrayOf(
                R.string.common_open,
                R.string.common_vol,
                R.string.common_high,

                R.string.common_to,
                R.string.common_low,
                R.string.common_pe,

                R.string.common_mkt_cap,
                R.string.common_div_yield,

                )
        }
    }

    private fun fillDataCommonStock(isPro: Boolean) {
        // When fundamentalData is null the float-share entry is left unset, but fill2Text still
        // runs.
        fundamentalData?.let {
            valueMap[R.string.common_flow_of_equity] = it.floatSharesString//流通股数
        }
        fill2Text(isPro)
    }
}
