/*
 * Shows a profit-and-loss calendar for one month or year, with a month/year switch, a date picker,
 * a share button and summary figures for the chosen period. The host sets the segment and date
 * bounds with setData and setMaxDate, then calls requestOmniPnlCalendar. That call clears the view
 * and asks PnlModel for data. The reply comes back through onPnlCalendarComplete, which keeps the
 * result in pnlData and fills the summary and PnlCalendarView. Tapping a cell shows that cell's
 * figures, and deselecting it brings back the period totals from pnlData.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.trade.PnlCalendarData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.pnl.BasePnlAccountAnalysisFragment
import com.quaroza.stock.pnl.PnlAccountAnalysisRealtimeFragment
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.DatePickerBottomDialog
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.UpDownTextView

import java.util.Calendar

class PnlAnalysisCalendar constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    private val vCalendarContent: View by lazyFind(R.id.pnl_calendar_content)
    private val vCalendarTitle: TextView by lazyFind(R.id.pnl_calendar_title)
    private val vCalendarShare: View by lazyFind(R.id.pnl_calendar_share)
    private val vMonthYearSwitch: SingleChoiceView by lazyFind(R.id.month_year_switch)
    private val vDatePeriod: TextView by lazyFind(R.id.date_period)
    private val vDatePeriodPnl: UpDownTextView by lazyFind(R.id.date_period_pnl)
    private val vDatePeriodPnlRate: UpDownTextView by lazyFind(R.id.date_period_pnl_rate)
    private val vDatePeriodBottomTips: TextView by lazyFind(R.id.pnl_calendar_bottom_tips)
    private val vCalendarView: PnlCalendarView by lazyFind(R.id.calendar_day_view)
    // declared before init: init's updateSummaryView reads it
    private var segType: SegType = SegType.SEC

    init {
        // Must run before any v* view is touched, because those views are resolved from this
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_calendar, this, true)
        vCalendarTitle.setOnClickListener {
            Navigations.startInnerBrowser(context, "${Api.BASE_ITIGER_URL}/activity/forapp/stock-docs/pnl-calendar.html")
        }

        // When the flag is on, the click listener and icon set just above are removed, leaving the
        // title as plain text.
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            vCalendarTitle.setCompoundDrawables(null, null, null, null)
            vCalendarTitle.setOnClickListener(null)
        }

        vCalendarShare.setOnClickListener {
            // If no reply has arrived yet, an empty PnlCalendarData is shared. Its date is always
            // replaced with the calendar's current selection, and the switch position (0 month, 1
            // year) is passed as the date type.
            val pnlCalendarData = pnlData ?: PnlCalendarData()
            pnlCalendarData.date = vCalendarView.selectedCalendar.timeInMillis
            val dateType = vMonthYearSwitch.selectedPos
            val currency = BasePnlAccountAnalysisFragment.getAssetCurrency(segType).name
            ICommunityNavigations.startPnlSharePage(context, HoldingShareUtil.fullFillPnlCalendarData(pnlCalendarData, dateType, currency))
            TrackUtils.onActionClick("账户分析自定义页", "收益日历分享按钮")
        }
        vMonthYearSwitch.itemPadding = DensityUtil.dp2px(20f)
        vMonthYearSwitch.setData(listOf(context.getString(R.string.common_month), context.getString(R.string.common_year)))
        // Sets the switch's starting position to match the calendar's current mode so the two
        // agree before any user input.
        vMonthYearSwitch.initReselect(if (vCalendarView.isMonthMode()) 0 else 1)
        vMonthYearSwitch.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                // Only user taps are handled here. setMode must run first because both the label
                // and the request read the mode through getSelectedDate and getDateType.
                if (byUser) {
                    vCalendarView.setMode(if (pos == 0) PnlCalendarView.CalendarMode.MONTH else PnlCalendarView.CalendarMode.YEAR)
                    vDatePeriod.text = getSelectedDate(isParam = false)
                    requestOmniPnlCalendar()
                    TrackUtils.onActionClick("账户分析页", if (pos == 0) "收益日历月按钮" else "收益日历年按钮")
                }
            }
        })
        // A selected cell shows its own values. Deselecting falls back to the loaded totals, which
        // are null, and so shown as NaN, until a reply arrives.
        vCalendarView.setOnSelectListener { selected: Boolean, pnl: Double?, pnlRate: Double? ->
            if (selected) {
                updateSummaryView(pnl, pnlRate, selected = true)
            } else {
                updateSummaryView(pnlData?.pnl, pnlData?.pnlRate)
            }
        }
        vDatePeriod.text = getSelectedDate(isParam = false)
        vDatePeriod.setOnClickListener {
            // Until setMaxDate has supplied both bounds, tapping the date does nothing.
            val minCal = minCalendar ?: return@setOnClickListener
            val maxCal = maxCalendar ?: return@setOnClickListener
            if (vCalendarView.isMonthMode()) {
                // The two show calls differ only in the second flag, which depends on whether the
                // calendar is in month or year mode.
                DatePickerBottomDialog(context).show(minCal, maxCal, vCalendarView.selectedCalendar, true, true, false) { updateCalendar(it) }
            } else {
                DatePickerBottomDialog(context).show(minCal, maxCal, vCalendarView.selectedCalendar, true, false, false) { updateCalendar(it) }
            }
        }
        updateSummaryView(null, null)
    }


    private fun updateCalendar(calendar: Calendar) {
        vCalendarView.setCalendar(calendar)
        // Reloads only when the displayed period changes. In month mode, picking another day in
        // the same month gives the same yyyy/MM label, so no request is sent.
        if (vDatePeriod.text != getSelectedDate(isParam = false)) {
            vDatePeriod.text = getSelectedDate(isParam = false)
            requestOmniPnlCalendar()
        }
    }

    private var componentListener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener? = null

    fun setComponentListener(listener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener) {
        componentListener = listener
    }

    fun setData(segType: SegType, useConsolidated: Boolean) {
        this.segType = segType
        if (segType == SegType.SEC && useConsolidated) {
            vCalendarTitle.setText(R.string.mobile_comm_common_securities_pnl_calendar)
        }
    }

    private var maxCalendar: Calendar? = null
    private var minCalendar: Calendar? = null

    /**
     * Despite its name, this sets both the lower and upper bound used by the date picker.
     */
    fun setMaxDate(minDate: Long, maxDate: Long) {
        minCalendar = Calendar.getInstance()
        minCalendar?.timeInMillis = minDate
        maxCalendar = Calendar.getInstance()
        maxCalendar?.timeInMillis = maxDate
    }

    /**
     * Clears stored data, summary and cells first, so old figures do not show while the new period
     * loads.
     */
    fun requestOmniPnlCalendar() {
        pnlData = null
        updateSummaryView(null, null)
        vCalendarView.setData(emptyList())
        PnlModel.requestOmniPnlCalendar(getDateType(), getSelectedDate(isParam = true),
                segType.name, BasePnlAccountAnalysisFragment.getAssetCurrency(segType).name)
    }

    private var pnlData: PnlCalendarData? = null

    fun onPnlCalendarComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // On failure, unparsable JSON or a missing period extra, it returns quietly and leaves
            // the cleared state in place.
            val data = PnlCalendarData.fromJson(IntentUtil.extractMsg(intent)) ?: return
            val date = intent.getStringExtra("period") ?: return
            // Drops replies for a period the user has already left, so a slow earlier response
            // cannot overwrite the current one. The extra is compared with the request form, for
            // example yyyy-MM in month mode.
            if (date == getSelectedDate(isParam = true)) {
                pnlData = data
                updateSummaryView(data.pnl, data.pnlRate)
                vCalendarView.setData(data.details)
            }
        }
    }

    /**
     * Picks the heading: daily P&L for a selected cell in month mode, monthly P&L in year mode,
     * and the period's P&L when nothing is selected. Each heading ends with the segment's asset
     * currency.
     */
    private fun updateSummaryView(pnl: Double?, pnlRate: Double?, selected: Boolean = false) {
        if (selected) {
            if (vCalendarView.isMonthMode()) {
                vDatePeriodPnl.textUp.text = "${context.getString(R.string.common_daily_pampl_1)}" +
                        " (${BasePnlAccountAnalysisFragment.getAssetCurrency(segType).name})"
            } else {
                vDatePeriodPnl.textUp.text = "${context.getString(R.string.mobile_comm_common_monthly_pnl)}" +
                        " (${BasePnlAccountAnalysisFragment.getAssetCurrency(segType).name})"
            }
        } else {
            vDatePeriodPnl.textUp.text = "${vCalendarView.getYearOrMonthStr()} ${context.getString(R.string.mobile_comm_common_pl)}" +
                    " (${BasePnlAccountAnalysisFragment.getAssetCurrency(segType).name})"
        }
        updatePnlView(pnl, pnlRate)
    }


    private fun updatePnlView(pnl: Double?, pnlRate: Double?) {
        // A null value is formatted as NaN but colored as 0.0. The rate is divided by 100 first,
        // so a pnlRate of 12.5 is passed as 0.125.
        vDatePeriodPnl.textDown.text = NumberUtil.doubleBigToStringWithUnit(pnl ?: Double.NaN, 2, true)
        vDatePeriodPnl.textDown.setTextColor(ColorConfigs.getColor(pnl ?: 0.0))
        TextViewUtil.setTextBold(vDatePeriodPnl.textDown, true)
        vDatePeriodPnlRate.textDown.text = NumberUtil.doubleToSignedPercentageString((pnlRate
                ?: Double.NaN) / 100)
        vDatePeriodPnlRate.textDown.setTextColor(ColorConfigs.getColor(pnlRate ?: 0.0))
        TextViewUtil.setTextBold(vDatePeriodPnlRate.textDown, true)
    }

    /**
     * Sends the enum name of the calendar mode as the request's date type.
     */
    private fun getDateType(): String {
        return vCalendarView.calendarMode.name
    }

    /**
     * In month mode, isParam chooses yyyy-MM for the request and period match, or yyyy/MM for the
     * visible label. Year mode uses yyyy for both.
     */
    private fun getSelectedDate(isParam: Boolean): String {
        val calendar = vCalendarView.selectedCalendar
        return if (vCalendarView.isMonthMode()) {
            TimeUtil.toString(calendar.timeInMillis, if (isParam) "yyyy-MM" else "yyyy/MM")
        } else {
            TimeUtil.toString(calendar.timeInMillis, "yyyy")
        }
    }
}
