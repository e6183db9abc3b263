/*
 * Formats line-axis values to two decimals through NumberUtil.formatNumber.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object PositionReportLineLeftLabel : ((Float) -> String) {

    override fun invoke(it: Float): String = NumberUtil.formatNumber(it.toDouble(), 2)
}
