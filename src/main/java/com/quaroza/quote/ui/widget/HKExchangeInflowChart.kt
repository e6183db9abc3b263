/*
 * Draws Stock Connect fund flow data as either an intraday line chart or a daily bar chart, each
 * with an index price line laid over it. The layout is inflated once in init, and the Chart found
 * in it is kept. Each setter builds new renderers from a QuotaInflowBean and installs them, so
 * whichever setter runs last decides what is shown. Both setters reset the chart and return when
 * the bean or its data is null or empty. Entries are keyed by list position, and each touch marker
 * uses that same position to read back its three text lines.
 */
package com.quaroza.quote.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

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
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnectInflow

import kotlin.collections.getOrNull
import kotlin.math.abs
import kotlin.math.roundToInt

// 港股通资金流入图表
class HKExchangeInflowChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only in init from the inflated layout; every public method draws through this one Chart.
     */
    private var chart: Chart

    init {
        // Inflating with this as the root attaches the layout to the FrameLayout, which is why
        // findViewById on the next line can find the chart.
        View.inflate(context, R.layout.layout_hk_exchange_inflow_chart, this)
        chart = findViewById(R.id.layout_chart_inflow)
    }

    /**
     * 清空图表
     */
    fun clearChart() {
        chart.reset()
    }

    /**
     * 港股通分时图
     *
     * @param indexName 指数名称的字符串资源 id
     */
    fun setInflowLineChartData(inflow: MarketConnectInflow.QuotaInflowBean?, region: Region, indexName: Int) {
        // A null bean and a null or empty list both end here, so the non-null assertion on the
        // bean further down is only reached with data present.
        if (CollectionUtil.isEmpty(inflow?.data)) {
            chart.reset()
            return
        }
        // The x axis is fixed at 330 slots for Region.HK and 240 for other regions, whatever the
        // number of points received.
        val maxPoint = if (region == Region.HK) 330 else 240

        val values: MutableList<Entry> = ArrayList()
        val hsiIndex: MutableList<Entry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        var lastValue = 0.0

        // 指数价格为 0 时沿用上一个有效价格
        inflow!!.data?.forEachIndexed { index, data ->
            values.add(Entry(index, data.moneyFlow))
            colors.add(ColorConfigs.getColor(data.moneyFlow))
            // For index prices of 100, 0, 102 this plots 100, 100, 102; zeros before any non-zero
            // price stay at 0.0 because lastValue starts there.
            hsiIndex.add(Entry(index, if (data.indicesPrice == 0.0) lastValue else data.indicesPrice))
            if (data.indicesPrice != 0.0) {
                lastValue = data.indicesPrice
            }
        }

        val lineChartRenderer = LineChartRenderer(DataSet(values, colors))
        // The flow line has one colour per point, taken from ColorConfigs for that point's flow,
        // while the index line uses a single yellow.
        val indexPriceRenderer = LineChartRenderer(DataSet(hsiIndex, ResourceUtil.getColor(R.color.yellow_9122)))

        // The y range is made symmetric about zero. With maxY 50 and minY -200, max is 200 and the
        // axis runs from -220 to 220, so the dotted zero line added below sits midway.
        val max = abs(lineChartRenderer.maxY).coerceAtLeast(abs(lineChartRenderer.minY))
        lineChartRenderer.customMaxY = max * 1.1f
        lineChartRenderer.customMinY = -max * 1.1f
        lineChartRenderer.customMaxX = maxPoint.toFloat()
        indexPriceRenderer.customMaxX = maxPoint.toFloat()

        val xLabelRenderer = CustomXLabelRenderer.getTimeXLabelRenderer(region)
        xLabelRenderer.textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        lineChartRenderer.addLabelRenderer(xLabelRenderer)

        val leftYLabelRenderer = LeftYLabelRenderer(7)
        //控制y轴的显示密度
        leftYLabelRenderer.setValueFormatter { value: Double ->
            //格式化显示内容
            return@setValueFormatter NumberUtil.doubleBigToStringWithUnit(value, true)
        }
        leftYLabelRenderer.textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)

        // The colours pair by position with the shapes: a transparent circle, a rect in the
        // positive-value colour, and a line in the index line's yellow.
        lineChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, ColorConfigs.getColor(1.0), ResourceUtil.getColor(R.color.yellow_9122)), arrayOf(Shape.CIRCLE, Shape.RECT, Shape.LINE)) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                // All three lists were built with the same position as x, so this index selects
                // the matching bean, flow entry and index entry; getOrNull gives null instead of
                // throwing when it is out of range.
                val xIndex = touchPointValue.x.toInt()
                val dataBean = inflow.data?.getOrNull(xIndex)
                if (dataBean != null) {
                    lines.add(TimeUtil.toHourMinuteHkt(
                        dataBean.time
                    ))
                    lines.add(ResourceUtil.getString(R.string.mobile_comm_common_funds_capital) + " " + NumberUtil.doubleBigToStringWithUnit(values.getOrNull(xIndex)?.y
                            ?: 0.0, true))
                    // The index value is rounded to a whole number, the same as the right-axis
                    // labels.
                    lines.add(ResourceUtil.getString(indexName) + " " + (hsiIndex.getOrNull(xIndex)
                            ?.y ?: 0.0).roundToInt())
                }
            }
        })
        lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        lineChartRenderer.addLabelRenderer(leftYLabelRenderer)
        lineChartRenderer.addAdditionRenderer(DotZeroLineRenderer())

        // The index line gets its own right-hand axis, so its scale is set apart from the
        // symmetric flow range.
        indexPriceRenderer.addLabelRenderer(RightYLabelRenderer(7) { it.roundToInt().toString() })

        chart.setChartRenderer(lineChartRenderer)
        chart.addRenderer(indexPriceRenderer)
        chart.animateXYOnce()
    }

    /**
     * 港股通每日资金流入柱状图
     *
     * @param indexName 指数名称的字符串资源 id
     */
    fun setInflowBarChartData(inflow: MarketConnectInflow.QuotaInflowBean?, indexName: Int) {
        if (CollectionUtil.isEmpty(inflow?.data)) {
            chart.reset()
            return
        }
        val labels: MutableList<String> = ArrayList()
        val values: MutableList<BarEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        val hsiIndex: MutableList<Entry> = ArrayList()
        // The ?: 0 fallback is not reached here, because empty data has already returned.
        val size = inflow!!.data?.size ?: 0
        // 只在首、尾和中间位置显示日期
        inflow.data?.forEachIndexed { index, data ->
            if (index == 0 || index == size - 1 || index == size / 2 && size != 4) {
                // Because && binds tighter than ||, the middle label needs index == size / 2 and a
                // size other than 4. Size 5 labels 0, 2 and 4; size 4 labels only 0 and 3.
                labels.add(TimeUtil.toDate(data.time))
            } else {
                labels.add("")
            }
            values.add(BarEntry(index, data.moneyFlow))
            colors.add(ColorConfigs.getColor(data.moneyFlow))
            hsiIndex.add(Entry(index, data.indicesPrice))
        }
        val indexPriceRenderer = LineChartRenderer(DataSet(hsiIndex, ResourceUtil.getColor(R.color.orange)))
        // 只有一条数据时补充空柱
        if (CollectionUtil.isEqual(inflow.data, 1)) {
            // A single day is padded with three zero bars at x 1 to 3, using empty labels and the
            // ColorConfigs colour for 1.0, so four slots are filled.
            for (i in 1..3) {
                labels.add("")
                values.add(BarEntry(i, 0.0))
                colors.add(ColorConfigs.getColor(1.0))
            }
        }
        val barChartRenderer = BarChartRenderer(DataSet(values, colors))
        val xLabelRenderer = XLabelRenderer(labels)
        xLabelRenderer.textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        // Both renderers get the same fixed x extent of 20, whatever the number of days.
        barChartRenderer.customMaxX = 20f
        indexPriceRenderer.customMaxX = 20f
        barChartRenderer.drawValue = false
        barChartRenderer.addLabelRenderer(xLabelRenderer)
        val leftYLabelRenderer = LeftYLabelRenderer(7)
        //控制y轴的显示密度
        leftYLabelRenderer.setValueFormatter { value: Double -> //格式化显示内容
            return@setValueFormatter NumberUtil.doubleBigToStringWithUnit(value, true)
        }
        leftYLabelRenderer.textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        barChartRenderer.addLabelRenderer(leftYLabelRenderer)
        barChartRenderer.addAdditionRenderer(DotZeroLineRenderer())

        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, ResourceUtil.getColor(R.color.blue_44), ResourceUtil.getColor(R.color.orange)), arrayOf(Shape.CIRCLE, Shape.RECT, Shape.LINE)) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val xIndex = touchPointValue.x.toInt()
                // Positions with no bean, such as the padded bars, show the date of
                // BaseQuoteTime.serverTime instead.
                lines.add(TimeUtil.toDate(inflow.data?.getOrNull(xIndex)?.time ?: BaseQuoteTime.serverTime))
                val formColors = formColors
                if (formColors != null) {
                    // The second marker colour, paired with the RECT shape, is set again on every
                    // touch from the touched bar's flow, so it follows that bar's colour.
                    formColors[1] = ColorConfigs.getColor(values[xIndex].y)
                }
                lines.add(ResourceUtil.getString(R.string.common_funds) + " " + NumberUtil.doubleBigToStringWithUnit(values.get(xIndex).y, true))
                lines.add(ResourceUtil.getString(indexName) + " " + (hsiIndex.getOrNull(xIndex)?.y ?: 0.0).roundToInt())
            }
        })
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        indexPriceRenderer.addLabelRenderer(RightYLabelRenderer(7) { it.roundToInt().toString() })

        chart.setChartRenderer(barChartRenderer)
        chart.addRenderer(indexPriceRenderer)
        // Only the bar chart binds its two renderers with a RendererAlign connector; the line
        // chart sets just customMaxX on both.
        chart.addConnector(RendererAlign().bind(barChartRenderer, indexPriceRenderer))
        chart.animateXYOnce()
    }
}
