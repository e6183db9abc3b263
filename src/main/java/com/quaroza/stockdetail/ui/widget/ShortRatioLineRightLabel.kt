/*
 * Formats right-axis values with NumberUtil.formatPrice, passing 3 for both numeric arguments.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil

object ShortRatioLineRightLabel : ((Float) -> String) {
    override fun invoke(it: Float): String = NumberUtil.formatPrice(it.toDouble(), 3, 3)
}
