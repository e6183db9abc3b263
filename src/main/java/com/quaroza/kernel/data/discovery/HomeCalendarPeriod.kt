/*
 * Lists the day, week and month periods, each with a key and a string resource for its label.
 */
package com.quaroza.kernel.data.discovery

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

enum class HomeCalendarPeriod constructor(val index: Int, val key: String, var resId: Int) {
    DAY(0, "day", R.string.mobile_comm_common_day_sun),
    WEEK(1, "week", R.string.mobile_comm_common_week),
    MONTH(2, "month", R.string.mobile_comm_common_month);

    fun getPeriodString(): String = ResourceUtil.getString(resId)

    companion object {
        // Any key other than "day" or "month", including unknown ones, maps to WEEK.
        @JvmStatic fun getPeriodFromKey(key: String): HomeCalendarPeriod = when (key) {
            DAY.key   -> DAY
            MONTH.key -> MONTH
            else      -> WEEK
        }
    }
}
