package com.quaroza.quotechart

import base.stock.data.ChartPeriod

/**
 * The period a period bar shows as selected until its chart's provider supplies one: intraday,
 * as the charts start.
 */
internal object DefaultSelectedPeriod : () -> ChartPeriod {
    override fun invoke(): ChartPeriod = ChartPeriod.hourMinute
}
