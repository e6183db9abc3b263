/*
 * Holds one earnings calendar entry and derives display strings from it, formatting date in the
 * Asia/Shanghai zone.
 */
package com.quaroza.kernel.data.quote.fundamental

import android.text.TextUtils
import base.stock.tools.TimeUtil

class EarningsCalendar {
    var date: Long = 0L
    var reportDate: String? = ""
    var expectedEPS = 0.0
    var time: String? = null
    var defaultRemindTime: Long = 0

    val financeReportDate: String
        get() = if (!TextUtils.isEmpty(reportDate)) reportDate!! else TimeUtil.toDate(date, "Asia/Shanghai")

    val alarmDateString: String
        get() = TimeUtil.toDate(date, "Asia/Shanghai")

    val outsideRthString: String
        get() = if (TextUtils.isEmpty(time)) "" else (time ?: "")
}
