/*
 * Formats a break-even for display: infinities become signed symbols, other values two decimals.
 */
package com.quaroza.option.ui

import base.stock.tools.NumberUtil

private  val PnlCardValueFormat = { breakEven: Double ->
    // ±∞
    when {
        breakEven == Double.POSITIVE_INFINITY -> "+∞"
        breakEven == Double.NEGATIVE_INFINITY -> "-∞"
        else -> NumberUtil.formatNumber(breakEven, 2)
    }
}
