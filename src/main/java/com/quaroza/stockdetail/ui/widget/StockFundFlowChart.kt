/*
 * Wraps a Chart from an inflated layout and draws fund-flow data in one of two forms: an intraday
 * line of amounts or bars of net flow per period. Each setter builds a new renderer holding the
 * data set, per-point colors picked by ColorConfigs from each value's sign, X and Y label
 * renderers and a dotted zero line, then installs it on the chart. Empty input resets the chart
 * instead of drawing. The flags barInit and lineInit let the XY animation run only on the first
 * draw of each kind. clearChart resets while keeping the placeholder view.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stockdetail.R

import kotlin.math.abs
import kotlin.math.max

class StockFundFlowChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private var chart: Chart
    /**
     * Set after the first bar or line draw, so the chart animates only the first time each kind is
     * shown.
     */
    private var barInit = false
    private var lineInit = false

    init {
        View.inflate(context, R.layout.layout_stock_fund_inflow_chart, this)
        chart = findViewById(R.id.layout_chart_inflow)
    }

    /**
     * 避免清除placeholder
     */
    fun clearChart() {
        chart.resetWithoutEmptyView()
    }

    /**
     * Each item becomes a point at x equal to its index, with its amount as y.
     */
    fun setInflowLineChartData(items: List<StockFundMergeData.FundFlowTrendBean.ItemsBean>, contract: IBContract?) {
        if (CollectionUtil.isEmpty(items)) {
            chart.reset()
            return
        }
        val colors = ArrayList<Int>()
        val values = ArrayList<Entry>()
        items.forEachIndexed { i, it ->
            values.add(Entry(i.toFloat(), it.amount))
            colors.add(ColorConfigs.getColor(it.amount))
        }
        val dataSet = DataSet(values, colors)
        val lineChartRenderer = LineChartRenderer(dataSet)
        // Makes the Y range symmetric around zero with a 10% margin, so the zero line stays
        // centred; for example, max 80 and min -200 give maxValue 200 and a range of -220 to 220.
        val maxValue = max(abs(lineChartRenderer.maxY), abs(lineChartRenderer.minY))
        lineChartRenderer.setCustomMaxY(maxValue * 1.1f)
        lineChartRenderer.setCustomMinY(maxValue * -1.1f)
        var labelRenderer: CustomXLabelRenderer
        // Digital-currency contracts take their X extent from the trading session array of the
        // cached StockDetail, not from a fixed count per region.
        if (contract != null && contract.isDigiccy) {
            // 需要用detail的TradeBlotter，去做minuteCount
            val tradeBlotter = QuoteModel.getStockDetail(contract.key)?.openAndCloseTimeArray
            if (!StockMarket.OpenAndCloseTime.isEmptyOpenAndCloseArray(tradeBlotter)) {
                // The axis spans 0 to the session's minute count at the hourMinute period,
                // labelled with the first open time and the last close time as HH:mm, or an empty
                // label if either is missing.
                val pointCount = StockMarket.OpenAndCloseTime.getMinutesCountWithPeriod(tradeBlotter, ChartPeriod.hourMinute)
                lineChartRenderer.setCustomMaxX(pointCount.toFloat())
                labelRenderer = CustomXLabelRenderer(floatArrayOf(0f, pointCount.toFloat()),
                        arrayOf(if (tradeBlotter?.firstOrNull()?.firstOrNull() != null) {
                            TimeUtil.toString(tradeBlotter.first().first(), "HH:mm")
                        } else "",
                                if (tradeBlotter?.lastOrNull()?.lastOrNull() != null) {
                                    TimeUtil.toString(tradeBlotter.last().last(), "HH:mm")
                                } else ""))
            } else {
                // Without session times, labels sit at the first and last points' x and show the
                // first and last items' times, and the maximum X is not overridden.
                val pointCount = values.firstOrNull()?.x ?: 0f
                labelRenderer = CustomXLabelRenderer(floatArrayOf(pointCount, values.lastOrNull()?.x ?: 0f),
                        arrayOf(if (items.firstOrNull() != null) TimeUtil.toString(items.first().time, "HH:mm")
                                else "",
                                if (items.lastOrNull() != null) TimeUtil.toString(items.last().time, "HH:mm")
                                        else ""))
            }
        } else {
            val region = contract?.region ?: Region.NULL
            // Other contracts get a fixed maximum X per region; any other region, including
            // Region.NULL for a null contract, yields 0.
            val maxCount = when (region) {
                Region.HK -> 330
                Region.US -> 390
                Region.CN -> 242
                Region.UK -> 510
                else -> {
                    0
                }
            }
            lineChartRenderer.setCustomMaxX(maxCount.toFloat())
            labelRenderer = CustomXLabelRenderer.getTimeXLabelRenderer(region)
        }
        labelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(labelRenderer)
        // Y labels are formatted as large numbers with unit suffixes by NumberUtil.
        val yLabelRenderer = LeftYLabelRenderer(5)
        yLabelRenderer.setValueFormatter { v ->
            NumberUtil.doubleBigToStringWithUnit(v.toDouble(), true)
        }
        yLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(yLabelRenderer)
        lineChartRenderer.addAdditionRenderer(DotZeroLineRenderer())
        chart.setChartRenderer(lineChartRenderer)
        if (!lineInit) {
            chart.animateXY()
            lineInit = true
        }
    }

    /**
     * Each period item becomes a bar at x equal to its index, with its netflow as height and its
     * color taken from the netflow's sign.
     */
    fun setInflowBarChartData(flow: StockFundMergeData.PeriodFundFlowBean) {
        if (CollectionUtil.isEmpty(flow.items)) {
            chart.reset()
            return
        }
        val label = ArrayList<String>()
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        val len = flow.items.size
        flow.items.forEachIndexed { index, it ->
            if (index == 0 || index == len - 1 || (index == len / 2 && len != 4)) {
                val tempDate = it.date
                label.add(tempDate.replace("-", "/"))
            } else {
                label.add("")
            }
            values.add(BarEntry(index.toFloat(), it.netflow))
            colors.add(ColorConfigs.getColor(it.netflow))
        }
        // 只有一条数据时，补齐三个空的bar
        if (CollectionUtil.isEqual(flow.items, 1)) {
            // The padding bars take x 1 to 3, value 0, empty labels and the positive color.
            for (i in 1..3) {
                label.add("")
                values.add(BarEntry(i.toFloat(), 0.0))
                colors.add(ColorConfigs.getColor(1.0))
            }
        }
        val barChartRenderer = BarChartRenderer(DataSet(values, colors))
        val labelRenderer = XLabelRenderer(label)
        labelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        // Fixes the X axis maximum at 50 whatever the number of bars.
        barChartRenderer.setCustomMaxX(50f)
        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(labelRenderer)
        val yLabelRenderer = LeftYLabelRenderer(5)
        yLabelRenderer.setValueFormatter { v ->
            NumberUtil.doubleBigToStringWithUnit(v.toDouble(), true)
        }
        yLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        barChartRenderer.addLabelRenderer(yLabelRenderer)
        barChartRenderer.addAdditionRenderer(DotZeroLineRenderer())
        chart.setChartRenderer(barChartRenderer)
        if (!barInit) {
            chart.animateXY()
            barInit = true
        }
    }
}
