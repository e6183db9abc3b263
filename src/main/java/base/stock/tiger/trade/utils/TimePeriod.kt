/*
 * Lists the date ranges offered for filtering, each carrying a string resource id for its label,
 * and turns a range into a day count. toDays measures from now back to a start found by stepping
 * the calendar back by weeks or months and then one day forward, or to a fixed start for All;
 * CUSTOM falls to the else branch and yields 0.
 */
package base.stock.tiger.trade.utils

import base.stock.tiger.trade.R
import base.stock.tools.TimeUtil

import java.util.Calendar
import java.util.Date

enum class TimePeriod(val time: Int) {
    All(R.string.common_all_dates),
    OneWeek(R.string.common_w),
    OneMonth(R.string.common_m_3),
    ThreeMonth(R.string.common_m_4),
    HalfYear(R.string.common_m_7),
    CUSTOM(R.string.common_customize);

    fun toDays(): Int {
        return when (this) {
            All -> {
                getAllDays()
            }
            OneWeek -> {
                TimeUtil.daysBetween(getTodayTimeMills(), getWeekBeforeTimeMills(1))
            }
            OneMonth -> {
                TimeUtil.daysBetween(getTodayTimeMills(), getMonthBeforeTimeMills(1))
            }
            ThreeMonth -> {
                TimeUtil.daysBetween(getTodayTimeMills(), getMonthBeforeTimeMills(3))
            }
            HalfYear -> {
                TimeUtil.daysBetween(getTodayTimeMills(), getMonthBeforeTimeMills(6))
            }
            else -> {
                0
            }
        }
    }

    fun getTodayTimeMills(): Long {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }

    /**
     * Clears the hour, minute and second of the given instant, in the default time zone.
     */
    fun getInitTimeMills(timeMills: Long): Long {
        val calendar = Calendar.getInstance().apply { setTimeInMillis(timeMills) }
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * The start is week weeks back and then one day forward: from a Wednesday, one week gives last
     * week's Thursday.
     */
    private fun getWeekBeforeTimeMills(week: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -week)
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        return calendar.timeInMillis
    }

    private fun getMonthBeforeTimeMills(month: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -month)
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        return calendar.timeInMillis
    }

    /**
     * Calendar.set changes only the date, so both instants keep the current time of day and their
     * difference is close to whole days.
     */
    private fun getAllDays(): Int {
        val calendar1 = Calendar.getInstance()
        calendar1.set(2014, Calendar.JANUARY, 1)
        val calendar2 = Calendar.getInstance()
        return daysBetween(calendar1.time, calendar2.time)
    }

    /**
     * Integer division by the 86,400,000 ms in a day drops any partial day.
     */
    private fun daysBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (60 * 60 * 24 * 1000)).toInt()
    }
}

/**
 * The periods the fund details page offers, in display order; the page starts on the fifth (all
 * dates) and the last one opens the custom date range.
 */
fun getFundDetailsTime(): List<TimePeriod> = listOf(
    TimePeriod.OneWeek,
    TimePeriod.OneMonth,
    TimePeriod.ThreeMonth,
    TimePeriod.HalfYear,
    TimePeriod.All,
    TimePeriod.CUSTOM
)
