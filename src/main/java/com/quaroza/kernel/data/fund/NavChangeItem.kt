/*
 * Holds one dated net asset value point for a fund and its category, with getters that format the
 * raw numbers for display on every read.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil

data class NavChangeItem(
        var date: Long = 0L,
        var nav: Double = 0.0,
        var categoryNav: Double = 0.0,
        var dayChangeRate: Double = 0.0,
        var changeRate: Double = 0.0,
        var categoryChangeRate: Double = Double.NaN,
        var categoryDayChangeRate: Double = 0.0
) {
    val dateString: String get() = TimeUtil.toString(date, TimeUtil.PATTERN_DAY_MONTH_YYYY)

    val navString: String get() = NumberUtil.formatNumber(nav, 4)

    val dayChangeRateString: String get() = NumberUtil.doubleToSignPercentageString(dayChangeRate)

    val changeRateString: String get() = NumberUtil.doubleToSignPercentageString(changeRate)

    val categoryDayChangeRateString: String get() = NumberUtil.doubleToSignPercentageString(categoryDayChangeRate)

    /**
     * categoryChangeRate defaults to NaN rather than 0, so a missing category value stays
     * distinct; NetTrend copies the previous entry's value over a trailing NaN.
     */
    val categoryChangeRateString: String get() = NumberUtil.doubleToSignPercentageString(categoryChangeRate)
}
