/*
 * Holds computed results for one option; unset rate strings read back as "--".
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil

class OptionResult {
    var strike: Double = 0.0
    var premiumRate: String? = null
        get() = field ?: "--"
    var profitRate: String? = null
        get() = field ?: "--"
    var impliedVolailty: Double = 0.0
    var timeDistance: Double = 0.0
    var index: OptionIndex = OptionIndex()
    /**
     * Starts as NaN rather than 0, so an unset time value stays distinct from a real zero.
     */
    var timeValue: Double = java.lang.Double.NaN

    fun getTimeValueString(decimalNum: Int): String {
        return NumberUtil.formatNumber(timeValue, decimalNum)
    }
}
