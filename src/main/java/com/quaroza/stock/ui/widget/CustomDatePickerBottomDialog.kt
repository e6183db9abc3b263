/*
 * Bottom-sheet dialog for picking a date range within bounds given to show(): startDate and
 * endDate are the bounds, and selectFromDate and selectToDate are the user's picks. The
 * quick-period buttons fill both picks directly. The from and to fields each open a
 * DatePickerBottomDialog limited by a bound and by the other pick. Every change goes through
 * updateDateText, which rewrites both fields and re-marks whichever quick button matches the
 * range. Call show(minDate, maxDate, listener) so the bounds and listener are set before the
 * dialog appears.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView

import base.stock.tools.TimeUtil
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.common.ui.R
import com.quaroza.kernel.utils.TrackUtils

import java.util.Calendar

class CustomDatePickerBottomDialog(context: Context) : CustomBottomSheetDialog(context), View.OnClickListener {

    /**
     * Receives (confirmed, fromMillis, toMillis, quickMonths) and is set only by show(); OK passes
     * the two picks, Cancel passes false and zeros.
     */
    private var okListener: ((Boolean, Long, Long, Int) -> Unit)? = null
    /**
     * Null until chosen, and the OK button does nothing while either is null.
     */
    private var selectFromDate: Calendar? = null
    private var selectToDate: Calendar? = null

    private val quickChoosePeriodLayout by lazyFind<View>(R.id.quick_choose_period_layout)
    private val threeMonthTv by lazyFind<TextView>(R.id.three_month)
    private val sixMonthTv by lazyFind<TextView>(R.id.six_month)
    private val oneYearTv by lazyFind<TextView>(R.id.one_year)
    private val fromDateTv by lazyFind<TextView>(R.id.from_date)
    private val toDateTv by lazyFind<TextView>(R.id.to_date)
    private val okButton by lazyFind<Button>(R.id.ok)
    private val cancelButton by lazyFind<Button>(R.id.cancel)

    /**
     * Selectable bounds, both starting at construction time; show() always resets startDate but
     * replaces endDate only when given a maxDate.
     */
    private var startDate = Calendar.getInstance()
    private var endDate = Calendar.getInstance()

    init {
        val contentView = ViewUtil.newInstance(context, R.layout.dialog_pnl_custom_date)

        // Makes the bottom-sheet container transparent, leaving only what the inflated layout
        // draws visible.
        window?.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackground(ColorDrawable(Color.TRANSPARENT))
        setContentView(contentView)

        // Cancelling the dialog runs the Cancel button's path, so the listener hears false and
        // zeros then too.
        setOnCancelListener { cancelButton.callOnClick() }

        threeMonthTv.setOnClickListener(this)
        sixMonthTv.setOnClickListener(this)
        oneYearTv.setOnClickListener(this)
        fromDateTv.setOnClickListener(this)
        toDateTv.setOnClickListener(this)
        okButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            threeMonthTv -> quickChoosePeriod(3)
            sixMonthTv -> quickChoosePeriod(6)
            oneYearTv -> quickChoosePeriod(12)
            fromDateTv -> {
                // The from picker may not go past the chosen end date, or endDate if none is
                // chosen; it opens on the current from pick or on that upper limit.
                var tempEndDate = endDate
                if (selectToDate != null) {
                    tempEndDate = selectToDate ?: Calendar.getInstance()
                }
                val currentDate = if (selectFromDate != null) (selectFromDate
                        ?: Calendar.getInstance()) else tempEndDate

                DatePickerBottomDialog(context).show(startDate, tempEndDate, currentDate, true, true, true) {
                    selectFromDate = it
                    if (isSameDay(selectFromDate, startDate)) {
                        // Snap to the boundary date when the picked day equals it
                        selectFromDate = startDate.clone() as Calendar
                    }
                    updateDateText()
                }
            }
            toDateTv -> {
                // Mirrors the from case: the lower limit is the chosen from date or startDate, and
                // the picker opens on the current to pick or on endDate.
                var tempStartDate = startDate
                if (selectFromDate != null) {
                    tempStartDate = selectFromDate ?: Calendar.getInstance()
                }
                val currentDate = if (selectToDate != null) (selectToDate
                        ?: Calendar.getInstance()) else endDate

                DatePickerBottomDialog(context).show(tempStartDate, endDate, currentDate, true, true, true) {
                    selectToDate = it
                    if (isSameDay(selectToDate, endDate)) {
                        // Snap to the boundary date when the picked day equals it
                        selectToDate = endDate.clone() as Calendar
                    }
                    updateDateText()
                }
            }
            okButton -> {
                // Without both picks the tap is ignored and the dialog stays open.
                if (selectFromDate != null && selectToDate != null) {
                    okListener?.invoke(true, selectFromDate?.timeInMillis
                            ?: 0L, selectToDate?.timeInMillis ?: 0L, getQuickChooseMonths())
                    dismiss()
                }
            }
            cancelButton -> {
                okListener?.invoke(false, 0L, 0L, 0)
                dismiss()
            }
        }
    }

    /**
     * Clears all three quick buttons, then selects the first one whose range matches by calendar
     * day. The to pick must fall on endDate's day, and the from pick must be 3, 6 or 12 months
     * before it, clamped to startDate. Returns that count, or 0. If startDate is within 3 months
     * of endDate, all three targets clamp to startDate and 3 wins.
     */
    private fun getQuickChooseMonths(): Int {
        arrayListOf(threeMonthTv, sixMonthTv, oneYearTv).forEach { it.isSelected = false }
        if (isSameDay(selectToDate, endDate)) {
            if (isSameDay(selectFromDate, getBeforeTime(3))) {
                threeMonthTv.isSelected = true
                return 3
            }
            if (isSameDay(selectFromDate, getBeforeTime(6))) {
                sixMonthTv.isSelected = true
                return 6
            }
            if (isSameDay(selectFromDate, getBeforeTime(12))) {
                oneYearTv.isSelected = true
                return 12
            }
        }
        return 0
    }

    /**
     * Compares year, month and day only, ignoring time of day; two nulls count as the same day.
     */
    private fun isSameDay(date1: Calendar?, date2: Calendar?): Boolean {
        return date1?.getYear() == date2?.getYear() && date1?.getMonth() == date2?.getMonth()
                && date1?.getDayOfMonth() == date2?.getDayOfMonth()
    }

    private fun quickChoosePeriod(months: Int) {
        // The clone keeps later changes to the pick from altering startDate, which getBeforeTime
        // may return itself.
        selectFromDate = getBeforeTime(months).clone() as Calendar
        selectToDate = endDate.clone() as Calendar
        updateDateText()
        // Reports the click with a label that is built differently only for the 12-month button.
        TrackUtils.onActionClick("账户分析自定义页", if (months == 12) "近一年按钮" else "近" + months + "月按钮")
    }

    fun showQuickChoosePeriod(show: Boolean) {
        quickChoosePeriodLayout.visibleOrGone(show)
    }

    private fun updateDateText() {
        // A null pick leaves its field's previous text unchanged.
        selectFromDate?.let { fromDateTv.text = TimeUtil.toString(it.timeInMillis, "yyyy-MM-dd") }
        selectToDate?.let { toDateTv.text = TimeUtil.toString(it.timeInMillis, "yyyy-MM-dd") }

        // Called only to refresh the quick-button highlight; the returned count is dropped.
        getQuickChooseMonths()
    }

    /**
     * Works on a copy of endDate. Calendar.add keeps the day of month where it exists and
     * otherwise uses the target month's last day; for example, a 31st minus 3 months lands on the
     * 30th when that month has 30 days. A result earlier than startDate returns startDate itself,
     * not a copy.
     */
    private fun getBeforeTime(month: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = endDate.timeInMillis
        calendar.add(Calendar.MONTH, -month)
        return if (calendar.timeInMillis < startDate.timeInMillis) startDate else calendar
    }

    fun show(
            minDate: Long?,
            maxDate: Long?,
            okListener: (Boolean, Long, Long, Int) -> Unit) {

        this.okListener = okListener

        // Without minDate the lower bound becomes a fixed first of January, keeping the time of
        // day from construction.
        minDate?.let { startDate.timeInMillis = it }
                ?: startDate.set(2014, Calendar.JANUARY, 1)
        // Without maxDate, endDate stays at the time the dialog was built.
        maxDate?.let { endDate.timeInMillis = it }
        show()
    }
}
