/*
 * Formats values to two decimals through NumberUtil.formatNumber, then appends a percent sign.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object ShortRatioLineLeftLabel : ((Float) -> String) {
    override fun invoke(it: Float): String = "${NumberUtil.formatNumber(it.toDouble(), 2)}%"
}
