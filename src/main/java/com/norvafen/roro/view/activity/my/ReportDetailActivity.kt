/*
 * Shows a report screen for one of three report kinds, picked by the "type" extra, and opens
 * PdfViewActivity for a chosen date range. onInit reads type and currency from the launching
 * intent. initView wires the preset range buttons and the custom range picker, then asks
 * BillDataViewModel for the months that have data. Each preset builds start and end date strings
 * from the current date and hands them to startPdfViewActivity. The list of months comes back
 * through LiveData and is drawn as one section per year; tapping a month opens that single month's
 * report.
 */
package com.norvafen.roro.view.activity.my

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityReportDetailBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.utils.DateUtils
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.datepicker.MyCalendarPicker
import com.norvafen.roro.viewmodel.BillDataViewModel
import com.torteren.lib_api.result.BillDateResult
import java.io.File
import java.util.Calendar
import java.util.Date

class ReportDetailActivity :
    AppBaseActivity<ActivityReportDetailBinding>(ActivityReportDetailBinding::inflate) {
    /**
     * Report kind: 0 is in/out funds, 1 is stock trades, 2 is bills. It decides the title, which
     * view-model request is made, and is passed on to PdfViewActivity.
     */
    var type = 0
    /**
     * Replaced in onInit by the "currency" extra. The toString call turns a missing extra into the
     * text "null", not into this default.
     */
    var currency = "USD"
    private val viewModel: BillDataViewModel by viewModels()
    /**
     * Year entries gathered from every non-empty LiveData emission. Nothing here clears it.
     */
    private val dataSources = mutableListOf<BillDateResult.DataDTO>()

    /**
     * Both fields at zero means no range has been chosen yet, and onCustomizeClick then fills in a
     * default.
     */
    private var startTimeInMillis: Long = 0 //开始时间戳(毫秒)
    private var endTimeInMillis: Long = 0 //结束时间戳(毫秒)
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        type = intent.getIntExtra("type", type)
        currency = intent.getStringExtra("currency").toString()
    }

    private fun getTitleStr(): String {
        // Any type other than 0 or 1, including 2, falls through to the bill title.
        val str = when (type) {
            0 -> {
                getString(R.string.in_out_money_report)
            }
            1 -> {
                getString(R.string.stock_trade_report)
            }

            else -> getString(R.string.bill_report)
        }

        return str
    }

    override fun initView() {
        initViewClick()
        getReportDate()
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.btnTheLastWeek.setOnClickListener {
            onTheLastWeekClick()
        }
        binding.btnLastThreeMonths.setOnClickListener {
            onLastThreeMonthsClick()
        }
        binding.btnLast1Year.setOnClickListener {
            onLast1YearClick()
        }
        binding.btnYearToDate.setOnClickListener {
            onYearToDateClick()
        }
        binding.btnCustomize.setOnClickListener {
            onCustomizeClick()
        }
        binding.tvTitle.text = getTitleStr()
    }

    private fun removeCacheFile() {
        val cacheFileDir = File(cacheDir.toString() + File.separator)
        val subFiles = cacheFileDir.listFiles() ?: return
        for (subFile in subFiles) {
        }

    }

    /**
     * 上周
     */
    private fun onTheLastWeekClick() {
        // Both bounds go on as strings, and PdfViewActivity receives them unchanged.
        val currentDate = Date()
        val startDate = DateUtils.getDateForDayDifference(
            currentDate, -7
        )
        val endDate = DateUtils.getDateStr(currentDate)
        val title = getString(R.string.the_last_week)
        startPdfViewActivity(startDate, endDate, title)
    }

    /**
     * 过去三个月
     */
    private fun onLastThreeMonthsClick() {
        val currentDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1 // 月份从0开始，需要加1
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        var startYear = currentYear
        var startMonth = currentMonth
        // Going back three months from January, February or March crosses into the previous year.
        // For example, 2024-02-15 gives startYear 2023 and startMonth 11.
        if (currentMonth < 4) {
            startYear = currentYear - 1
            when (currentMonth) {
                1 ->
                    startMonth = 10
                2 ->
                    startMonth = 11
                3 ->
                    startMonth = 12
            }
        } else {
            startMonth = currentMonth - 3
        }
        // Months and days are not zero-padded, so month 3 and day 5 give "-3-5". The day of month
        // is carried over, limited to the length of the start month.
        val startCalendar = Calendar.getInstance()
        startCalendar.time = currentDate
        startCalendar.add(Calendar.MONTH, -3)
        // With the date 2024-02-15 this gives "2023-11-15" to "2024-2-15". The hand-worked year
        // and month match what the Calendar subtraction produces.
        val startDate = "$startYear-$startMonth-${startCalendar.get(Calendar.DAY_OF_MONTH)}"
        val endDate = "$currentYear-$currentMonth-$dayOfMonth"
        LogD("startDate:$startDate")
        LogD("endDate:$endDate")

        val title = getString(R.string.last_three_months)
        startPdfViewActivity(startDate, endDate, title)
    }

    /**
     * 过去一年
     */
    private fun onLast1YearClick() {
        val currentDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1 // 月份从0开始，需要加1
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // The same month and day, one year earlier; February 29 becomes February 28.
        val startCalendar = Calendar.getInstance()
        startCalendar.time = currentDate
        startCalendar.add(Calendar.YEAR, -1)
        // For example, 2024-07-09 gives "2023-7-9" to "2024-7-9". Months and days are not
        // zero-padded.
        val startDate = "${currentYear - 1}-$currentMonth-${startCalendar.get(Calendar.DAY_OF_MONTH)}"
        val endDate = "$currentYear-$currentMonth-$dayOfMonth"

        val title = getString(R.string.last_1_year)
        startPdfViewActivity(startDate, endDate, title)
    }

    /**
     * 年初至今
     */
    private fun onYearToDateClick() {
        val currentDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1 // 月份从0开始，需要加1
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // On 2024-03-05 the range is "2024-1-1" to "2024-3-5".
        val startDate = "$currentYear-1-1"
        val endDate = "$currentYear-$currentMonth-$dayOfMonth"

        val title = getString(R.string.year_to_date)
        startPdfViewActivity(startDate, endDate, title)
    }

    private fun onCustomizeClick() {
        val picker = MyCalendarPicker(this)
        picker.okView.text = getString(R.string.confirm)
        picker.cancelView.text = getString(R.string.cancel)
        val currentDate = Date(System.currentTimeMillis())
        // The selectable range runs from the last day of the month twelve months back to the last
        // day of the month twelve months ahead. For example, on 2024-03-10 it is 2023-03-31 to
        // 2025-03-31, each keeping the current time of day.
        val calendarStart = com.github.gzuliyujiang.calendarpicker.core.DateUtils.calendar(currentDate)
        calendarStart.add(Calendar.MONTH, -12)
        calendarStart[Calendar.DAY_OF_MONTH] =
            com.github.gzuliyujiang.calendarpicker.core.DateUtils.maxDaysOfMonth(calendarStart.time)
        val minDate = calendarStart.time

        val calendarEnd = com.github.gzuliyujiang.calendarpicker.core.DateUtils.calendar(currentDate)
        calendarEnd.time = currentDate
        calendarEnd.add(Calendar.MONTH, 12)
        calendarEnd[Calendar.DAY_OF_MONTH] =
            com.github.gzuliyujiang.calendarpicker.core.DateUtils.maxDaysOfMonth(calendarEnd.time)
        val maxDate = calendarEnd.time

        picker.setRangeDate(minDate, maxDate)

        // The first time the picker opens, the selection is seeded to three days either side of
        // now. Three days is 259,200,000 ms, which fits in Int arithmetic. Nothing in this file
        // writes these fields again, so later openings show the same seeded range.
        if (startTimeInMillis == 0L && endTimeInMillis == 0L) {
            startTimeInMillis = currentDate.time - (24 * 3600 * 3 * 1000)
            endTimeInMillis = currentDate.time + (24 * 3600 * 3 * 1000)
        }
        picker.setSelectedDate(startTimeInMillis, endTimeInMillis)
        picker.setOnRangeDatePickListener(object : OnRangeDatePickListener {
            override fun onMonthChanged(date: Date) {
            }

            override fun onRangeDatePicked(start: Date, end: Date) {
                // The picked dates are saved into the startDate and endDate fields and passed on
                // at once. These fields are written only here.
                startDate = DateUtils.getDateStr(start)
                endDate = DateUtils.getDateStr(end)
                val title = getString(R.string.customize)
                startPdfViewActivity(startDate, endDate, title)
            }
        })
        picker.show()
    }

    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Every report launch goes through here, except month-item taps, which build the same five
     * extras inline. The extras are the keys "title", "startTime", "endTime", "currency" and
     * "type".
     */
    private fun startPdfViewActivity(startDate: String, endDate: String, title: String) {
        val intent = Intent(this, PdfViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("startTime", startDate)
        intent.putExtra("endTime", endDate)
        intent.putExtra("currency", currency)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     *获取报表数据
     */
    private fun getReportDate() {
        // Only types 0, 1 and 2 make a request. Any other type leaves the list empty.
        when (type) {
            0 -> {
                getFundDate()
            }
            1 -> {
                getStockDate()
            }
            2 -> {
                getBillDate()
            }
        }
    }

    private fun getFundDate() {
        // The request is made before observing. Each non-empty emission appends to dataSources,
        // and initList then adds a section for every entry collected so far. An empty result draws
        // nothing.
        viewModel.getFundDate(currency)
        viewModel.fundDateLiveData.observe(this) {
            if (it.data.isNotEmpty()) {
                dataSources.addAll(it.data)
                initList()
            }
        }
    }

    private fun getStockDate() {
        viewModel.getStockData(currency)
        viewModel.stockDateLiveData.observe(this) {
            if (it.data.isNotEmpty()) {
                dataSources.addAll(it.data)
                initList()
            }
        }
    }

    private fun getBillDate() {
        viewModel.getBillDate(currency)
        viewModel.billDateLiveData.observe(this) {
            if (it.data.isNotEmpty()) {
                dataSources.addAll(it.data)
                initList()
            }
        }
    }

    private fun initList() {
        // Each year entry becomes one inflated section, in the order the data arrived.
        for (item in dataSources) {
            initItemView(item.year.toString(), item.months.toList())
        }
    }

    private fun initItemView(title: String, list: List<Int>) {
        val itemView = LayoutInflater.from(this)
            .inflate(R.layout.layout_bill_item, binding.llList, false)
        binding.llList.addView(itemView)
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        titleView.text = title
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter =
            object : AbsRecyclerViewAdapter<Int>(list, R.layout.layout_bill_data_item) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    // The label shows as "[year/month]", for example "[2023/4]".
                    holder.setText(R.id.tvTime, "[$title/${list[position]}]")
                    holder.itemView.setOnClickListener {
                        val intent = Intent(this@ReportDetailActivity, PdfViewActivity::class.java)
                        // The range runs from the first of the tapped month to the first of the
                        // next month. Year 2023, month 4 gives "2023-4-01" to "2023-5-01".
                        val startDate = "$title-${list[position]}-01"
                        val endDate = "$title-${list[position] + 1}-01"
                        intent.putExtra(
                            "title",
                            getString(R.string.month_bill) + "[$title/${list[position]}]"
                        )
                        intent.putExtra("startTime", startDate)
                        intent.putExtra("endTime", endDate)
                        intent.putExtra("currency", currency)
                        intent.putExtra("type", type)
                        startActivity(intent)
                    }
                }
            }
    }
}
