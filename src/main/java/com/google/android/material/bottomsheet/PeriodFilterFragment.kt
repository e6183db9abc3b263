/*
 * Lets the user pick a from/to day range, either by scrolling year, month and day pickers or by
 * tapping one of four shortcut keys, and reports the range in epoch milliseconds through
 * confirmCallback. The range lives in timeFrom and timeEnd, and every change goes through
 * setTimeFrom or setTimeEnd. Those setters clamp the value between rangeFrom and rangeEnd, post
 * the new date text and re-highlight the matching shortcut. Picker changes flow back through
 * updatePeriodText into the same setters, while setTimePicker, checkMonth and checkDayOfMonth
 * narrow each picker to the allowed bounds. Only the selected tab's picker set is shown, and
 * shortcut taps refresh only that set.
 */
package com.google.android.material.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.TimeUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.NumberPickerNew
import java.util.Calendar

/**
 * Arguments from newInstance seed the range. Both callbacks are nullable, and a tap while one is
 * unset does nothing.
 */
class PeriodFilterFragment : BaseStockFragment() {

    var confirmCallback: ((start: Long, end: Long) -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    /**
     * Year and day pickers hold real years and days. Month pickers hold positions in the slice
     * that checkMonth installs, not month numbers.
     */
    private val yearPickerFrom by lazyFind<NumberPickerNew>(R.id.fromYear)
    private val monthPickerFrom by lazyFind<NumberPickerNew>(R.id.fromMonth)
    private val dayPickerFrom by lazyFind<NumberPickerNew>(R.id.fromDay)
    private val yearPickerTo by lazyFind<NumberPickerNew>(R.id.toYear)
    private val monthPickerTo by lazyFind<NumberPickerNew>(R.id.toMonth)
    private val dayPickerTo by lazyFind<NumberPickerNew>(R.id.toDay)

    /**
     * Range bounds in epoch milliseconds. Both stay 0 until onViewCreated reads the arguments.
     */
    private var timeFrom: Long = 0

    private var timeEnd: Long = 0

    /**
     * Month labels. Index i is the zero-based month value that checkMonth compares against
     * getMonth().
     */
    private val monthData = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")

    /**
     * Label at position 0 of a month picker's current slice. getFirstMonthIndex turns it into the
     * offset between picker position and month index. One field serves both month pickers, so it
     * holds whatever checkMonth set last.
     */
    private var firstMonth = monthData.first()

    companion object {
        // A start of 0 or below makes onViewCreated ignore both values and use the whole
        // rangeFrom..rangeEnd span.
        fun newInstance(start: Long, end: Long): PeriodFilterFragment {
            return PeriodFilterFragment().apply {
                arguments = Bundle().apply {
                    putLong("start", start)
                    putLong("end", end)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater?.inflate(R.layout.fragment_period_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments read as 0, which takes the full-range branch below.
        timeFrom = arguments?.getLong("start", 0) ?: 0
        timeEnd = arguments?.getLong("end", 0) ?: 0

        // timeFrom is set before timeEnd because setTimeEnd raises the end to at least the current
        // timeFrom.
        if (timeFrom > 0) {
            setTimeFrom(timeFrom)
            setTimeEnd(timeEnd)
        } else {
            setTimeFrom(rangeFrom.timeInMillis)
            setTimeEnd(rangeEnd.timeInMillis)
        }
        // Both picker sets are configured once here, from the already clamped values. After this,
        // only the visible set is re-applied.
        setTimePicker(rangeFrom, rangeEnd, Calendar.getInstance().apply { timeInMillis = timeFrom }, true, true, true, true)
        setTimePicker(rangeFrom, rangeEnd, Calendar.getInstance().apply { timeInMillis = timeEnd }, true, true, true, false)

        selectDateTab(true)
        layoutFrom.setOnClickListener {
            selectDateTab(true)
        }
        layoutEnd.setOnClickListener {
            selectDateTab(false)
        }
        // ViewUtil.isFastClick drops rapid repeat taps. The range is passed as the current
        // timeFrom and timeEnd.
        confirmBtn.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                confirmCallback?.invoke(timeFrom, timeEnd)
            }
        }
        cancelBtn.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                onCancelClick?.invoke()
            }
        }

        // Resets to the full rangeFrom..rangeEnd span.
        shortcutKeyAll.setOnClickListener {
            setTimeFrom(rangeFrom.timeInMillis)
            setTimeEnd(rangeEnd.timeInMillis)
            setTimePickerBySelectedPeriod()
        }

        shortcutKey1W.setOnClickListener {
            // 最近1周
            val calendar = Calendar.getInstance()
            // Sets the start to today at midnight minus seven days, so a tap on the 10th gives the
            // 3rd. isTimeOfDayShortcut(7) recognises exactly this pair.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.add(Calendar.DATE, -7)
            setTimeFrom(calendar.timeInMillis)
            setTimeEnd(rangeEnd.timeInMillis)
            setTimePickerBySelectedPeriod()
        }

        shortcutKey1M.setOnClickListener {
            // 近1月
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Calendar.add clamps the day when it moves back a month. From the 31st of a month
            // whose previous month has 30 days, this gives the 30th. isTimeOfMonthShortcut repeats
            // the same arithmetic, so the highlight still matches.
            calendar.add(Calendar.MONTH, -1)
            setTimeFrom(calendar.timeInMillis)
            setTimeEnd(rangeEnd.timeInMillis)
            setTimePickerBySelectedPeriod()
        }

        shortcutKey3M.setOnClickListener {
            // 近3月
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Same as the one-month case, but three months back.
            calendar.add(Calendar.MONTH, -3)
            setTimeFrom(calendar.timeInMillis)
            setTimeEnd(rangeEnd.timeInMillis)
            setTimePickerBySelectedPeriod()
        }
    }

    /**
     * Picks the side from fromTimeScrolls visibility and re-applies only that side's pickers from
     * its stored time. The hidden side is refreshed when selectDateTab shows it.
     */
    private fun setTimePickerBySelectedPeriod() {
        val isFrom: Boolean = fromTimeScrolls.isVisible
        val currentDate = Calendar.getInstance().apply {
            timeInMillis = if (isFrom) timeFrom else timeEnd
        }
        setTimePicker(rangeFrom, rangeEnd, currentDate, true, true, true, isFrom)
    }

    /**
     * The year, month and day flags enable each picker, and a disabled picker is hidden with
     * gone(). The listeners capture minDate and maxDate, so later changes are checked against the
     * same bounds.
     */
    private fun setTimePicker(minDate: Calendar, maxDate: Calendar, currentDate: Calendar, year: Boolean, month: Boolean, day: Boolean, isFrom: Boolean) {
        val yearPicker = if (isFrom) yearPickerFrom else yearPickerTo
        val monthPicker = if (isFrom) monthPickerFrom else monthPickerTo
        val dayPicker = if (isFrom) dayPickerFrom else dayPickerTo
        if (year) {
            // The year range spans minDate's year to maxDate's year. On change, checkMonth runs
            // first so the month slice fits the new year, then the day bounds are set, and only
            // then does updatePeriodText write the date back.
            yearPicker.setStartNumber(minDate.getYear())
                .setEndNumber(maxDate.getYear())
                .setCurrentNumber(currentDate.getYear())
                .setOnValueChangeListener { picker, oldVal, newVal ->
                    checkMonth(newVal, minDate, maxDate, monthPicker)
                    checkDayOfMonth(newVal, monthPicker.currentNumber, minDate, maxDate, dayPicker)
                    updatePeriodText(isFrom)
                }
            // The flag background is chosen by which other pickers are enabled.
            if (month) {
                // 有月份加载
                yearPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_a5_right_r5))
            } else {
                // 无月份加载
                yearPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5))
            }
        } else {
            yearPicker.gone()
        }
        if (month) {
            // 当前月是开始的月，或者 minDate 和 maxDate 是同一个月
            checkMonth(currentDate.getYear(), minDate, maxDate, monthPicker)
            // checkMonth has just replaced firstMonth, so the month index is converted to a
            // position against the new slice.
            monthPicker.setCurrentNumber(currentDate.getMonth() - getFirstMonthIndex())
            // The listener turns the position back into a month index by adding getFirstMonthIndex
            // before narrowing the days.
            monthPicker.setOnValueChangeListener { picker, oldVal, newVal ->
                checkDayOfMonth(yearPicker.currentNumber, newVal + getFirstMonthIndex(), minDate, maxDate, dayPicker)
                updatePeriodText(isFrom)
            }
            if (year.not() && day.not()) {
                monthPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5))
            } else {
                // 有日份显示
                monthPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_a5_left_r5))
            }
        } else {
            monthPicker.gone()
        }
        // Day bounds come from checkDayOfMonth. The current day is set only when year or month is
        // also enabled.
        if (day) {
            // 当前月是开始的日，或者 minDate 和 maxDate 是同一天
            checkDayOfMonth(currentDate.getYear(), currentDate.getMonth(), minDate, maxDate, dayPicker)
            dayPicker.setOnValueChangeListener { picker, oldVal, newVal ->
                updatePeriodText(isFrom)
            }
            if (year.not() && month.not()) {
                dayPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5))
            } else {
                dayPicker.setCurrentNumber(currentDate.getDayOfMonth())
                if (year) {
                    // 有年份显示
                    dayPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_a5))
                } else {
                    dayPicker.setFlagTextBackground(AppCompatResources.getDrawable(context, R.drawable.bg_a5_right_r5))
                }
            }
        } else {
            dayPicker.gone()
        }
    }

    private val shortcutKeyAll by lazyFind<TextView>(R.id.shortcutKeyAll)
    private val shortcutKey1W by lazyFind<TextView>(R.id.shortcutKey1W)
    private val shortcutKey1M by lazyFind<TextView>(R.id.shortcutKey1M)
    private val shortcutKey3M by lazyFind<TextView>(R.id.shortcutKey3M)

    private val fromDateText by lazyFind<AppCompatTextView>(R.id.fromDateText)
    private val fromDateDivider by lazyFind<View>(R.id.fromDateDivider)
    private val endDateText by lazyFind<AppCompatTextView>(R.id.endDateText)
    private val endDateDivider by lazyFind<View>(R.id.endDateDivider)
    private val fromTimeScrolls by lazyFind<View>(R.id.fromTimeScrolls)
    private val endTimeScrolls by lazyFind<View>(R.id.endTimeScrolls)

    /**
     * Builds a Calendar from this side's three picker values and stores it through the matching
     * setter, which clamps it. set(year, month, day) changes only the date fields, so the stored
     * value keeps the current clock time rather than midnight.
     */
    private fun updatePeriodText(isFrom: Boolean) {
        val yearPicker = if (isFrom) yearPickerFrom else yearPickerTo
        val monthPicker = if (isFrom) monthPickerFrom else monthPickerTo
        val dayPicker = if (isFrom) dayPickerFrom else dayPickerTo
        val newTime = Calendar.getInstance().apply {
            set(yearPicker.currentNumber, monthPicker.currentNumber, dayPicker.currentNumber)
        }
        if (isFrom) {
            setTimeFrom(newTime.timeInMillis)
        } else {
            setTimeEnd(newTime.timeInMillis)
        }
    }

    /**
     * Gives the chosen tab's label and divider textColorPrimary and the other tab the dimmer theme
     * attributes, then shows that side's scroll area. Pickers are re-applied only when the
     * visibility actually changes, so tapping the active tab again only restyles it.
     */
    private fun selectDateTab(isFrom: Boolean) {
        fromDateText.setTextColor(ResourceUtil.getColorFromTheme(context, if (isFrom) android.R.attr.textColorPrimary else R.attr.colorB2))
        fromDateDivider.setBackground(ResourceUtil.getDrawableFromTheme(context, if (isFrom) android.R.attr.textColorPrimary else R.attr.colorA3))
        endDateText.setTextColor(ResourceUtil.getColorFromTheme(context, if (isFrom) R.attr.colorB2 else android.R.attr.textColorPrimary))
        endDateDivider.setBackground(ResourceUtil.getDrawableFromTheme(context, if (isFrom) R.attr.colorA3 else android.R.attr.textColorPrimary))

        if (isFrom && fromTimeScrolls.isVisible.not()) {
            fromTimeScrolls.visible()
            endTimeScrolls.gone()
            setTimePickerBySelectedPeriod()
        }
        if (isFrom.not() && endTimeScrolls.isVisible.not()) {
            fromTimeScrolls.gone()
            endTimeScrolls.visible()
            setTimePickerBySelectedPeriod()
        }
    }

    /**
     * Zero-based month index shown at picker position 0. For example, "4" gives 3.
     */
    private fun getFirstMonthIndex(): Int {
        return monthData.indexOf(firstMonth)
    }

    /**
     * Narrows the month picker to the months allowed in year: from minDate's month in the first
     * year, up to maxDate's month in the last year, both limits when the two years coincide, and
     * all twelve otherwise. Does nothing while the picker is not visible.
     */
    private fun checkMonth(year: Int, minDate: Calendar, maxDate: Calendar, monthPicker: NumberPickerNew) {
        if (monthPicker.isVisible.not()) {
            return
        }
        var textArray = monthData
        // Absolute month index of the current selection, taken with the old firstMonth before it
        // is replaced.
        val select = monthPicker.currentNumber + getFirstMonthIndex()

        if (year == minDate.getYear()) {
            // 开始的年
            if (year == maxDate.getYear()) {
                // 是最后的年
                textArray = monthData.slice(minDate.getMonth()..maxDate.getMonth()).toTypedArray()
            } else {
                // A start month of index 0 needs no slice, because the full array already begins
                // there.
                if (minDate.getMonth() != 0) {
                    textArray = monthData.slice(minDate.getMonth() until monthData.size).toTypedArray()
                }
            }
        } else if (year == maxDate.getYear()) {
            // 是最后的年
            if (maxDate.getMonth() != monthData.size - 1) {
                // 结束月份不用过滤掉
                textArray = monthData.slice(0..maxDate.getMonth()).toTypedArray()
            }
        }
        // 必需给 firstMonth 才可以根据 getFirstMonthIndex 正确获取当前选择的月份
        firstMonth = textArray.first()
        // The picker now runs over positions 0..size-1, and the old selection is re-expressed
        // against the new first month. For example, absolute index 5 with a slice starting at
        // index 3 becomes position 2.
        monthPicker.setCustomTextArray(textArray)
        monthPicker.setStartNumber(0)
        monthPicker.setEndNumber(textArray.size - 1)
        monthPicker.setCurrentNumber(select - getFirstMonthIndex())
    }

    /**
     * Sets day bounds for the given year and zero-based month. The first allowed day is minDate's
     * day in minDate's month, the last is maxDate's day in maxDate's month, and otherwise the
     * bounds are 1 and the month length. The current value is not changed here.
     */
    private fun checkDayOfMonth(year: Int, month: Int, minDate: Calendar, maxDate: Calendar, dayPicker: NumberPickerNew) {
        if (dayPicker.isVisible.not()) {
            return
        }
        val currentDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // Takes the month length from the first day of that month, giving 29 for a leap-year
        // February. Setting day 1 keeps today's day of month from rolling the date into the next
        // month.
        val monthDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (year == minDate.getYear() && month == minDate.getMonth() && year == maxDate.getYear() && month == maxDate.getMonth()) {
            // 同一月份
            dayPicker.setStartNumber(minDate.getDayOfMonth())
            dayPicker.setEndNumber(maxDate.getDayOfMonth())
        } else if (year == minDate.getYear() && month == minDate.getMonth()) {
            // 在开始月，并且不是结束月
            dayPicker.setStartNumber(minDate.getDayOfMonth())
            dayPicker.setEndNumber(monthDay)
        } else if (year == maxDate.getYear() && month == maxDate.getMonth()) {
            // 在结束的月，并且不是开始的月
            dayPicker.setStartNumber(1)
            dayPicker.setEndNumber(maxDate.getDayOfMonth())
        } else {
            dayPicker.setStartNumber(1)
            dayPicker.setEndNumber(monthDay)
        }
    }

    /**
     * Lower bound for every selectable date, at midnight. It is built once, when the fragment is
     * constructed.
     */
    private val rangeFrom = Calendar.getInstance().apply {
        set(Calendar.YEAR, 2019)
        set(Calendar.MONTH, Calendar.JANUARY)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Upper bound: midnight of the day the fragment was constructed, so the range always ends at a
     * start of day.
     */
    private val rangeEnd = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Stores the value and runs adjustTime, which may call back here with a clamped value. The
     * label update is posted and reads this.timeFrom when it runs, so every queued post shows the
     * final value.
     */
    private fun setTimeFrom(timeFrom: Long) {
        this.timeFrom = timeFrom
        adjustTime()
        fromDateText.post {
            // Highlight the shortcut key that matches the period
            refreshShortcutKeyBg()
            fromDateText.text = TimeUtil.toString(this.timeFrom, "yyyy/MM/dd")
        }
    }

    private fun setTimeEnd(timeEnd: Long) {
        // An end earlier than timeFrom is raised to timeFrom. The upper bound is only kept when
        // setTimeFrom runs adjustTime.
        this.timeEnd = maxOf(timeEnd, timeFrom)
        endDateText.post {
            // Highlight the shortcut key that matches the period
            refreshShortcutKeyBg()
            endDateText.text = TimeUtil.toString(this.timeEnd, "yyyy/MM/dd")
        }
    }

    /**
     * Resets all four keys to the normal look, then selects the first match in the order one week,
     * one month, three months. Any other range, custom ones included, highlights the all key.
     */
    private fun refreshShortcutKeyBg() {
        listOf(shortcutKeyAll, shortcutKey1W, shortcutKey1M, shortcutKey3M).forEach {
            it.background = createShortcutKeyNormalBg()
            it.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB2))
        }
        val selected = when {
            is1WShortcutKey() -> shortcutKey1W
            is1MShortcutKey() -> shortcutKey1M
            is3MShortcutKey() -> shortcutKey3M
            else -> shortcutKeyAll
        }
        selected.background = createShortcutKeySelectBg()
        selected.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
    }

    /**
     * Both styles are built from theme colours and from dp sizes converted with DensityUtil.
     */
    private fun createShortcutKeySelectBg(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(
            ResourceUtil.getColorFromTheme(context, R.attr.colorA1),
            DensityUtil.dp2px(4f),
            ResourceUtil.getColorFromTheme(context, R.attr.colorB3),
            DensityUtil.dp2px(1f)
        )
    }

    private fun createShortcutKeyNormalBg(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(
            ResourceUtil.getColorFromTheme(context, R.attr.colorA5),
            DensityUtil.dp2px(4f)
        )
    }

    private fun is1MShortcutKey(): Boolean {
        return isTimeOfMonthShortcut(1)
    }

    private fun is3MShortcutKey(): Boolean {
        return isTimeOfMonthShortcut(3)
    }

    private fun is1WShortcutKey(): Boolean {
        return isTimeOfDayShortcut(7)
    }

    private fun isAllShortcutKey(): Boolean {
        return isTimeOfAllShortcut()
    }

    /**
     * Normalises both ends to midnight, moves the end back by beforeMonths and compares the
     * results exactly. Dates picked through the pickers still match, because only the day is
     * compared.
     */
    private fun isTimeOfMonthShortcut(beforeMonths: Int): Boolean {
        val timeFromCalendar = Calendar.getInstance().apply {
            timeInMillis = this@PeriodFilterFragment.timeFrom
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MILLISECOND, 0)
        }
        val calendarBefore = Calendar.getInstance().apply {
            timeInMillis = this@PeriodFilterFragment.timeEnd
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, -beforeMonths)
        }
        return timeFromCalendar.timeInMillis == calendarBefore.timeInMillis
    }

    /**
     * Compares both bounds to the exact millisecond, without normalising the time of day.
     */
    private fun isTimeOfAllShortcut(): Boolean {
        return timeFrom == rangeFrom.timeInMillis && timeEnd == rangeEnd.timeInMillis
    }

    /**
     * Same check as isTimeOfMonthShortcut, but steps back by days instead of months.
     */
    private fun isTimeOfDayShortcut(beforeDays: Int): Boolean {
        val timeFromCalendar = Calendar.getInstance().apply {
            timeInMillis = this@PeriodFilterFragment.timeFrom
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MILLISECOND, 0)
        }
        val calendarBefore = Calendar.getInstance().apply {
            timeInMillis = this@PeriodFilterFragment.timeEnd
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MILLISECOND, 0)
            add(Calendar.DATE, -beforeDays)
        }
        return timeFromCalendar.timeInMillis == calendarBefore.timeInMillis
    }

    /**
     * Clamps timeFrom into rangeFrom..rangeEnd through setTimeFrom, whose recursion ends because
     * the clamped value lies inside the range. Then it raises timeEnd to timeFrom or caps it at
     * rangeEnd. For example, a start before rangeFrom becomes rangeFrom, and an end past rangeEnd
     * becomes rangeEnd.
     */
    private fun adjustTime() {
        if (timeFrom < rangeFrom.timeInMillis) {
            setTimeFrom(rangeFrom.timeInMillis)
        } else if (timeFrom > rangeEnd.timeInMillis) {
            setTimeFrom(rangeEnd.timeInMillis)
        }

        if (timeEnd < timeFrom) {
            setTimeEnd(timeFrom)
        } else if (timeEnd > rangeEnd.timeInMillis) {
            setTimeEnd(rangeEnd.timeInMillis)
        }
    }

    /**
     * Tapping these tab areas switches which picker set is visible.
     */
    private val layoutFrom: View by lazyFind(R.id.from_date)
    private val layoutEnd: View by lazyFind(R.id.end_date)
    private val confirmBtn: View by lazyFind(R.id.confirmButton)
    private val cancelBtn: View by lazyFind(R.id.cancelButton)
}
