/*
 * Shows a bottom sheet with up to three number pickers for year, month and day, kept between a
 * minimum and a maximum date. show stores the OK callback and calls setTimePicker, which hides
 * unused pickers, sets ranges and starting values and wires change listeners before the sheet
 * appears. A year change re-runs checkMonth and then checkDayOfMonth, and a month change re-runs
 * checkDayOfMonth. The month picker shows a slice of monthData, so its index plus firstMonthIndex
 * gives the 0-based calendar month.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.common.ui.R
import java.util.Calendar

class DatePickerBottomDialog(context: Context) : CustomBottomSheetDialog(context) {

    private val monthPicker by lazyFind<NumberPickerNew>(R.id.number_picker_month)
    private val dayPicker by lazyFind<NumberPickerNew>(R.id.number_picker_day)
    private val yearPicker by lazyFind<NumberPickerNew>(R.id.number_picker_year)

    private val okButton by lazyFind<Button>(R.id.ok)
    private val cancelButton by lazyFind<Button>(R.id.cancel)

    private var okListener: ((Calendar) -> Unit)? = null

    /**
     * The label at index i stands for calendar month i (0-based), which the slicing in checkMonth
     * relies on.
     */
    private val monthData = arrayOf("1","2","3","4","5","6","7","8","9","10","11","12")

    /**
     * First label now loaded into the month picker; firstMonthIndex turns it back into a month,
     * added to a picker index to get a calendar month and subtracted to go the other way.
     */
    private var firstMonth = monthData.first()

    private val firstMonthIndex: Int
        get() = monthData.indexOf(firstMonth)

    init {
        val contentView = ViewUtil.newInstance(context, R.layout.dialog_pnl_date_selector)
        window?.findViewById<View?>(R.id.design_bottom_sheet)?.background =
            ColorDrawable(Color.TRANSPARENT)
        setContentView(contentView)

        okButton.setOnClickListener {
            val calendar = Calendar.getInstance()
            // Hidden pickers fall back to year 0, January and day 1; the time of day stays as
            // Calendar.getInstance() left it.
            calendar.set(
                if (yearPicker.isVisible) yearPicker.getCurrentNumber() else 0,
                if (monthPicker.isVisible) monthPicker.getCurrentNumber() + firstMonthIndex else 0,
                if (dayPicker.isVisible) dayPicker.getCurrentNumber() else 1
            )
            okListener?.invoke(calendar)
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    fun show(
        minDate: Calendar, maxDate: Calendar,
        currentDate: Calendar,
        year: Boolean,
        month: Boolean,
        day: Boolean,
        okListener: ((Calendar) -> Unit)
    ) {
        this.okListener = okListener
        setTimePicker(minDate, maxDate, currentDate, year, month, day)
        show()
    }

    private fun setTimePicker(
        minDate: Calendar,
        maxDate: Calendar,
        currentDate: Calendar,
        year: Boolean,
        month: Boolean,
        day: Boolean
    ) {
        if (year) {
            yearPicker
                .setStartNumber(
                    getYear(minDate)
                )
                .setEndNumber(getYear(maxDate))
                .setCurrentNumber(getYear(currentDate))
                .setOnValueChangeListener { _, _, newVal ->
                    checkMonth(newVal, minDate, maxDate)
                    // Runs after checkMonth so firstMonthIndex already matches the newly sliced
                    // month list.
                    checkDayOfMonth(newVal, monthPicker.getCurrentNumber() + firstMonthIndex, minDate, maxDate)
                }

            if (month)
                yearPicker.setFlagTextBackground(
                    AppCompatResources.getDrawable(context, R.drawable.bg_a5_right_r5)
                )
            else
                yearPicker.setFlagTextBackground(
                    AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5)
                )
        } else {
            yearPicker.gone()
        }

        if (month) {
            checkMonth(getYear(currentDate), minDate, maxDate)
            // Calendar month to picker index: if currentDate is in minDate's year and minDate is
            // in March, the list starts at "3", firstMonthIndex is 2, and June (5) becomes index
            // 3.
            monthPicker.setCurrentNumber(getMonth(currentDate) - firstMonthIndex)
            // With only the month shown it gets the fully rounded background and no listener;
            // otherwise each month change re-limits the day range.
            if (!year && !day)
                monthPicker.setFlagTextBackground(
                    AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5)
                )
            else
                monthPicker.setFlagTextBackground(
                    AppCompatResources.getDrawable(context, R.drawable.bg_a5_left_r5)
                ).setOnValueChangeListener { _, _, newVal ->
                    checkDayOfMonth(yearPicker.getCurrentNumber(), firstMonthIndex + newVal, minDate, maxDate)
                }
        } else {
            monthPicker.gone()
        }

        if (day) {
            checkDayOfMonth(getYear(currentDate), getMonth(currentDate), minDate, maxDate)
            if (!year && !month) {
                dayPicker.setCurrentNumber(getDayOfMonth(currentDate))
                dayPicker.setFlagTextBackground(
                    AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_round_corner_a5)
                )
            } else {
                dayPicker.setCurrentNumber(getDayOfMonth(currentDate))
                if (year)
                    dayPicker.setFlagTextBackground(
                        AppCompatResources.getDrawable(context, R.drawable.bg_a5)
                    )
                else
                    dayPicker.setFlagTextBackground(
                        AppCompatResources.getDrawable(context, R.drawable.bg_a5_right_r5)
                    )
            }
        } else {
            dayPicker.gone()
        }
    }

    private fun checkMonth(year: Int, minDate: Calendar, maxDate: Calendar) {
        if (!monthPicker.isVisible) return

        var textArray = monthData
        // The calendar month is saved before firstMonth changes, then mapped back for the new
        // list: index 1 in a list starting at "3" is April (3), which becomes index 3 in the full
        // list.
        val select = monthPicker.getCurrentNumber() + firstMonthIndex

        // Only the years of minDate and maxDate narrow the list: a year holding both keeps min
        // month to max month, minDate's year keeps min month onward, maxDate's year keeps up to
        // max month.
        if (year == getYear(minDate)) {
            textArray =
                if (year == getYear(maxDate))
                    monthData.slice(getMonth(minDate)..getMonth(maxDate)).toTypedArray()
                else if (getMonth(minDate)!=0)
                    monthData.slice(getMonth(minDate) until monthData.size).toTypedArray()
                else textArray
        } else if (year == getYear(maxDate)) {
            textArray =
                if (getMonth(maxDate)==monthData.size-1) textArray
                else monthData.slice(0..getMonth(maxDate)).toTypedArray()
        }

        firstMonth = textArray[0]

        monthPicker.setCustomTextArray(textArray)
        monthPicker.setStartNumber(0)
        monthPicker.setEndNumber(textArray.size - 1)
        monthPicker.setCurrentNumber(select - firstMonthIndex)
    }

    private fun checkDayOfMonth(year: Int, month: Int, minDate: Calendar, maxDate: Calendar) {
        if (!dayPicker.isVisible) return

        val currentDate = Calendar.getInstance()
        // The day is set to 1 so a date such as the 31st can't roll into the next month;
        // getActualMaximum then gives that month's length, e.g. 29 for February 2024.
        currentDate.set(year, month, 1)
        val monthDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)

        // A month holding both bounds gives minDay to maxDay, minDate's month gives minDay to
        // month end, maxDate's month gives 1 to maxDay, and any other month gives 1 to month end.
        if (year == getYear(minDate) && month == getMonth(minDate) &&
            year == getYear(maxDate) && month == getMonth(maxDate)) {

            dayPicker.setStartNumber(getDayOfMonth(minDate))
            dayPicker.setEndNumber(getDayOfMonth(maxDate))
        } else if (year == getYear(minDate) && month == getMonth(minDate)) {

            dayPicker.setStartNumber(getDayOfMonth(minDate))
            dayPicker.setEndNumber(monthDay)
        } else if (year == getYear(maxDate) && month == getMonth(maxDate)){

            dayPicker.setStartNumber(1)
            dayPicker.setEndNumber(getDayOfMonth(maxDate))
        } else {
            dayPicker.setStartNumber(1)
            dayPicker.setEndNumber(monthDay)
        }
    }

}
