/*
 * Formats the value to two decimals through NumberUtil.formatNumber, then appends a percent sign.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object HSIShortPercentLineLeftLabel : ((Double) -> String) {
    override fun invoke(it: Double): String = "${NumberUtil.formatNumber(it, 2)}%"
}
