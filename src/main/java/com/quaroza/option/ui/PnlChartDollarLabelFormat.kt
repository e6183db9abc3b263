package com.quaroza.option.ui

import base.stock.tools.NumberUtil

/**
 * Prepends "$" before any sign that formatNumber produces, using two decimals.
 */
internal val PnlChartDollarLabelFormat = { price: Float ->
    "$" + NumberUtil.formatNumber(price.toDouble(), 2)
}
