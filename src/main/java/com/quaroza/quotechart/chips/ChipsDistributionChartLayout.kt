/*
 * Draws a chip-distribution bar chart with its average cost, pressure, support, date and
 * profit-ratio readouts. It caches one ChipDataSet per trading day, plus one entry for the latest
 * data. Prices come from callers through showData. Distributions arrive through two broadcasts
 * registered in registerEvent: one for the latest reply and one for history replies. Both paths
 * end in setChartData, which draws only once a day has both a distribution and a positive price,
 * and otherwise asks QuoteModel for the missing distribution. Changing to a contract with another
 * symbol empties the cache and forgets the newest data time.
 */
package com.quaroza.quotechart.chips

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.data.Right
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatPrice
import base.stock.tools.lazyFind
import base.stock.tools.lazyFindNullable
import base.stock.tools.visibleOrGone
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.data.ChipsDistribution
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

/**
 * The host passes a Lifecycle through registerLifeCycle and starts the receivers through
 * registerEvent; both calls are delegated to viewBroadCastHelper.
 */
class ChipsDistributionChartLayout constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs),
    ViewBroadCastHelper.OnRegisterEvent {

    /**
     * The chart is required, while every other view is nullable because the inflated layout may
     * omit it; tvProfitRatioValue being null selects the compact text style.
     */
    private val barChart: ChipsChart by lazyFind(R.id.bar_chart)
    private val tvAvgCost: TextView? by lazyFindNullable(R.id.tv_avg_cost)
    private val tvSupport: TextView? by lazyFindNullable(R.id.tv_support_price)
    private val tvPressure: TextView? by lazyFindNullable(R.id.tv_pressure_price)
    private val tvDate: TextView? by lazyFindNullable(R.id.tv_date)
    private val textRightErrorTips: TextView? by lazyFindNullable(R.id.text_right_error_tips)
    private val tvProfitRatioValue: TextView? by lazyFindNullable(R.id.tv_profit_ratio_value)
    private val tvAvgCostValue: TextView? by lazyFindNullable(R.id.tv_avg_cost_value)
    private val tvSupportPriceValue: TextView? by lazyFindNullable(R.id.tv_support_price_value)
    private val tvPressurePriceValue: TextView? by lazyFindNullable(R.id.tv_pressure_price_value)
    private val viewDown: View? by lazyFindNullable(R.id.view_down)
    private val viewUp: View? by lazyFindNullable(R.id.view_up)
    private val tvChipNotice: View? by lazyFindNullable(R.id.tv_chip_notice)
    private val viewBroadCastHelper = ViewBroadCastHelper(this)
    val imageClose: ImageView? by lazyFindNullable(R.id.image_close)
    /**
     * Stays true for 200 ms after each request, so repeated loads inside that window send nothing;
     * the delayed post in loadChipsDistribution resets it.
     */
    var isLoading: Boolean = false
    /**
     * When true, showData for the latest key only caches the price and skips redrawing.
     */
    var highlightState = false
    /**
     * Marks the latest distribution as opposed to a per-day epoch time; getTimeKey turns it into
     * its own map key.
     */
    private val defaultTimeKey = -1L
    /**
     * The JvmName keeps the generated property setter from clashing on the JVM with the explicit
     * setContract function below, which goes through this same setter.
     */
    @set:JvmName("assignContract")
    var contract: IBContract = IBContract.DEFAULT_CONTRACT
        set(value) {
            // Only a new symbol drops cached days and the newest time; another contract with the
            // same symbol keeps the cache, though later keys use the new contract's timezone.
            if (field.symbol != value.symbol) {
                chipDataMap.clear()
                newestDataTime = defaultTimeKey
            }
            field = value
        }
    fun setContract(value: IBContract) {
        this.contract = value
    }
    /**
     * Stays at defaultTimeKey until the first successful latest reply; loadChipsDistribution
     * compares requested times against it.
     */
    var newestDataTime = defaultTimeKey
    /**
     * Keyed by getTimeKey, so every time within one day shares a single ChipDataSet.
     */
    private val chipDataMap = HashMap<String, ChipDataSet>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Tapping the notice opens the explanation page in the in-app browser.
        tvChipNotice?.setOnClickListener {
            Navigations.startInnerBrowser(context, WebApi.URL_CHIPS_DISTRIBUTION_EXPLAIN)
        }
    }

    /**
     * The up view is the profitable share; it is green under the red-down preference and red
     * otherwise, with the down view taking the other color.
     */
    private fun updateRatioViewColor() {
        if (KernelPrefs.isRedDown()) {
            viewDown?.setBackgroundResource(R.color.red_ff37)
            viewUp?.setBackgroundResource(R.color.green_07)

        } else {
            viewUp?.setBackgroundResource(R.color.red_ff37)
            viewDown?.setBackgroundResource(R.color.green_07)
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    override fun registerEvent() {

        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_CHIPS_DISTRIBUTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent.isSuccessWithoutError()) {
                    val msg = intent.extractMsg()
                    val distribution = ChipsDistribution.fromJson(msg)
                    // newestDataTime is taken only from the first successful latest reply for the
                    // current symbol and is not updated afterwards.
                    if (newestDataTime == defaultTimeKey) {
                        newestDataTime = TimeUtil.fromString(
                            distribution?.date,
                            "yyyy-MM-dd",
                            contract.timeZone
                        )
                    }
                    // A latest reply always lands under defaultTimeKey, whatever day its date
                    // names.
                    findDataByTime(defaultTimeKey).distribution = distribution
                    setChartData(defaultTimeKey)
                } else {
                    // A failed reply clears the chart and readouts, whichever day was on screen.
                    setEmptyData()
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_CHIPS_DISTRIBUTION_HISTORY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent.isSuccessWithoutError()) {
                    val msg = intent.extractMsg()
                    val distribution = ChipsDistribution.fromJson(msg)
                    // History replies are keyed by the date they carry, parsed in the contract's
                    // timezone, not by the time that was requested.
                    val time =
                        TimeUtil.fromString(
                            distribution?.date,
                            "yyyy-MM-dd",
                            contract.timeZone
                        )
                    findDataByTime(time).distribution = distribution
                    setChartData(time)
                } else {
                    setEmptyData()
                }
            }
        })
    }

    /**
     * Creates and stores an empty set on first use, so a price or a distribution can be filled in
     * before the other arrives.
     */
    private fun findDataByTime(time: Long): ChipDataSet {
        val key = getTimeKey(time)
        var chipDataSet = chipDataMap[key]
        if (chipDataSet == null) {
            chipDataSet = ChipDataSet()
            chipDataMap[key] = chipDataSet
        }
        return chipDataSet
    }

    /**
     * Passes fixed y bounds straight to the chart.
     */
    fun setYChartRange(yMin: Double, yMax: Double) {
        barChart.setYChartRange(yMin, yMax)

    }

    /**
     * Example: showData(t, 12.5) with no distribution cached for t leads setChartData to request
     * one; the matching broadcast then draws the chart.
     */
    fun showData(time: Long, stockPrice: Double) {
        findDataByTime(time).stockPrice = stockPrice
        // The price is already cached, so a later setChartData for the latest key still uses it.
        if (time == defaultTimeKey && highlightState) return
        setChartData(time)
    }

    fun showData(stockPrice: Double) {
        showData(defaultTimeKey, stockPrice)
    }

    /**
     * In the compact layout each label and its dash share one view; otherwise labels and values
     * are split, and the ratio bar is filled wholly by the up view.
     */
    private fun setEmptyData() {
        barChart.reset()
        barChart.clearData()
        if (tvProfitRatioValue == null) {
            tvDate?.text = ResourceUtil.getString(R.string.mobile_comm_common_date) + " --"
            tvAvgCost?.text = "${ResourceUtil.getString(R.string.common_avg_cost_1)}:--"
            tvPressure?.text = "${ResourceUtil.getString(R.string.common_pressure)}:--"
            tvSupport?.text = "${ResourceUtil.getString(R.string.common_support_1)}:--"
        } else {
            tvProfitRatioValue?.text = ""
            tvDate?.text = ResourceUtil.getString(R.string.mobile_comm_common_date)
            tvAvgCost?.text = "${ResourceUtil.getString(R.string.common_avg_cost_1)}"
            tvPressure?.text = "${ResourceUtil.getString(R.string.common_pressure)}"
            tvSupport?.text = "${ResourceUtil.getString(R.string.common_support_1)}"
            tvAvgCostValue?.text = "--"
            tvPressurePriceValue?.text = "--"
            tvSupportPriceValue?.text = "--"

            (viewUp?.layoutParams as? LinearLayout.LayoutParams)?.weight = 1F
            (viewDown?.layoutParams as? LinearLayout.LayoutParams)?.weight = 0F
        }
    }

    private fun setChartData(time: Long) {
        val chipDataSet = chipDataMap[getTimeKey(time)]
        val distribution = chipDataSet?.distribution
        // The default price of 0.0 counts as missing, so a distribution alone is never drawn.
        if (chipDataSet != null && distribution != null && chipDataSet.stockPrice > 0.0) {
            barChart.setDistributionAndPrice(contract, distribution, chipDataSet.stockPrice)

            if (tvDate != null) {
                tvDate?.text =
                    "${ResourceUtil.getString(R.string.mobile_comm_common_date)} ${distribution.date?.replace(
                        "-",
                        "/"
                    )}"
            }

            // Example: a ratio of 0.3 gives the up view weight 0.3 and the down view weight 0.7.
            val ratio = distribution.getProfitChipRatio(chipDataSet.stockPrice)
            tvProfitRatioValue?.text = NumberUtil.doubleToPercentageString(ratio)
            (viewUp?.layoutParams as? LinearLayout.LayoutParams)?.weight = ratio.toFloat()
            (viewDown?.layoutParams as? LinearLayout.LayoutParams)?.weight = 1 - ratio.toFloat()
            updateRatioViewColor()
            // Compact layout: each label and value go in one view, and the separate value views
            // are blanked.
            if (tvProfitRatioValue == null) {
                tvAvgCost?.text =
                    "${ResourceUtil.getString(R.string.common_avg_cost_1)}:${distribution.avgPrice.formatPrice()}"
                // Pressure is hidden once 95% or more of the chips are in profit, and support is
                // hidden below 5%; at a ratio of 0.97, pressure shows -- while support is printed.
                tvPressure?.text = "${ResourceUtil.getString(R.string.common_pressure)}:${
                    if (ratio < 0.95) {
                        distribution.pressure.formatPrice()
                    } else "--"
                }"
                tvSupport?.text = "${ResourceUtil.getString(R.string.common_support_1)}:${
                    if (ratio >= 0.05) distribution.support.formatPrice() else "--"
                }"
                tvAvgCostValue?.text = ""
                tvPressurePriceValue?.text = ""
                tvSupportPriceValue?.text = ""
            } else {
                // Split layout: labels stand alone and values go in their own views, with the same
                // 0.95 and 0.05 cut-offs.
                tvAvgCost?.text =
                    "${ResourceUtil.getString(R.string.common_avg_cost_1)}"
                tvPressure?.text = "${ResourceUtil.getString(R.string.common_pressure)}"
                tvSupport?.text = "${ResourceUtil.getString(R.string.common_support_1)}"
                tvAvgCostValue?.text = distribution.avgPrice.formatPrice()
                tvPressurePriceValue?.text = if (ratio < 0.95)distribution.pressure.formatPrice() else "--"
                tvSupportPriceValue?.text = if (ratio >= 0.05)distribution.support.formatPrice() else "--"
            }
        } else {
            // The distribution is present but the price is not, so wait for showData rather
            // than requesting it again.
            if (distribution != null) {
                // 已经加载过了
            } else {
                loadChipsDistribution(contract, time)
            }
        }
    }

    /**
     * A call inside the 200 ms window is dropped, not queued, so that day stays undrawn until
     * setChartData runs again.
     */
    private fun loadChipsDistribution(
        contract: IBContract,
        time: Long
    ) {
        if (!isLoading) {
            isLoading = true
            postDelayed({
                isLoading = false
            }, 200)
            // Times after the newest known date are requested as latest data, and so is any
            // non-negative time while that date is still -1. Example: with newestDataTime 4000,
            // time 5000 sends a latest request and time 3000 a history request; a latest reply
            // fills the defaultTimeKey entry.
            loadData(contract, if (time > newestDataTime) defaultTimeKey else time)
        }
    }

    private fun loadData(
        contract: IBContract,
        time: Long
    ) {
        // defaultTimeKey selects the latest event and any other time the history event, matching
        // the two receivers in registerEvent.
        QuoteModel.loadChipsDistribution(
            if (time == defaultTimeKey) Event.STOCK_DETAIL_CHIPS_DISTRIBUTION
            else Event.STOCK_DETAIL_CHIPS_DISTRIBUTION_HISTORY,
            contract,
            time
        )
    }

    /**
     * The error tip is visible only for Right.AFTER_RIGHT and gone for every other value.
     */
    fun updateRight(right: Right) {
        textRightErrorTips.visibleOrGone(right == Right.AFTER_RIGHT)
    }

    /**
     * The latest entry uses the string form of defaultTimeKey; other times become a date string in
     * the contract's timezone, so one instant can fall on different days for different zones.
     */
    private fun getTimeKey(time: Long): String {
        return if (time == defaultTimeKey) {
            "$defaultTimeKey"
        } else {
            TimeUtil.toDate(time, contract.timeZone)
        }
    }

    /**
     * Holds the price and distribution for one day; a price of 0.0 and a null distribution each
     * mean that value has not been received yet.
     */
    class ChipDataSet(var stockPrice: Double = 0.0, var distribution: ChipsDistribution? = null)

}
