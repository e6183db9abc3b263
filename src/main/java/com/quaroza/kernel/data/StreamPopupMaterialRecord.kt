/*
 * Records how many times a material was shown and when it was last saved. isTodayShown checks
 * whether that timestamp falls on the current calendar day, using the default Calendar of the
 * device. The companion implements JsonCompanion typed to a list of these records.
 */
package com.quaroza.kernel.data

import base.stock.tools.JsonCompanion
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import java.util.Calendar

class StreamPopupMaterialRecord(
        var materialId: String = "",
        var showTimes: Int = 0,
        var timeStamp: Long
) {
    val isTodayShown: Boolean
        get() {
            val dateSaved = Calendar.getInstance()
            dateSaved.timeInMillis = timeStamp
            val savedYear: Int = dateSaved.getYear()
            val savedMonth: Int = dateSaved.getMonth()
            val savedDay: Int = dateSaved.getDayOfMonth()
            val dateNow = Calendar.getInstance()
            dateNow.timeInMillis = System.currentTimeMillis()
            val currentYear: Int = dateNow.getYear()
            val currentMonth: Int = dateNow.getMonth()
            val currentDay: Int = dateNow.getDayOfMonth()
            // All three parts must match, so the 5th of last month is not today even though the
            // day numbers agree.
            return savedYear == currentYear && savedMonth == currentMonth && savedDay == currentDay
        }

    companion object : JsonCompanion<List<StreamPopupMaterialRecord>>
}
