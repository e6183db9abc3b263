package base.stock.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// Calendar fields read as functions and properties. Kotlin callers write both calendar.getYear() and
// getYear(calendar); Java callers use TimeUtilKt.getYear(calendar).

fun Calendar.getYear(): Int = get(Calendar.YEAR)

/** 0-based, as in Calendar.MONTH. */
fun Calendar.getMonth(): Int = get(Calendar.MONTH)

fun Calendar.getDayOfMonth(): Int = get(Calendar.DAY_OF_MONTH)

@JvmName("yearOf")
fun getYear(calendar: Calendar): Int = calendar.getYear()

@JvmName("monthOf")
fun getMonth(calendar: Calendar): Int = calendar.getMonth()

@JvmName("dayOfMonthOf")
fun getDayOfMonth(calendar: Calendar): Int = calendar.getDayOfMonth()

val Calendar.year: Int
    @JvmName("yearProperty") get() = getYear()

val Calendar.month: Int
    @JvmName("monthProperty") get() = getMonth()

val Calendar.dayOfMonth: Int
    @JvmName("dayOfMonthProperty") get() = getDayOfMonth()

/** Year, 1-based month and day put into a pattern such as "%04d-%02d-%02d". */
fun Calendar.formatDayMonthDay(format: String): String =
    TimeUtil.formatDayMonthDay(getYear(), getMonth() + 1, getDayOfMonth(), format)

/**
 * The date in year-month-day order, "yyyyMMdd" or with autoAddSeparator "yyyy-MM-dd". The
 * calendar's own zone is used, or Beijing time with needTimeZone.
 */
fun Calendar.formatDayMonthDayInCN(needTimeZone: Boolean = false, autoAddSeparator: Boolean = false): String {
    val format = SimpleDateFormat(if (autoAddSeparator) TimeUtil.PATTERN_DATE else TimeUtil.PATTERN_DATE_GAPLESS, Locale.US)
    format.timeZone = if (needTimeZone) TimeZone.getTimeZone(TimeUtil.TIME_ZONE_ID_BJT) else timeZone
    return format.format(time)
}

@JvmName("formatDayMonthDayInCNOf")
fun formatDayMonthDayInCN(calendar: Calendar): String = calendar.formatDayMonthDayInCN()
