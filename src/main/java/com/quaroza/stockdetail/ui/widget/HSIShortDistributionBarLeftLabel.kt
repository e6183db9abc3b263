/*
 * Formats left-axis values through NumberUtil.formatInteger, passing false as the flag.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object HSIShortDistributionBarLeftLabel : ((Double) -> String) {
    override fun invoke(it: Double): String = NumberUtil.formatInteger(it, false)
}
