/*
 * Describes one ranked hot symbol with its price fields and score, and turns its change rate into
 * display text.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.google.gson.annotations.Expose
import com.quaroza.tigerkernel.R

class HotSymbol {
    var hotSymbolId: String = ""
    var symbol: String? = ""
    var name: String? = ""
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var change: Double = 0.0
    var changeRate: Double = 0.0
    var score: Int = 0
    var link: String? = null
    @Expose(serialize = false, deserialize = false)
    var extraSymbolDetail: StockMarket? = null

    /**
     * True only when preClose is exactly 0.0, which is also its default, so an unset preClose
     * counts too.
     */
    val isIpo: Boolean
        get() = preClose == 0.0

    /**
     * Returns the resource text when isIpo holds, a percentage for any non-zero changeRate of
     * either sign, and otherwise the fixed 0.00% string.
     */
    fun getChangeRatio(): String {
        return when {
            isIpo -> ResourceUtil.getString(R.string.common_22)
            Math.abs(changeRate) > 0.0 -> NumberUtil.doubleToPercentageString(changeRate)
            else -> "0.00%"
        }
    }
}
