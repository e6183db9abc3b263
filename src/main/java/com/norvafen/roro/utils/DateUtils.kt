/*
 * Formats, parses and compares dates with SimpleDateFormat and Calendar, mostly through overloads
 * that supply a default pattern or the current Date() and then delegate to one worker per task.
 * Only the getDateStr(date, formatStr) path sets a time zone, and it does so by changing the
 * process-wide default, which later formatters and Calendars also pick up.
 */
package com.norvafen.roro.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    
    /**
     * 获取日期
     * 默认格式：yyyy-MM-dd
     */
    @JvmStatic
    fun getDateStr(date: Date): String = getDateStr(date, "yyyy-MM-dd")

    /**
     * 获取日期
     */
    @JvmStatic
    fun getDateStr(date: Date, formatStr: String?): String {
        // TimeZone.setDefault is global, so after this call getTime, date2str, the parsers and
        // getDateForDayDifference also run in GMT+08.
        val timeZone = TimeZone.getTimeZone("GMT+08")
        TimeZone.setDefault(timeZone)
        val format = SimpleDateFormat(formatStr, Locale.CHINA)
        return format.format(date)
    }

    /**
     * 获取当前日期
     */
    @JvmStatic
    fun getDateStr(formatStr: String?): String = getDateStr(Date(), formatStr)

    /**
     * 获取当前日期
     * 默认格式：yyyy-MM-dd
     */
    fun getDateStr(): String = getDateStr(Date(), "yyyy-MM-dd")

    /**
     * 获取日期
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun getDate(dateStr: String, formatStr: String?): Date? {
        val format = SimpleDateFormat(formatStr, Locale.getDefault())
        return format.parse(dateStr)
    }

    /**
     * 获取日期
     * 默认格式：yyyy-MM-dd
     */
    @Throws(ParseException::class)
    fun getDate(): Date? = getDate(getDateStr(), "yyyy-MM-dd")

    /**
     * 获取时间
     * 默认格式：HH:mm
     */
    @JvmStatic
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(date)
    }

    /**
     * 获取当前时间
     * 默认格式：HH:mm
     */
    fun getTime(): String = getTime(Date())

    /**
     * 获取日期
     * 格式：yyyy-MM-dd
     */
    @JvmStatic
    fun getDateStr(year: Int, month: Int, day: Int): String {
        // Pads to two digits, so month 3 and day 7 give "03" and "07" while 12 stays "12"; no
        // range check is made.
        val monthStr = if (month < 10) "0$month" else month.toString()
        val dayStr = if (day < 10) "0$day" else day.toString()
        return String.format("%s-%s-%s", year, monthStr, dayStr)
    }

    /**
     * 获取与某一日期相差若干天的日期
     */
    @JvmStatic
    fun getDateForDayDifference(currentDate: Date, differenceDay: Int): String {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        // add carries over month and year ends, e.g. day 31 of month index 0 plus 1 becomes day 1
        // of index 1; MONTH is zero-based, hence the +1 below.
        calendar.add(Calendar.DAY_OF_MONTH, differenceDay)
        return getDateStr(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * 获取日期时间
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    fun getDateFullStr(date: Date): String = getDateStr(date, "yyyy-MM-dd HH:mm:ss")

    /**
     * 获取当前日期时间
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    fun getDateFullStr(): String = getDateFullStr(Date())
    
    /**
     * parse reads from the start of dateStr and throws ParseException when that start does not fit
     * formatStr.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateStr2date(dateStr: String, formatStr: String?): Date? {
        val format = SimpleDateFormat(formatStr, Locale.getDefault())
        return format.parse(dateStr)
    }

    /**
     * 日期转换
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateStr2date(date: String): Date? = dateStr2date(date, "yyyy-MM-dd")

    /**
     * 日期转换
     * 默认格式：yyyy-MM-dd
     */
    @JvmStatic
    fun date2str(date: Date, formatStr: String? = "yyyy-MM-dd"): String {
        val format = SimpleDateFormat(formatStr, Locale.getDefault())
        return format.format(date)
    }

    /**
     * 日期时间转换
     * 格式：yyyy-MM-dd HH:mm:sss
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateStr2dateFull(date: String): Date? = dateStr2date(date, "yyyy-MM-dd HH:mm:sss")

    /**
     * 获取相差的小时数
     */
    @JvmStatic
    fun getDateDifference(fromDateStr: String, toDateStr: String): Float {
        // ParseException is rethrown as an unchecked RuntimeException carrying only its message,
        // so callers need not declare it.
        try {
            val fromDate = dateStr2date(fromDateStr, "yyyy-MM-dd HH:mm")
            val toDate = dateStr2date(toDateStr, "yyyy-MM-dd HH:mm")
            return getDateDifference(fromDate, toDate)
        } catch (e: java.text.ParseException) {
            throw RuntimeException(e.message)
        }
    }

    /**
     * 获取相差的小时数
     */
    @JvmStatic
    fun getDateDifference(fromDate: Date?, toDate: Date?): Float {
        if (fromDate != null && toDate != null) {
            val date1 = fromDate.time
            val date2 = toDate.time
            // Divides the millisecond gap by 3,600,000: a 90-minute span gives 5,400,000 /
            // 3,600,000 = 1.5, and a toDate earlier than fromDate gives a negative value.
            return (date2 - date1).toFloat() / (1000 * 60 * 60).toFloat()
        }
        // A null argument yields 0, the same result as two equal times.
        return 0f
    }

    /**
     * A one-argument Kotlin call resolves to this overload rather than the default-parameter
     * version above, and Java callers, who get no default, can use it as well.
     */
    @JvmStatic
    fun date2str(date: Date): String = date2str(date, "yyyy-MM-dd")
}
