/*
 * Maps the five weekday entries to localized labels and turns string codes, 1-based period numbers
 * and the current server time into RspWeek values. Code lookups fall back to FRIDAY and period
 * lookups to MONDAY. An out-of-range period asked for as a label returns a separate resource
 * string instead. nextDay and nextDayET share one next-weekday table and differ only in the region
 * given to TimeUtil.getDayOfWeek.
 */
package com.quaroza.kernel.data.fund

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.common.QuoteTime
import com.quaroza.tigerkernel.R

/**
 * 定投相关功能的周期: 周几
 */
enum class RspWeek(var resId: Int) {
    // 代表周一
    MONDAY(R.string.common_mon),

    // 代表周二
    TUESDAY(R.string.common_tue),

    // 代表周三
    WEDNESDAY(R.string.common_wed),

    // 代表周四
    THURSDAY(R.string.common_thu),

    // 代表周五
    FRIDAY(R.string.common_fri);

    /**
     * 获取到相应周对应的字符串(周一～周五)
     *
     * @return [java.lang.String]
     */
    val dateString: String
        get() = ResourceUtil.getString(resId)

    companion object {
        /**
         * 根据code 获取相应的[RspWeek]
         *
         * @param code 代表周的字符串类型,1代表周一,2代表周二,3代表周三,4代表周四,5代表周五
         * @return [RspWeek]
         */
        fun getRspWeekByCode(code: String): RspWeek {
            // Any code other than "1" to "5", an empty string included, yields FRIDAY, the same as
            // "5".
            return when (code) {
                "1" -> MONDAY
                "2" -> TUESDAY
                "3" -> WEDNESDAY
                "4" -> THURSDAY
                "5" -> FRIDAY
                else -> FRIDAY
            }
        }

        /**
         * 根据定定投周期获取到显示的文字
         *
         * @param period 定投周期
         * @return [java.lang.String]
         */
        fun getWeekByPeriod(period: Int): String {
            val periods = values()
            // Periods are 1-based and ordinals 0-based: period 3 gives index 2, WEDNESDAY, while
            // period 0 or 6 falls outside 0..4 and takes the fallback string.
            val index = period - 1
            return if (index >= 0 && index <= periods.size - 1) {
                periods[index].dateString
            } else ResourceUtil.getString(R.string.common_22)
        }

        /**
         * 根据定定投周期获取相应RspWeek
         *
         * @param period 定投周期
         * @return [RspWeek]
         */
        fun getRspWeekByPeriod(period: Int): RspWeek {
            val periods = values()
            // Same bounds check as getWeekByPeriod, but an out-of-range period returns MONDAY
            // instead of a label.
            val index = period - 1
            return if (index >= 0 && index <= periods.size - 1) {
                periods[index]
            } else MONDAY
        }

        /**
         * 获取下回定投日
         * 周一=>周二
         * 周二=>周三
         * 周三=>周四
         * 周四=>周五
         * 周五,周六,周日->周一
         *
         * @return [RspWeek]
         */
        val nextDay: RspWeek
            get() {
                // 1 代表周一, 7 代表周日
                return when (TimeUtil.getDayOfWeek(QuoteTime.serverTime, Region.getLocalRegion())) {
                    // Days 1 to 4 move to the next weekday, so a Wednesday (3) yields THURSDAY.
                    // Friday to Sunday (5 to 7) roll over to MONDAY, and any value outside 1..7
                    // yields TUESDAY.
                    1 -> TUESDAY
                    2 -> WEDNESDAY
                    3 -> THURSDAY
                    4 -> FRIDAY
                    5, 6, 7 -> MONDAY
                    else -> TUESDAY
                }
            }

        /**
         * 获取下回定投日(美东时间)
         * 周一=>周二
         * 周二=>周三
         * 周三=>周四
         * 周四=>周五
         * 周五,周六,周日->周一
         *
         * @return [RspWeek]
         */
        val nextDayET: RspWeek
            get() {
                // The weekday is taken in Region.US, so near midnight the result can differ from
                // nextDay when the local date differs.
                return when (TimeUtil.getDayOfWeek(QuoteTime.serverTime, Region.US)) { //获取的是美东时间
                    1 -> TUESDAY
                    2 -> WEDNESDAY
                    3 -> THURSDAY
                    4 -> FRIDAY
                    5, 6, 7 -> MONDAY
                    else -> TUESDAY
                }
            }
    }
}
