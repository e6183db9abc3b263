/*
 * Draws a profit-and-loss calendar as a RecyclerView grid with two layouts. Month mode has seven
 * columns: weekday headers, blank cells up to the first weekday, then one cell per day. Year mode
 * has six columns holding twelve month cells. setData builds the cell list from selectedCalendar,
 * so callers set the calendar (setCalendar or setDate) before passing data. Each cell holder reads
 * that shared list and the current showMode, and a tap toggles a single selection and reports its
 * pnl and rate to the listener.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.trade.ItemPnlCalendar
import com.quaroza.stock.pnl.R

import java.util.Calendar

class PnlCalendarView constructor(context: Context, attributeSet: AttributeSet? = null):
    FrameLayout(context, attributeSet) {

    /**
     * YEAR selects the six-column month grid and MONTH the seven-column day grid; the chosen name
     * is stored in TradePrefs and restored in init.
     */
    enum class CalendarMode {
        YEAR,
        MONTH
    }

    enum class ShowMode {
        ALL,            // 同时显示：盈亏和盈亏率
        PNL,            // 只显示：盈亏
        PNL_RATE        // 只显示：盈亏率
    }

    private val recyclerView by lazyFind<RecyclerView>(R.id.pnl_calendar_recyclerview)
    /**
     * Backs the adapter and is replaced whole by setData; the selection flags live on these items.
     */
    private val listDate = mutableListOf<CalendarData>()
    private val adapter = CalendarAdapter()
    /**
     * Receives (selected, pnl, pnlRate); on deselect both values are null.
     */
    private var selectListener: ((Boolean, Double?, Double?) -> Unit)? = null

    /**
     * Seven header cells starting on Sunday, which matches the blank count that setData derives
     * from DAY_OF_WEEK - 1. isWeek cells hide both pnl views and ignore taps.
     */
    private val weekData = mutableListOf<CalendarData>().apply {
        context.getString(R.string.common_sun_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_mon_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_tue_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_wed_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_thu_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_fri_1).also { add(CalendarData(dateStr = it, isWeek = true)) }
        context.getString(R.string.common_sat).also { add(CalendarData(dateStr = it, isWeek = true)) }
    }

    /**
     * Twelve month cells, indexed by the zero-based month that getYearOrMonthStr and
     * parseCalendarData both use. setData reuses these objects in year mode, so their flags
     * persist between calls unless reset.
     */
    private val monthData = mutableListOf<CalendarData>().apply {
        context.getString(R.string.mobile_comm_common_jan).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_feb).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_mar).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_apr).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_may).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_jun).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_jul).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_aug).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_sep).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_oct).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_nov).also { add(CalendarData(dateStr = it)) }
        context.getString(R.string.mobile_comm_common_dec).also { add(CalendarData(dateStr = it)) }
    }

    /**
     * Largest key found in the last parsed data. Cells above it render blank, and cells at or
     * below it with no item show zero. For example, items for days 1 to 15 leave days 16 to 31
     * empty.
     */
    private var maxDateNum = 0
    var calendarMode = CalendarMode.MONTH
    /**
     * Kept on day 1 by setCalendar and setDate, which change this instance in place rather than
     * replace it.
     */
    var selectedCalendar: Calendar = Calendar.getInstance()
    var showMode = ShowMode.ALL

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_pnl_calendar, this, true)
        recyclerView.layoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        // mode缓存
        TradePrefs.getAccountPnlCalendarMode().let {
            // An empty or unrecognised stored value keeps the MONTH default.
            if (it.isNotEmpty()) {
                if (it == CalendarMode.YEAR.name) calendarMode = CalendarMode.YEAR
                else if (it == CalendarMode.MONTH.name) calendarMode = CalendarMode.MONTH
            }
        }

        // Builds the grid, saves the mode again and shows an empty calendar.
        setMode(calendarMode)
    }

    /**
     * Each call swaps the layout manager, saves the mode and clears the data, so the caller must
     * call setData again afterwards.
     */
    fun setMode(mode: CalendarMode) {
        calendarMode = mode
        if (mode == CalendarMode.YEAR)
            recyclerView.layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
        else
            recyclerView.layoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)

        setCalendar(selectedCalendar)
        TradePrefs.setAccountPnlCalendarMode(mode.name)

        // An empty list leaves maxDateNum at 0, so every cell shows its label but no values.
        setData(listOf())
    }

    fun isMonthMode() = calendarMode == CalendarMode.MONTH

    fun getYearOrMonthStr() = run {
        if (isMonthMode()) {
            monthData[getMonth(selectedCalendar)].dateStr
        } else {
            getYear(selectedCalendar).toString()
        }
    }

    fun setCalendar(calendar: Calendar) {
        // Year, month and day are set together with day 1, so moving from the 31st into a shorter
        // month cannot roll over, and getActualMaximum later reflects the chosen month.
        selectedCalendar.set(getYear(calendar), getMonth(calendar), 1)
    }

    /**
     * Millis are read in the default time zone of Calendar.getInstance().
     */
    fun setDate(date: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        selectedCalendar.set(getYear(calendar), getMonth(calendar), 1)
    }

    fun setData(data: List<ItemPnlCalendar>) {
        val tempData = mutableListOf<CalendarData>()
        val parseData = parseCalendarData(data)
        if (isMonthMode()) {
            tempData.addAll(weekData)

            val tempCalendar = Calendar.getInstance()
            tempCalendar.set(getYear(selectedCalendar), getMonth(selectedCalendar), 1)
            // A month starting on Sunday (1) gets 0 blanks and one starting on Wednesday (4) gets
            // 3 blanks; the result already lies in 0..6.
            val spaceDay = (tempCalendar.get(Calendar.DAY_OF_WEEK) - 1) % 7
            repeat(spaceDay) {
                // Blank cells have an empty label, so taps on them are ignored. Their dateNum of
                // 10000 is above maxDateNum, so they also render no values.
                tempData.add(CalendarData())
            }

            // The loop covers 28 to 31 days, taken from the month in selectedCalendar.
            for (i in 1..selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                val itemData = parseData[i]
                tempData.add(CalendarData().also {
                    it.dateNum = i
                    it.dateStr = i.toString()
                    // A day with no item shows 0 when it lies at or below the latest day with
                    // data, and NaN (blank) after it.
                    it.pnl = itemData?.pnl ?: if (i <= maxDateNum) 0.0 else Double.NaN
                    it.pnlRate = itemData?.pnlRate ?: if (i <= maxDateNum) 0.0 else Double.NaN
                    // Only pendingSettled == 1 shows the tips icon.
                    it.showTips = (itemData?.pendingSettled ?: 0) == 1
                })
            }
        } else {
            // The month cells are shared objects, so an old selection is cleared here; day cells
            // are rebuilt fresh on each call.
            monthData.forEach { it.selected = false }
            tempData.addAll(monthData)
            tempData.forEachIndexed { index, item ->
                val itemData = parseData[index + 1]
                // Month cells are looked up by key index + 1, that is 1 to 12.
                item.dateNum = index + 1
                item.pnl = itemData?.pnl ?: if (index + 1 <= maxDateNum) 0.0 else Double.NaN
                item.pnlRate = itemData?.pnlRate ?: if (index + 1 <= maxDateNum) 0.0 else Double.NaN
                item.showTips = (itemData?.pendingSettled ?: 0) == 1
            }
        }

        listDate.clear()
        listDate.addAll(tempData)
        // A full refresh is used because the list is rebuilt whole.
        adapter.notifyDataSetChanged()
    }

    private fun parseCalendarData(data: List<ItemPnlCalendar>) : MutableMap<Int, ItemPnlCalendar> {
        val map = mutableMapOf<Int, ItemPnlCalendar>()
        // Reset before each parse, so the limit comes from the current data only.
        maxDateNum = 0
        val selectMonth = getMonth(selectedCalendar) + 1
        // An item is kept when its date is null, does not split into three fields, or has a middle
        // field equal to the selected month. For example, month index 4 gives 5, so fields [y, 05,
        // 17] are kept under key 17 and [y, 06, 01] are skipped. A null date is keyed 0, and any
        // non-numeric field that toInt parses throws NumberFormatException.
        data.forEach { itemData ->
            val dateItems = itemData.date?.split("-")
            // 取选择月份的数据，根据date字段跳过其他月份的数据
            if (dateItems == null || dateItems.size != 3 || dateItems[1].toInt() == selectMonth) {
                val dateNum = (dateItems?.last() ?: "0").toInt()
                // With duplicate keys, the later item overwrites the earlier one.
                map[dateNum] = itemData

                if (dateNum > maxDateNum) {
                    maxDateNum = dateNum
                }
            }
        }

        return map
    }

    fun setOnSelectListener(selectListener: (Boolean, Double?, Double?) -> Unit) {
        this.selectListener = selectListener
    }

    private inner class CalendarAdapter: RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_pnl_calendar, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.render(listDate[position], position)
        }

        override fun getItemCount() = listDate.size
    }

    private inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val dayView: TextView = itemView.findViewById(R.id.calendar_day)
        private val pnlView: TextView = itemView.findViewById(R.id.calendar_day_pnl)
        private val pnlRateView: TextView = itemView.findViewById(R.id.calendar_day_pnl_rate)
        private val pnlTipsImg: ImageView = itemView.findViewById(R.id.calendar_tips)
        private val divider: View = itemView.findViewById(R.id.pnl_calendar_divider)

        fun render(data: CalendarData, position: Int) {
            dayView.text = data.dateStr
            // 选择样式
            dayView.background = if (data.selected) AppCompatResources.getDrawable(this@PnlCalendarView.context, R.drawable.bg_pnl_calendar_selected) else null
            if (data.isWeek) {
                gone(pnlView)
                gone(pnlRateView)
            } else {
                // Only ALL fills the second line with the rate. Otherwise that view is INVISIBLE
                // rather than GONE, so cell heights stay equal.
                if (showMode == ShowMode.ALL) {
                    visible(pnlRateView)
                    pnlRateView.text = data.getPnlRatePercentStr()
                    pnlRateView.setTextColor(ColorConfigs.getColor(data.pnlRate))
                } else {
                    invisible(pnlRateView)
                }

                // PNL_RATE puts the rate in the main value view in place of the amount.
                if (showMode == ShowMode.PNL_RATE) {
                    pnlView.text = data.getPnlRatePercentStr()
                    pnlView.setTextColor(ColorConfigs.getColor(data.pnlRate))
                } else {
                    pnlView.text = data.getPnlStr()
                    pnlView.setTextColor(ColorConfigs.getColor(data.pnl))
                }
            }

            visibleOrGone(pnlTipsImg, data.showTips)

            if (isMonthMode()) {
                // Start of the last grid row. For example, 7 headers + 3 blanks + 31 days = 41
                // cells, and 40 / 7 * 7 = 35, so cells 35 to 40 get no divider.
                val lastRowStartIndex = (listDate.size - 1) / 7 * 7
                visibleOrGone(divider, position < lastRowStartIndex)
            } else {
                // Twelve months in six columns make two rows, so only positions 0 to 5 get a
                // divider.
                visibleOrGone(divider, position < 6)
            }

            // The listener is set again on each bind and captures the bound item, so a recycled
            // view acts on its current cell.
            dayView.setOnClickListener {
                // Taps are ignored when no listener is set, on header cells, and on blank padding
                // cells.
                if (selectListener == null || data.isWeek || dayView.text.isEmpty()) return@setOnClickListener

                if (data.selected) {
                    data.selected = false
                    selectListener?.invoke(false, null, null)
                } else {
                    // Clearing every cell first keeps at most one cell selected.
                    listDate.forEach { it.selected = false }
                    data.selected = true
                    selectListener?.invoke(true, data.pnl, data.pnlRate)
                }

                // A full refresh redraws the selection background on every cell.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inner so that showEmpty can read the view's current maxDateNum. The default dateNum of 10000
     * keeps cells without a day number blank.
     */
    private inner class CalendarData(
        var dateStr: String = "",
        var dateNum: Int = 10000,
        var pnl: Double = Double.NaN,
        var pnlRate: Double = Double.NaN,
        var isWeek: Boolean = false,
        var showTips: Boolean = false,
        var selected: Boolean = false)
    {
        fun getPnlStr(): String {
            return when {
                showEmpty() -> ""
                // Exact zero gets a fixed "+0.00" string; other values go through NumberUtil with
                // two decimals.
                pnl == 0.0 -> "+0.00"
                else -> NumberUtil.doubleBigToStringWithUnit(pnl, 2, true)
            }
        }

        /**
         * A cell is blank when it has no value or lies past the latest key with data.
         */
        fun showEmpty() = pnl.isNaN() || dateNum > maxDateNum

        /**
         * pnlRate is held in percent points and divided by 100 before formatting, so 2.5 is passed
         * as 0.025; exact zero gets a fixed "+0.00%".
         */
        fun getPnlRatePercentStr(): String {
            return when {
                showEmpty() -> ""
                pnlRate == 0.0 -> "+0.00%"
                else -> NumberUtil.doubleToSignedPercentageString(pnlRate.takeIf { !it.isNaN() }?.div(100) ?: Double.NaN)
            }
        }
    }
}
