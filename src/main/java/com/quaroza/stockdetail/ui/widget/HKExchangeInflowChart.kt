/*
 * Draws fund inflow against an index price in one inflated chart view, in one of two modes.
 * setInflowLineChartData plots one coloured point per data item, with the index price as a second
 * line on its own right-hand axis. setInflowBarChartData plots one bar per item, with the index
 * price line drawn over the bars. Each mode builds new renderers from the QuotaInflowBean, makes
 * the flow renderer the chart's main renderer, adds the index renderer after it and starts a
 * one-off animation. Null or empty data, or a call to clearChart, resets the chart instead.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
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
import com.quaroza.quote.data.MarketConnectInflow
import com.quaroza.stockdetail.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

class HKExchangeInflowChart @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once in init and shared by both chart modes.
     */
    private val chart: Chart

    init {
        View.inflate(context, R.layout.layout_hk_exchange_inflow_chart_stock_detail, this)
        chart = findViewById(R.id.layout_chart_inflow)
    }

    fun clearChart() {
        chart.reset()
    }

    /**
     * indexName is a string resource id that labels the index row in the touch marker. Each item's
     * position in inflow.data becomes its x value, and the marker relies on this to look items up
     * again.
     */
    fun setInflowLineChartData(inflow: MarketConnectInflow.QuotaInflowBean?, region: Region, indexName: Int) {
        if (CollectionUtil.isEmpty(inflow?.data)) {
            chart.reset()
            return
        }
        // Fixes the x-axis width per region, so a partly filled day covers only the left part of
        // the axis instead of being stretched across it.
        val maxPoint: Int = if (region == Region.HK) 330 else 240
        val values: ArrayList<Entry> = ArrayList()
        val hsiIndex: ArrayList<Entry> = ArrayList()
        val colors: ArrayList<Int> = ArrayList()
        // Holds the carry-forward value for zero index prices. It starts at 0.0, so zeros before
        // the first real price stay 0. For example, prices 0, 100, 0, 102 become 0, 100, 100, 102.
        var lastValue = 0.0
        inflow?.data?.forEachIndexed { index, item ->
            values.add(Entry(index, item.moneyFlow))
            // Each point gets the colour for the sign of its own flow.
            colors.add(ColorConfigs.getColor(item.moneyFlow))
            // a missing index price repeats the last known one
            hsiIndex.add(Entry(index, (if (item.indicesPrice == 0.0) lastValue else item.indicesPrice)))
            if (item.indicesPrice != 0.0) {
                lastValue = item.indicesPrice
            }
        }
        val lineChartRenderer = LineChartRenderer(dataSet = DataSet(values, colors))
        val indexPriceRenderer = LineChartRenderer(dataSet = DataSet(hsiIndex, ResourceUtil.getColor(R.color.yellow_9122)))

        // Makes the y range symmetric about zero with 10% headroom, so the zero line sits in the
        // middle of the chart. For example, a max of 50 and a min of -200 give a range of ±220.
        val maxValue: Float = max(abs(lineChartRenderer.maxY), abs(lineChartRenderer.minY))
        lineChartRenderer.customMaxY = maxValue * 1.1F
        lineChartRenderer.customMinY = -maxValue * 1.1F
        lineChartRenderer.customMaxX = maxPoint.toFloat()
        // Both renderers share one x range, so flow and index points with the same index line up.
        indexPriceRenderer.customMaxX = maxPoint.toFloat()
        val bottomLable = CustomXLabelRenderer.getTimeXLabelRenderer(region)
        bottomLable.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(bottomLable)

        val leftLabelRenderer = LeftYLabelRenderer(7)

        leftLabelRenderer.setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, true) }
        leftLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        // Holds one colour per marker row, paired by position with shapes. The time row gets 0,
        // which Android treats as transparent; the funds row gets the positive-flow colour; the
        // index row gets the index line's colour.
        val highlightColors = intArrayOf(0, ColorConfigs.getColor(1.0), ResourceUtil.getColor(R.color.yellow_9122))
        val shapes = arrayOf(Shape.CIRCLE, Shape.RECT, Shape.LINE)
        lineChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(highlightColors, shapes) {
            // Builds three rows for the touched point: the time, the formatted flow and the index
            // price rounded to an integer. values and hsiIndex are read with the same index as
            // inflow.data because all three were filled in one loop.
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val xIndex = touchPointValue.x.toInt()
                lines.add(TimeUtil.toHourMinuteHkt(inflow?.data!![xIndex].time))
                lines.add(ResourceUtil.getString(R.string.common_funds) + " " + NumberUtil.doubleBigToStringWithUnit(values[xIndex].y, true))
                lines.add(ResourceUtil.getString(indexName) + " " + hsiIndex[xIndex].y.roundToInt())
            }
        })
        lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

        lineChartRenderer.addLabelRenderer(leftLabelRenderer)
        lineChartRenderer.addAdditionRenderer(DotZeroLineRenderer())

        // Index prices get their own right-hand axis, labelled as whole numbers.
        indexPriceRenderer.addLabelRenderer(RightYLabelRenderer(7) {
            it.roundToInt().toString()
        })
        // The flow renderer is set as the main renderer because the highlights, the zero line and
        // the left and bottom labels are attached to it.
        chart.chartRenderer = lineChartRenderer
        chart.addRenderer(indexPriceRenderer)
        chart.animateXYOnce()
    }

    /**
     * No region is needed here, since the x axis is a fixed 20 slots and dates replace times.
     */
    fun setInflowBarChartData(inflow: MarketConnectInflow.QuotaInflowBean?, indexName: Int) {

        if (CollectionUtil.isEmpty(inflow?.data)) {
            chart.reset()
            return
        }

        val labels = ArrayList<String>()
        val values: ArrayList<BarEntry> = ArrayList()
        val colors: ArrayList<Int> = ArrayList()
        val hsiIndex: ArrayList<Entry> = ArrayList()
        val length = inflow?.data?.size ?: 0
        // Only the first, middle and last bars get a date; the rest get blank labels so labels
        // stay aligned with bars. With 5 items, indices 0, 2 and 4 are labelled. With 4 items the
        // middle index 2 is skipped, leaving 0 and 3. A single item is labelled once.
        inflow?.data?.forEachIndexed { index, item ->
            if (index == 0 || index == length - 1 || (index == length / 2 && length != 4)) {
                labels.add(TimeUtil.toDate(item.time))
            } else {
                labels.add("")
            }
            values.add(BarEntry(index, item.moneyFlow))
            colors.add(ColorConfigs.getColor(item.moneyFlow))
            // Zero index prices are kept as they are here, with no carry-forward.
            hsiIndex.add(Entry(index, item.indicesPrice))
        }
        val indexPriceRenderer = LineChartRenderer(dataSet = DataSet(hsiIndex, ResourceUtil.getColor(R.color.orange)))
        // a single bar is padded with empty ones
        if (CollectionUtil.isEqual(inflow?.data, 1)) {
            // Adds bars 1 to 3 with zero flow, blank labels and the positive colour. hsiIndex and
            // inflow.data keep their single item, which is why the marker below needs fallbacks
            // for these indices.
            for (i in 1 until 4) {
                labels.add("")
                values.add(BarEntry(i, 0.0))
                colors.add(ColorConfigs.getColor(1.0))
            }
        }
        val barChartRenderer = BarChartRenderer(dataSet = DataSet(values, colors))
        val bottomLabelRenderer = XLabelRenderer(labels)
        bottomLabelRenderer.setTextColor(ResourceUtil
                .getColorFromTheme(context, android.R.attr.textColorTertiary))
        // Both renderers span 20 x slots, so bar i and index point i share a position.
        barChartRenderer.customMaxX = 20F
        indexPriceRenderer.customMaxX = 20F

        // Bar values are not printed on the bars and appear only in the touch marker.
        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(bottomLabelRenderer)

        val leftLabelRenderer = LeftYLabelRenderer(7)

        leftLabelRenderer.setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, true) }
        leftLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        barChartRenderer.addLabelRenderer(leftLabelRenderer)

        barChartRenderer.addAdditionRenderer(DotZeroLineRenderer())
        val highlightColors = intArrayOf(0, ResourceUtil.getColor(R.color.blue_44), ResourceUtil.getColor(R.color.orange))
        val shapes = arrayOf(Shape.CIRCLE, Shape.RECT, Shape.LINE)
        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(highlightColors, shapes) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val xIndex = touchPointValue.x.toInt()
                // Padded bars have no data item, so their time falls back to the current server
                // time and their index price to 0.
                val time = inflow?.data?.getOrNull(xIndex)?.time ?: BaseQuoteTime.serverTime
                lines.add(TimeUtil.toDate(time))
                // Recolours marker slot 1, which pairs with Shape.RECT, to the sign colour of the
                // touched bar.
                formColors?.set(1, ColorConfigs.getColor(values[xIndex].y))
                lines.add(ResourceUtil.getString(R.string.common_funds) + " " + NumberUtil.doubleBigToStringWithUnit(values[xIndex].y, true))
                lines.add(ResourceUtil.getString(indexName) + " " + (hsiIndex.getOrNull(xIndex)?.y?.roundToInt() ?: 0))
            }
        })

        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        indexPriceRenderer.addLabelRenderer(RightYLabelRenderer(7) {
            it.roundToInt().toString()
        })
        chart.chartRenderer = barChartRenderer
        chart.addRenderer(indexPriceRenderer)
        // Binds the bar renderer and the index renderer through a connector added to the chart.
        val align = RendererAlign().bind(barChartRenderer, indexPriceRenderer)
        chart.addConnector(align)
        chart.animateXYOnce()


    }
}
