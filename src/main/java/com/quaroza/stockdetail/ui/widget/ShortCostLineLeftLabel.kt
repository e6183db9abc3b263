/*
 * Formats cost-axis values to two decimals through NumberUtil.formatNumber.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object ShortCostLineLeftLabel : ((Double) -> String) {
    override fun invoke(it: Double): String = NumberUtil.formatNumber(it, 2)
}
