/*
 * Shows one trading day's intraday minute chart for a contract in a dialog anchored to the bottom
 * of the screen, with previous and next buttons that step through a list of day timestamps. show()
 * stores the contract, the list of days and the starting index, sets up the window and calls
 * loadTimeChartData(). That method requests the selected day's data asynchronously, builds chart
 * entries and session times, and then fills the chart and the day's low, high and volume on the UI
 * thread. Each callback is dropped if xIndex has moved on to another day, so a slow response
 * cannot overwrite a newer one. A highlight listener on the price chart fills the info row while a
 * point is touched.
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.content.Context
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.Contexts
import base.stock.chart.BaseStockChart
import base.stock.chart.TimeIndexChart
import base.stock.data.ChartPeriod
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatPrice
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.CustomTradingTimeData
import com.quaroza.kernel.data.chart.TimeEntry
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus
import com.quaroza.quote.data.DayHourMin
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stockdetail.R

class ChartDayHourMinPopupMenu(context: Context) : Dialog(context) {

    /**
     * Inflated once in the constructor; every lazy view below is looked up inside this container.
     */
    private val vContainer = ViewUtil.newInstance(context, R.layout.popup_day_min_hour_chart) as ViewGroup

    private val mLayoutMinHourInfo by lazy { vContainer.findViewById<View>(R.id.layout_day_min_hour_info) }
    private val mMinHourTime by lazy { vContainer.findViewById<TextView>(R.id.text_min_hour_time) }
    private val mMinHourPrice by lazy { vContainer.findViewById<TextView>(R.id.text_min_hour_price) }
    private val mMinHourAvgPrice by lazy { vContainer.findViewById<TextView>(R.id.text_min_hour_avg_price) }
    private val mMinHourChangeRatio by lazy { vContainer.findViewById<TextView>(R.id.text_min_hour_change_ratio) }
    private val mMinHourVolume by lazy { vContainer.findViewById<TextView>(R.id.text_min_hour_volume) }
    private val mTextdayVolume by lazy { vContainer.findViewById<TextView>(R.id.text_day_volume) }
    private val mTextdayLow by lazy { vContainer.findViewById<TextView>(R.id.text_day_low) }
    private val mTextdayHigh by lazy { vContainer.findViewById<TextView>(R.id.text_day_high) }
    private val mTimeIndexChart by lazy { vContainer.findViewById<TimeIndexChart>(R.id.time_index_chart) }
    private val mBtnNextDay by lazy { vContainer.findViewById<ImageView>(R.id.btn_next_day) }
    private val mTvCurrentDate by lazy { vContainer.findViewById<TextView>(R.id.tv_current_date) }
    private val mBtnPreDay by lazy { vContainer.findViewById<ImageView>(R.id.btn_pre_day) }
    private val mEmptyView by lazy { vContainer.findViewById<TextView>(R.id.empty_view) }

    /**
     * contract and dates are set only by show(), so the button and highlight handlers must not run
     * before it; xIndex is the position in dates of the day on screen.
     */
    private lateinit var contract: IBContract
    private lateinit var dates: List<Long>
    private var xIndex = 0

    init {
        setContentView(vContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        setCancelable(true)

        mBtnNextDay.setOnClickListener {
            // Steps forward only while another day exists: with three dates, index 1 moves to 2,
            // and at index 2 the click does nothing.
            if (xIndex >= 0 && xIndex < dates.size - 1) {
                xIndex++
                loadTimeChartData()
            }
        }
        mBtnPreDay.setOnClickListener {
            // Steps back only down to index 0, so dates is never indexed at -1.
            if (xIndex > 0 && xIndex <= dates.size - 1) {
                xIndex--
                loadTimeChartData()
            }
        }

        with(mTimeIndexChart) {
            supportIndexSwitch = false

            priceChart.setShowHighlightListener(object : BaseStockChart.ShowHighlightListener {
                override fun onShowHighlightInfo(highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>) {
                    mLayoutMinHourInfo.visibleOrGone(true)
                    // Prefixes the highlighted time with the month and day of the selected date,
                    // formatted in the contract's time zone.
                    mMinHourTime.text = "${TimeUtil.toString(dates[xIndex], "MM/dd", contract.timeZone)} ${highlightInfoTexts["time"]?.first}"
                    mMinHourPrice.text = highlightInfoTexts["price"]?.first
                    mMinHourChangeRatio.text = highlightInfoTexts["changRatio"]?.first
                    mMinHourAvgPrice.text = highlightInfoTexts["avg_price"]?.first
                    mMinHourVolume.text = highlightInfoTexts["volume"]?.first

                    // The price, change ratio and average price all take the colour supplied with
                    // the "price" entry.
                    mMinHourPrice.setTextColor(highlightInfoTexts["price"]?.second!!)
                    mMinHourChangeRatio.setTextColor(highlightInfoTexts["price"]?.second!!)
                    mMinHourAvgPrice.setTextColor(highlightInfoTexts["price"]?.second!!)
                }

                override fun onDismissHighlightInfo() {
                    mLayoutMinHourInfo.visibleOrGone(false)
                }
            })
        }
    }

    /**
     * xIndex must be a valid index into dates, because the date label reads dates[xIndex] before
     * any data loads.
     */
    fun show(contract: IBContract, xIndex: Int, dates: List<Long>) {
        this.contract = contract
        this.xIndex = xIndex
        this.dates = dates

        // The background comes from a theme attribute, so it follows the current theme.
        window!!.setBackgroundDrawableResource(ResourceUtil.getResIdByAttr(context, R.attr.topBorderBottomDialog))
        mTvCurrentDate.text = TimeUtil.toDate(dates[xIndex], contract.timeZone)
        val wlp = window!!.attributes
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        wlp.gravity = Gravity.BOTTOM
        window!!.attributes = wlp
        window!!.attributes.windowAnimations = R.style.SlideBottomAnim

        // Loading starts before super.show(), so the request is already under way when the dialog
        // appears.
        loadTimeChartData()
        super.show()
    }

    private fun loadTimeChartData() {
        // Captures the day this request is for; both UI callbacks compare it with the current
        // xIndex and do nothing if the user has switched days.
        val requestedIndex = xIndex
        mTvCurrentDate.text = TimeUtil.toDate(dates[xIndex], contract.timeZone)
        // The date is sent as yyyyMMdd in the contract's time zone, so the day matches the
        // exchange's calendar and not the device's.
        UniversalQuoteModel.getDayHourMin(contract.region, contract.symbol,
                TimeUtil.toString(dates[xIndex], "yyyyMMdd", contract.timeZone), TimeCandleChartCombo.right.toString())
                .whenComplete { t, e ->
                    var lastDayClose = t?.data?.preClose ?: 0.0
                    // Each entry's up flag compares its price with the previous price, and the
                    // first entry compares with preClose, or 0.0 if that is absent. For example,
                    // with preClose 10.0 and prices 10.2 and 10.1, the flags are true and then
                    // false.
                    val entries =
                            t?.data?.items?.mapIndexed { index, item ->
                                TimeEntry(index, item.time, item.volume, item.price, item.avgPrice,
                                        item.price >= lastDayClose).also {
                                    lastDayClose = item.price
                                }
                            }?.toList()
                    // A failed request leaves t null, so this also covers errors; the chart is
                    // hidden and the empty view shown for the selected day.
                    if (entries == null || entries.isEmpty()) {
                        // Clears the chart, info row and day figures only if this day is still
                        // selected.
                        Contexts.runOnUiThread {
                            if (requestedIndex == xIndex) {
                                mTimeIndexChart.visibleOrGone(false)
                                mLayoutMinHourInfo.visibleOrGone(false)
                                mTextdayLow.text = ""
                                mTextdayHigh.text = ""
                                mTextdayVolume.text = ""
                                mEmptyView.visibleOrGone(true)
                            }
                        }
                        return@whenComplete
                    }
                    // Chart data for the hour-minute period; it is built off the UI thread and
                    // posted to the chart below.
                    val data = CustomTradingTimeData.newInstance(contract, ChartPeriod.hourMinute)
                    val openCloseTimeData = HourMinOpenCloseStatus()
                    // Session open and close times from the response are used when present.
                    if (t.data?.openAndCloseTimeList != null) {
                        openCloseTimeData.duringMarket = t.data!!.openAndCloseTimeList!!
                    } else {
                        // without session times, treat the first and last entry as one trading session
                        openCloseTimeData.duringMarket = ArrayList<List<Long>>().apply {
                            add(ArrayList<Long>().apply {
                                add(entries[0].time)
                                add(entries.last().time)
                            })
                        }
                    }
                    // Trading times are set before the entries so the chart can place points on
                    // the session axis.
                    data.setTradingTime(openCloseTimeData, contract.timeZone, ChartPeriod.hourMinute)
                    Contexts.runOnUiThread {
                        // Stale responses are discarded here, as in the empty branch.
                        if (requestedIndex != xIndex) return@runOnUiThread
                        // Entries exist only when t.data is non-null, so on this path the empty
                        // view is always hidden.
                        mEmptyView.visibleOrGone(t?.data == null)
                        mTimeIndexChart.visibleOrGone(true)
                        t?.data?.let { dayHourMin ->
                            mTextdayLow.text = dayHourMin.low.formatPrice()
                            mTextdayHigh.text = dayHourMin.high.formatPrice()
                            // totalVolume is assigned before setEntries and setData hand the data
                            // to the chart.
                            data.totalVolume = dayHourMin.volume
                            mTextdayVolume.text = NumberUtil.formatVolume(dayHourMin.volume)
                            mTvCurrentDate.text = TimeUtil.toDate(dates[xIndex], contract.timeZone)
                            // preClose is passed again as the chart's reference price, separately
                            // from its use in the up flags.
                            data.setEntries(entries, dayHourMin.preClose)
                            // hideEmpty() runs after setData so the chart's own empty state does
                            // not stay over the new data.
                            mTimeIndexChart.setData(data, true)
                            mTimeIndexChart.hideEmpty()
                        }
                    }
                }
    }
}
