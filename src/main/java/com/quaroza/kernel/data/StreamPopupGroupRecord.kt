/*
 * Records how many times a popup group was shown and when. It reports that count only if the
 * stored time falls on today's calendar date in the default time zone, and zero otherwise. The
 * companion implements JsonCompanion for a list of records.
 */
package com.quaroza.kernel.data

import base.stock.tools.JsonCompanion
import base.stock.tools.dayOfMonth
import base.stock.tools.month
import base.stock.tools.year

import java.util.Calendar

class StreamPopupGroupRecord(
    var groupType: String = "",
    var showTimes: Int = 0,
    private val timeStamp: Long
) {

    val todayShowTimes: Int
        get() {
            val recordCal = Calendar.getInstance()
            recordCal.timeInMillis = timeStamp
            val recordYear = recordCal.year
            val recordMonth = recordCal.month
            val recordDayOfMonth = recordCal.dayOfMonth

            val currentCal = Calendar.getInstance()
            currentCal.timeInMillis = System.currentTimeMillis()
            val currentYear = currentCal.year
            val currentMonth = currentCal.month
            val currentDayOfMonth = currentCal.dayOfMonth

            // The check compares year, month and day, not elapsed time, so a record from 23:59
            // reads zero at 00:01 the next day.
            return if (recordYear == currentYear && recordMonth == currentMonth && recordDayOfMonth == currentDayOfMonth) {
                showTimes
            } else {
                0
            }
        }

    companion object : JsonCompanion<List<StreamPopupGroupRecord>>
}
