/*
 * Fills the fundamental table of an index page in the same two steps as the sector presenter:
 * first the parent's fillData, then fill2Text. It also turns off the float bar.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

/**
 * US and Singapore indices: price rows, volume, turnover and the 52-week range; an index has no
 * valuation or per-share figures.
 */
class IndexFundamentalPresenter(contract: StockDetail, context: Context) : StockDetailFundamentalPresenter(contract, context) {

    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fill2Text(isPro)
    }

    /**
     * Pro has the price rows and turnover, then the 52-week high and low and amplitude. Basic
     * drops turnover and the 52-week range but keeps amplitude last, so it has six keys against
     * pro's nine.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if (isPro) {
            intArrayOf(
                R.string.common_high, R.string.common_open, R.string.common_vol,
                R.string.common_low, R.string.common_prev_close, R.string.common_to,
                R.string.common_wk_high, R.string.common_wk_low, R.string.common_amplitude
            )
        } else {
            intArrayOf(
                R.string.common_open, R.string.common_prev_close, R.string.common_high,
                R.string.common_vol, R.string.common_low, R.string.common_amplitude
            )
        }
    }

    override fun showFloatBar(): Boolean = false
}
