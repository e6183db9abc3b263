/*
 * Holds two plan timestamps and builds the styled notice about the upcoming plan date. When both
 * timestamps are set and differ, the notice shows the original date, the region name, the moved
 * date with a zone label, and that same date formatted with the one-argument
 * TimeUtil.toDateWithDash. Otherwise only nextDate is used, and one or two dates appear depending
 * on whether the two formattings agree.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import android.text.Spannable

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class StockRINextDate(

    var nextTradeDate: Long = 0L,

    var nextDate: Long = 0L
) {
    /**
     * Always formats in New York time, whatever the plan's region.
     */
    val nextTradeDateETString: String
        get() = TimeUtil.toDateWithDash(nextTradeDate, "America/New_York")

    fun getNextTradeDateWarningSpannable(
        context: Context,
        region: Region,
        isModify: Boolean
    ): Spannable {
        // The two-date notice applies only when both timestamps are positive and unequal. A zero
        // in either field, or equal values, leads to the simpler branch that reads nextDate alone.
        if (nextTradeDate > 0 && nextDate > 0 && nextTradeDate != nextDate) {
            val timeZone = if (region.isHk) "Asia/Hong_Kong" else "America/New_York"
            val timeZone2 = if (region.isHk) "Asia/Hong_Kong" else "America/New_York"
            val tradePlanDatePrev = TimeUtil.toDateWithDash(nextDate, timeZone)
            val tradePlanDate = TimeUtil.toDateWithDash(nextTradeDate, timeZone2)
            // Uses the one-argument form, so this date can differ from the region-zone date above.
            val tradePlanDateET = TimeUtil.toDateWithDash(nextTradeDate)
            val timeZoneString = if (region.isHk) "HKT" else "ET"
            val str = ResourceUtil.getString(
                R.string.mobile_comm_common_non_trading_day_ri_notice_para,
                tradePlanDatePrev,
                ResourceUtil.getString(if (region.isHk) R.string.common_hk else R.string.common_us),
                tradePlanDate,
                timeZoneString,
                tradePlanDateET
            )
            // All three date strings are passed so each one is styled at 12sp in colorB30.
            return StringUtil.getSizedColorTextSpannable(
                str,
                ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
                R.dimen.sp_12, tradePlanDatePrev, tradePlanDate, tradePlanDateET
            )
        } else {
            val timeZone = if (region.isHk) "Asia/Hong_Kong" else "America/New_York"
            val tradePlanDate = TimeUtil.toDateWithDash(nextDate, timeZone)
            val tradePlanDateET = TimeUtil.toDateWithDash(nextDate)
            val timeZoneString = if (region.isHk) "HKT" else "ET"

            // If the region-zone date and the one-argument date format to the same text, a single
            // date is shown. Otherwise both appear, using wording chosen by isModify.
            return if (StringUtil.equals(tradePlanDate, tradePlanDateET)) {
                val tmpFinal = ResourceUtil.getString(
                    if (isModify) R.string.mobile_comm_common_next_order_xet_para else R.string.mobile_comm_common_1st_order_take_place_onx_para,
                    tradePlanDate, timeZoneString
                )
                StringUtil.getSizedColorTextSpannable(
                    tmpFinal,
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
                    R.dimen.sp_12, tradePlanDate
                )
            } else {
                val str = ResourceUtil.getString(
                    if (isModify) R.string.mobile_comm_common_next_order_xet_lt_para else R.string.mobile_comm_common_first_order_notice_para,
                    tradePlanDate, timeZoneString, tradePlanDateET
                )
                StringUtil.getSizedColorTextSpannable(
                    str,
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
                    R.dimen.sp_12, tradePlanDate, tradePlanDateET
                )
            }
        }
    }
}
