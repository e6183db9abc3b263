/*
 * Fills the fundamental table of a sector page. fillData lets the parent fill first and then
 * writes the table with fill2Text. getTableContentKey gives the labelled rows, in their order, for
 * the pro or the basic edition.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

/**
 * 板块 (industry or concept sectors, whose detail lists their constituents): price rows, volume,
 * turnover and the sector's market cap.
 */
class BKStockFundamentalPresenter(contract: StockDetail, context: Context) : StockDetailFundamentalPresenter(contract, context) {

    /**
     * fill2Text runs last, after the parent's fillData, so any value that call sets is written out
     * too.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fill2Text(isPro)
    }

    /**
     * Pro lists nine keys and basic six. Each basic key is also in the pro list, and market cap
     * comes last in both.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if (isPro) {
            intArrayOf(
                R.string.common_high, R.string.common_open, R.string.common_vol,
                R.string.common_low, R.string.common_prev_close, R.string.common_to,
                R.string.common_amplitude, R.string.common_to_rate, R.string.common_mkt_cap
            )
        } else {
            intArrayOf(
                R.string.common_open, R.string.common_vol, R.string.common_high,
                R.string.common_to, R.string.common_low, R.string.common_mkt_cap
            )
        }
    }
}
