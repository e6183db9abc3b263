/*
 * Builds a two-page pager for choosing a date range: page 0 picks the start date and page 1 picks
 * the end date. The constructor works out the allowed windows: the start runs from 2014-01-01 to
 * today, and the end runs from 2014-01-01 to tomorrow. A selected date outside its window is
 * replaced by the earliest date. Only the start fragment is given this adapter as its listener.
 * When the start date changes, onDateChanged pushes the end date to the day after the start if the
 * end is not already later.
 */
package base.stock.trade.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import base.stock.tools.TimeUtil
import com.quaroza.stock.ui.widget.DatePicker
import java.util.Calendar
import java.util.GregorianCalendar

internal class TimePickerPageAdapter(
        fm: FragmentManager,
        selectedStartTime: Triple<Int, Int, Int>,
        selectedEndTime: Triple<Int, Int, Int>)
    : FragmentPagerAdapter(fm), DatePicker.OnDateChangedListener {

    val startTimeFragment: TimePickerFragment
    val endTimeFragment: TimePickerFragment
    val currentTime: Triple<Int, Int, Int>
    val currentTimeAddOneDay: Triple<Int, Int, Int>

    init {
        // Calculate Start Time and Stop Time
        val calendar = GregorianCalendar.getInstance()
        // The same calendar is reused for every date below, and set() on year, month and day
        // leaves the time of day as it is, so the millisecond comparisons compare dates only.
        TimeUtil.setTimeToMidnight(calendar)
        val configStartYear: Int = 2014
        val configStartMonth: Int = Calendar.JANUARY
        val configStartDay: Int = 1
        val configStopStartTimeYear = calendar.get(Calendar.YEAR)
        val configStopStartTimeMonth = calendar.get(Calendar.MONTH)
        val configStopStartTimeDay = calendar.get(Calendar.DAY_OF_MONTH)
        val configStopStartTime = calendar.timeInMillis
        // add() rolls over month and year, so for a today of 2023-12-31 the end window closes on
        // 2024-01-01.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val configStopEndTimeYear = calendar.get(Calendar.YEAR)
        val configStopEndTimeMonth = calendar.get(Calendar.MONTH)
        val configStopEndTimeDay = calendar.get(Calendar.DAY_OF_MONTH)
        val configStopEndTime = calendar.timeInMillis

        calendar.set(Calendar.YEAR, selectedStartTime.first)
        calendar.set(Calendar.MONTH, selectedStartTime.second)
        calendar.set(Calendar.DAY_OF_MONTH, selectedStartTime.third)
        val selectedStartTimeInMillis = calendar.timeInMillis

        calendar.set(Calendar.YEAR, selectedEndTime.first)
        calendar.set(Calendar.MONTH, selectedEndTime.second)
        calendar.set(Calendar.DAY_OF_MONTH, selectedEndTime.third)
        val selectedEndTimeInMillis = calendar.timeInMillis

        calendar.set(Calendar.YEAR, configStartYear)
        calendar.set(Calendar.MONTH, configStartMonth)
        calendar.set(Calendar.DAY_OF_MONTH, configStartDay)
        val configStartTime = calendar.timeInMillis

        // Both bounds are inclusive, so a start of exactly today is kept; a start of tomorrow
        // falls back to 2014-01-01.
        startTimeFragment = if (configStartTime <= selectedStartTimeInMillis && selectedStartTimeInMillis <= configStopStartTime) {
            TimePickerFragment(selectedStartTime,
                    Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStopStartTimeYear, configStopStartTimeMonth, configStopStartTimeDay),
                    this)
        } else {
            TimePickerFragment(Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStopStartTimeYear, configStopStartTimeMonth, configStopStartTimeDay),
                    this)
        }

        // The end window reaches one day further than the start window, so tomorrow is accepted
        // here. The end fragment is built without a listener.
        endTimeFragment = if (configStartTime <= selectedEndTimeInMillis && selectedEndTimeInMillis <= configStopEndTime) {
            TimePickerFragment(selectedEndTime,
                    Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStopEndTimeYear, configStopEndTimeMonth, configStopEndTimeDay))
        } else {
            TimePickerFragment(Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStartYear, configStartMonth, configStartDay),
                    Triple(configStopEndTimeYear, configStopEndTimeMonth, configStopEndTimeDay))
        }

        // These hold today and tomorrow as (year, zero-based month, day) triples, as read from the
        // calendar before it was reused.
        currentTime = Triple(configStopStartTimeYear, configStopStartTimeMonth, configStopStartTimeDay)
        currentTimeAddOneDay = Triple(configStopEndTimeYear, configStopEndTimeMonth, configStopEndTimeDay)
    }

    /**
     * Position 1 is the end page; every other position, including out-of-range values, returns the
     * start page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> endTimeFragment
            else -> startTimeFragment
        }
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * The end picker's current date and the new start date are put into the same calendar so they
     * can be compared as milliseconds.
     */
    override fun onDateChanged(view: DatePicker?, curStartYear: Int, curStartMonth: Int, curStartDay: Int) {
        var curEndYear = endTimeFragment.datePicker.year
        var curEndMonth = endTimeFragment.datePicker.month
        var curEndDay = endTimeFragment.datePicker.dayOfMonth

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, curEndYear)
        calendar.set(Calendar.MONTH, curEndMonth)
        calendar.set(Calendar.DAY_OF_MONTH, curEndDay)

        val selectedInMillis = calendar.timeInMillis

        calendar.set(Calendar.YEAR, curStartYear)
        calendar.set(Calendar.MONTH, curStartMonth)
        calendar.set(Calendar.DAY_OF_MONTH, curStartDay)
        val startTimeInMillis = calendar.timeInMillis

        // The check uses <=, so an end equal to the start is also moved. For example, a start of
        // 2024-03-10 with an end of 2024-03-10 or 2024-03-08 moves the end to 2024-03-11.
        if (selectedInMillis <= startTimeInMillis) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            curEndYear = calendar.get(Calendar.YEAR)
            curEndMonth = calendar.get(Calendar.MONTH)
            curEndDay = calendar.get(Calendar.DAY_OF_MONTH)
        }

        // The last three arguments come from the calendar. It holds start plus one day if the end
        // was moved, and the start date itself otherwise.
        endTimeFragment.datePicker.setDate(curEndYear, curEndMonth, curEndDay,
                currentTimeAddOneDay.first, currentTimeAddOneDay.second, currentTimeAddOneDay.third,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
}
