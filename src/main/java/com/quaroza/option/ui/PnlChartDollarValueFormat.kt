package com.quaroza.option.ui

import base.stock.tools.NumberUtil

/**
 * Gives the same string as PnlChartDollarLabelFormat for every price.
 */
internal val PnlChartDollarValueFormat = { price: Float ->
    "$" + NumberUtil.formatNumber(price.toDouble(), 2)
}
