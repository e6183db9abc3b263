/*
 * Holds one dividend payout's currency, rate, pay date and execute date, and builds display
 * strings from them each time they are read.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil

/**
 * 某一次分红派息
 */
data class Dividend(
    val currency: String = "",   // 币种
    val rate: Double = 0.0,      // 分红比率
    val payDate: Long = 0L,      // 分红派息日
    val executeDate: Long = 0L   // 执行日
) {
    val executeDateString: String get() = TimeUtil.toDate(executeDate)
    /**
     * A payDate of 0 is the unset default and is shown as "--" instead of a formatted date.
     */
    val payDateString: String get() = if (payDate == 0L) "--" else TimeUtil.toDate(payDate)
    val rateString: String get() = NumberUtil.formatNumber(rate, 4, 4, true) + " " + currency
}
