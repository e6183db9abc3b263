package com.quaroza.option.ui

import base.stock.tools.NumberUtil

/**
 * Formats a chart value to two decimals after widening Float to Double.
 */
internal val PnlChartValueFormat = { it:Float ->
    NumberUtil.formatNumber(it.toDouble(), 2)
}
