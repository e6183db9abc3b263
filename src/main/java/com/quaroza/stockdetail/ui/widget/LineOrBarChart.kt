/*
 * Shows a vertical layout with one chart of line and/or bar series built from a generic item list,
 * plus a legend above or below it. Callers first configure the axes through the initChart DSL,
 * then call update with a list. Each series holds a function that maps an item to a Double, and
 * each item is plotted at its list index. update builds one shared x-label renderer and refreshes
 * the legend. It then sets the left line renderer as the chart's main renderer, stacks the right
 * line renderer on it, and adds the bar renderer last.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.stock.utils.DslInflaterMarker
import com.quaroza.stockdetail.R


open class LineOrBarChart<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    companion object {

        /**
         * Label step given to the per-index x-label renderer that update picks when evenly spaced
         * labels are not used.
         */
        const val DEFAULT_STEP_BAR = 1
        const val DEFAULT_STEP_LINE = 2
    }


    /**
     * Line series are drawn only when this axis has data; updateLineChart is never called
     * otherwise, so lineRight alone draws nothing.
     */
    internal val lineLeft = AxisY<T>()
    internal val lineRight = AxisY<T>()
    private val barLeft = AxisY<T>()
    private val axisX = AxisX<T>()

    protected var chart: Chart
    protected var legendView: HorizontalLegendView

    private var colorText: Int = 0

    init {
        orientation = LinearLayout.VERTICAL

        // Inflates the panel into this layout, so the chart and legend lookups below can find
        // their views.
        inflate(context, R.layout.panel_line_or_bar_chart, this)
        chart = findViewById(R.id.chart)
        legendView = findViewById(R.id.legend)
        colorText = ResourceUtil.getColorFromTheme(context, R.attr.agencyDetailHeader)

    }



    /**
     * The block gets a new InitParam, but its functions hand over this view's own axis objects.
     * Settings therefore persist across calls, and calling addChartData again appends more series
     * rather than replacing them.
     */
    fun initChart(block: InitParam.() -> Unit) {
        block(InitParam())
    }


    @DslInflaterMarker
    inner class InitParam {
        fun lineLeft(block: AxisY<T>.() -> Unit) {
            block(this@LineOrBarChart.lineLeft)
        }

        fun lineRight(block: AxisY<T>.() -> Unit) {
            block(this@LineOrBarChart.lineRight)
        }

        fun barLeft(block: AxisY<T>.() -> Unit) {
            block(this@LineOrBarChart.barLeft)
        }

        fun axisX(block: AxisX<T>.() -> Unit) {
            block(this@LineOrBarChart.axisX)
        }
    }


    /**
     * Only the chart and the legend are reset; the axis configurations stay for the next update.
     */
    fun clear() {
        chart.reset()
        legendView.resetLegendElement()
    }

    open fun update(dataList: List<T>?) {
        // A null or empty list clears the chart so no stale data stays visible.
        if (CollectionUtil.isEmpty(dataList)) {
            clear()
            return
        }

        // One x label per item, keyed by index; axisX.label must be set before any non-empty
        // update. These strings feed both the x-axis formatter and the first line of the touch
        // marker.
        val axisXEntries = dataList!!.mapIndexed { index, t -> axisX.label(t, index) }

        // If count is 0 or the list is shorter than count, every index is labelled with step 1.
        // Otherwise exactly count labels are spread from min to max, with the last one pinned to
        // max. For example, min 0, max 9 and count 4 give step 3 and labels at 0, 3, 6 and 9.
        val rendererX = if (axisX.count == 0 || dataList.size < axisX.count) {
            XLabelRenderer().apply {
                setStep(LineOrBarChart.DEFAULT_STEP_BAR)
            }
        } else {
            object : XLabelRenderer() {
                override fun generateLabels(min: Float, max: Float) {
                    val step = ((max - min) / (axisX.count - 1))
                    val labels = FloatArray(axisX.count) {
                        if (it == axisX.count - 1) max else min + step * it
                    }
                    setLabels(labels)
                }
            }
        }
        // Positions are truncated to an index, so with 8 items and count 4 the label at about 2.33
        // shows item 2's text. Positions past the last item show an empty string.
        rendererX.setValueFormatter {
            if (it < axisXEntries.size) axisXEntries[it.toInt()] else ""
        }
        showLegend()
        // The highlight renderer reads the line series, so it is built only when left line data
        // exists.
        if (lineLeft.isInitialized) {
            val rendererHighlight = getHighlightRenderer(axisXEntries, dataList)
            updateLineChart(dataList, rendererX, rendererHighlight)
        }
        // Bars are added with addRenderer after any line renderers, so they share the chart and
        // the x labels.
        if (barLeft.isInitialized) {
            updateBarChart(dataList, rendererX)
        }
    }


    /**
     * Each ChartData becomes a DataSet whose entries have x equal to the item index. The left
     * renderer carries the left y labels, the shared x labels and both highlight renderers, and it
     * replaces the chart's current renderer. The right renderer only adds right y labels on top of
     * it.
     */
    private fun updateLineChart(
        dataList: List<T>,
        rendererX: LabelRenderer,
        rendererHighlight: HighlightRenderer
    ) {

        if (lineLeft.isInitialized) {
            val dataSets = lineLeft.chartDatas.map { chartData ->
                DataSet(
                    dataList.mapIndexed { index, value ->
                        Entry(index, chartData.value(value))
                    }.toMutableList(), chartData.color
                ).apply { setDrawCircle(lineLeft.drawCircle) }
            }

            val lineChartRenderLeft = LineChartRenderer(Data(dataSets))
            val leftY = LeftYLabelRenderer(6).apply {
                setValueFormatter { lineLeft.label(it) }
                setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
            }
            lineChartRenderLeft.addLabelRenderer(leftY)
            lineChartRenderLeft.addLabelRenderer(rendererX)
            lineChartRenderLeft.addHighlightRenderer(rendererHighlight)
            // The floating marker and a vertical line at the touched index are drawn together.
            lineChartRenderLeft.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            chart.setChartRenderer(lineChartRenderLeft)
        }

        if (lineRight.isInitialized) {
            val dataSets = lineRight.chartDatas.map { chartData ->
                DataSet(
                    dataList.mapIndexed { index, value -> Entry(index, chartData.value(value)) }.toMutableList(),
                    chartData.color
                ).apply { setDrawCircle(lineRight.drawCircle) }
            }
            val lineChartRenderRight = LineChartRenderer(Data(dataSets))
            val rightY = RightYLabelRenderer(6).apply {
                setValueFormatter { lineRight.label(it) }
                setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
            }
            lineChartRenderRight.addLabelRenderer(rightY)
            chart.addRenderer(lineChartRenderRight)
        }
        chart.animateXYOnce()
    }

    private fun getHighlightRenderer(
        axisXEntries: List<String>,
        dataList: List<T>
    ): HighlightRenderer {
        // Color order must match the line order built in refreshContent: x label first, then the
        // left series, then the right series. The leading 0 pairs with the x-label line.
        val colors = mutableListOf(
            0, // X color
            *lineLeft.chartDatas.map { it.color }.toTypedArray()
        )
        if (lineRight.isInitialized) {
            colors.addAll(lineRight.chartDatas.map { it.color })
        }
        return object :
            FloatMarkerHighlightRenderer(colors.toIntArray(), Shape.LINE) {
            override fun refreshContent(
                touchPoint: Highlight,
                touchPointValue: IEntry,
                lines: MutableList<in CharSequence>
            ) {
                // Entries were created with the item index as x, so x indexes both dataList and
                // axisXEntries directly.
                val xValueIndex = touchPointValue.getX().toInt()
                lines.add(axisXEntries[xValueIndex])
                val currentData = dataList[xValueIndex]
                lines.addAll(
                    lineLeft.chartDatas.map { "${it.legendText}: ${lineLeft.label(it.value(currentData))}" }
                )
                if (lineRight.isInitialized) {
                    lines.addAll(lineRight.chartDatas.map {
                        "${it.legendText}: ${lineRight.label(it.value(currentData))}"
                    })
                }
            }
        }
    }

    /**
     * Bars get only the shared x labels, with no y labels or highlight. Their values come from
     * barLeft's series, and barLeft.label is not read.
     */
    private fun updateBarChart(dataList: List<T>, rendererX: LabelRenderer) {
        val dataSets = barLeft.chartDatas.map { chartData ->
            DataSet(
                dataList.mapIndexed { index, value -> BarEntry(index, chartData.value(value)) }.toMutableList(),
                chartData.color
            )
        }
        val barChartRenderer = BarChartRenderer(Data(dataSets))
        barChartRenderer.addLabelRenderer(rendererX)
        chart.addRenderer(barChartRenderer)
        chart.animateXYOnce()
    }

    /**
     * Counts series over all configured axes and hides the legend when there are 0 or 1 of them.
     * Otherwise it rebuilds the legend with a shape-and-text pair per series: LINE for line
     * series, RECT for bars. For example, one left line and one bar give a size of 2 and four
     * legend elements.
     */
    private fun showLegend() {
        var size = 0
        if (lineLeft.isInitialized) {
            size += lineLeft.chartDatas.size
        }
        if (lineRight.isInitialized) {
            size += lineRight.chartDatas.size
        }
        if (barLeft.isInitialized) {
            size += barLeft.chartDatas.size
        }
        if (size <= 1) {
            gone(legendView)
        } else {
            visible(legendView)

            // addElement appends, so old elements must be removed before the legend is rebuilt.
            legendView.resetLegendElement()

            if (lineLeft.isInitialized) {
                lineLeft.chartDatas.forEach {
                    legendView.addElement(FormEle(Shape.LINE, it.color))
                    legendView.addElement(LabelEle(it.legendText))
                }
            }
            if (lineRight.isInitialized) {
                lineRight.chartDatas.forEach {
                    legendView.addElement(FormEle(Shape.LINE, it.color))
                    legendView.addElement(LabelEle(it.legendText))
                }
            }
            if (barLeft.isInitialized) {
                barLeft.chartDatas.forEach {
                    legendView.addElement(FormEle(Shape.RECT, it.color))
                    legendView.addElement(LabelEle(it.legendText))
                }
            }
        }
    }

    @DslInflaterMarker
    class AxisY<T> {
        /**
         * Created on the first addChartData, so isInitialized effectively means the axis has at
         * least one series. The private setter leaves addChartData as the only way to fill it.
         */
        internal lateinit var chartDatas: MutableList<ChartData<T>>
            private set
        internal val isInitialized: Boolean
            get() = ::chartDatas.isInitialized
        var drawCircle = false
        /**
         * Formats y values for the axis labels and for the marker lines. It must be set before
         * update for any line axis that has series.
         */
        lateinit var label: (Double) -> String
        fun addChartData(legendText: String, color: Int, value: (T) -> Double) {
            if (!isInitialized) {
                chartDatas = mutableListOf()
            }
            chartDatas.add(ChartData(legendText, color, value))
        }
    }

    class AxisX<T> {
        /**
         * Number of evenly spaced x labels. A count of 1 yields a single label at max, because the
         * last index is pinned and the step is never used.
         */
        var count = 4
        /**
         * Receives an item and its index and returns that item's x label.
         */
        lateinit var label: (T, Int) -> String
    }

    /**
     * One series: its legend text, its color, and the extractor that turns an item into its
     * plotted value.
     */
    class ChartData<T>(
        var legendText: String,
        var color: Int,
        var value: (T) -> Double
    )
}
