/*
 * Shows a line chart stacked over a bar chart, with both charts fed from one list of items of type
 * T. Callers first fill the AxisY/AxisX holders through the initChart block; update then maps each
 * item by its list index into entries for both charts, draws an x-label strip under the line chart
 * and refreshes the legend. Both charts share one highlight listener, so a touch on either one
 * highlights the same index. initChart must run before any non-empty update, because update reads
 * barLeft.value and axisX.label, which are lateinit and throw if never set.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.listener.SimpleChartHighlightChangedListener
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.utils.ChartAlignUtils
import com.quaroza.stock.ui.drawable.ContentAlignDrawable
import com.quaroza.stock.ui.drawable.DoubleSeparatorDrawable
import com.quaroza.stock.ui.drawable.LabelDrawable
import com.quaroza.stock.utils.DslInflaterMarker
import com.quaroza.stock.utils.XLabelUtils
import com.quaroza.stockdetail.R
import kotlin.math.roundToInt

open class LineAndBarChart<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 配置抽象
     */
    class AxisY<T> {

        /**
         * Maps one item to its y value; the item's position in the list becomes its x value.
         */
        lateinit var value: (T) -> Float
        var drawCircle = false
        /**
         * Formats both the y-axis tick values and the value shown in the touch marker for this
         * series.
         */
        lateinit var label: (Float) -> String
        lateinit var legendText: String

        /**
         * A series counts as configured once value is set; label and legendText are then read as
         * well, so they must be set in the same block.
         */
        internal val isInitialized: Boolean get() = this::value.isInitialized
    }

    class AxisX<T> {
        /**
         * Receives the item and its list index, and returns that point's x-axis text.
         */
        lateinit var label: (T, Int) -> String
    }

    /**
     * These holders are created empty and filled by InitParam, and update checks isInitialized
     * each time it runs, so a series that is never configured is left out of the charts, marker
     * and legend.
     */
    internal val lineLeft = AxisY<T>()
    internal val lineRight = AxisY<T>()
    internal val barLeft = AxisY<T>()
    internal val axisX = AxisX<T>()


    /**
     * Read only while update builds renderers, so a change takes effect on the next update.
     */
    protected var floatMarketEnable = true
    /**
     * While true, update leaves the line chart untouched, so it stays in the reset state set by
     * invalidLineChart.
     */
    private var isLineChartInvalid: Boolean = false

    private var colorLineLeft: Int
    private var colorLineRight: Int
    private var colorBarLeft: Int
    private var colorText: Int

    protected var lineChart: Chart
    protected var barChart: Chart
    protected var labelView: TextView
    protected var legendView: HorizontalLegendView

    private val highlightChangedListener: ChartHighlightChangedListener

    init {
        orientation = VERTICAL
        // The layout must be inflated before the findViewById calls below can find the charts.
        inflate(context, R.layout.panel_orgnization_detail_chart, this)
        colorLineLeft = ResourceUtil.getColor(R.color.agency_detail_ratio)
        colorLineRight = ResourceUtil.getColor(R.color.agency_detail_close)
        colorBarLeft = ResourceUtil.getColor(R.color.agency_detail_buy)
        colorText = ResourceUtil.getColorFromTheme(context, R.attr.agencyDetailHeader)

        lineChart = findViewById(R.id.line_chart)
        barChart = findViewById(R.id.bar_chart)
        labelView = findViewById(R.id.label_text)
        legendView = findViewById(R.id.legend)

        findViewById<TextView>(R.id.txt_purchase_volume).text =
            "(" + ResourceUtil.getString(R.string.common_net_inf) + ")"

        // One listener over both charts keeps their highlighted index in step.
        highlightChangedListener = SimpleChartHighlightChangedListener(listOf(lineChart, barChart))
    }

    /**
     * Runs the block right away on a fresh InitParam that writes into this view's holders; a later
     * call changes only the fields it sets.
     */
    fun initChart(block: InitParam.() -> Unit) {
        InitParam().block()
    }

    fun clear() {
        lineChart.reset()
        barChart.reset()
        legendView.resetLegendElement()
    }

    /**
     * Passing true clears the line chart at once and blocks rebuilds of it; passing false
     * re-enables them without redrawing.
     */
    fun invalidLineChart(invalid: Boolean) {
        isLineChartInvalid = invalid
        if (invalid) lineChart.reset()
    }

    /**
     * Null or empty input clears both charts and the legend, and returns before any lateinit field
     * is read.
     */
    open fun update(dataList: List<T>?) {
        if (CollectionUtil.isEmpty(dataList)) {
            clear()
            return
        }
        if (!isLineChartInvalid) {
            // The non-null assertion cannot fail here, because the empty check above has already
            // returned on null.
            updateLineChart(dataList!!)
        }

        // Bar entries use the same index-based x as the line entries, so the charts share an x
        // scale.
        val barEntriesLeft = dataList?.mapIndexed { i, data ->
            BarEntry(i, barLeft.value(data).toDouble())
        }

        updateBarChart(barEntriesLeft!!)

        val axisXEntries = dataList.mapIndexed { i, data -> axisX.label(data, i) }

        XLabelUtils.handleDateXLabel(axisXEntries)

        val colorDash = ResourceUtil.getColorFromTheme(context, R.attr.agencyDetailDash)
        labelView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        labelView.background = DoubleSeparatorDrawable(
            colorDash,
            ContentAlignDrawable(
                lineChart,
                LabelDrawable(
                    labelView.textColors.defaultColor,
                    labelView.paint,
                    // Labels at the start, one third, two thirds and end of the x axis
                    (axisXEntries.size / 3f).let {
                        // For 10 labels, it is 3.33 and the indices are 0, round(2.33)=2,
                        // round(5.67)=6 and 9; for a single label the second index is
                        // round(-0.67)=-1.
                        arrayOf(
                            0,
                            (it - 1).roundToInt(),
                            (axisXEntries.size - it - 1).roundToInt(),
                            axisXEntries.size - 1
                        )
                    }.map {
                        // Out-of-range indices, such as -1 for short lists, become empty labels.
                        if (it in axisXEntries.indices) axisXEntries[it] else ""
                    }.toTypedArray()
                )
            )
        )
        // Called only after both charts have their new renderers.
        ChartAlignUtils.bind(lineChart, barChart)
        showLegend()
    }

    private fun updateLineChart(dataList: List<T>) {

        // The touch marker and the highlight listener are attached only through the left line
        // renderer, so without a left line series the line chart shows no marker.
        if (lineLeft.isInitialized) {
            val lineEntriesLeft = dataList.mapIndexed { i, data ->
                Entry(i, lineLeft.value(data))
            }
            val dataLineLeft = DataSet(lineEntriesLeft.toMutableList(), colorLineLeft).apply {
                setDrawCircle(lineLeft.drawCircle)
            }

            val lineChartRendererLeft = LineChartRenderer(dataLineLeft).apply {
                setLeftRightChartMargin(0f)
                addLabelRenderer(
                    LeftYLabelRenderer(
                        4,
                        Paint.Align.LEFT
                    ) { value -> lineLeft.label(value.toFloat()) }.apply {
                        setTextColor(
                            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
                    })
                if (floatMarketEnable) {
                    addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                    // The colors and shapes line up with the lines that refreshContent adds: a
                    // transparent slot for the x label, then the left line, the optional right
                    // line and the bar series, in the same order.
                    addHighlightRenderer(object : FloatMarkerHighlightRenderer(
                        if (lineRight.isInitialized) intArrayOf(Color.TRANSPARENT, colorLineLeft, colorLineRight, colorBarLeft)
                        else intArrayOf(Color.TRANSPARENT, colorLineLeft, colorBarLeft),
                        if (lineRight.isInitialized) arrayOf(Shape.LINE, Shape.LINE, Shape.LINE, Shape.RECT)
                        else arrayOf(Shape.LINE, Shape.LINE, Shape.RECT)
                    ) {
                        override fun refreshContent(
                            touchPoint: Highlight,
                            touchPointValue: IEntry,
                            lines: MutableList<in CharSequence>,
                        ) {
                            // The entry's x is the list index; getOrNull skips the marker text
                            // when the index falls outside the list.
                            val index = touchPointValue.x.toInt()
                            dataList.getOrNull(index)?.let { data ->
                                lines.add(axisX.label(data, index))
                                lines.add("${lineLeft.legendText}:${lineLeft.label(lineLeft.value(data))}")
                                if (lineRight.isInitialized) lines.add("${lineRight.legendText}:${lineRight.label(lineRight.value(data))}")
                                lines.add("${barLeft.legendText}:${barLeft.label(barLeft.value(data))}")
                            }
                        }
                    })
                    lineChart.highlightChangedListener = highlightChangedListener
                }
            }
            // Replaces any earlier renderer; the right line below is added on top of it rather
            // than replacing it.
            lineChart.setChartRenderer(lineChartRendererLeft)
        }
        // The right series gets its own renderer with a right-hand y axis, so its scale is
        // independent of the left line.
        if (lineRight.isInitialized) {
            val lineEntriesRight = dataList.mapIndexed { i, data ->
                Entry(i, lineRight.value(data))
            }
            val dataLineRight = DataSet(lineEntriesRight.toMutableList(), colorLineRight).apply {
                setDrawCircle(lineRight.drawCircle)
            }
            val lineChartRenderRight = LineChartRenderer(dataLineRight).apply {
                setLeftRightChartMargin(0f)
                addLabelRenderer(
                    RightYLabelRenderer(
                        4,
                        Paint.Align.RIGHT
                    ) { value -> lineRight.label(value.toFloat()) }.apply {
                        setTextColor(
                            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
                    })
            }
            lineChart.addRenderer(lineChartRenderRight)
        }
        // Runs even when neither line series is configured.
        lineChart.animateXYOnce()
    }

    /**
     * Always rebuilt, even when the line chart is marked invalid, so the bar chart follows every
     * update.
     */
    private fun updateBarChart(barArray: List<BarEntry>) {
        val set = DataSet(barArray.toMutableList(), colorBarLeft)
        val barChartRenderer = BarChartRenderer(set).apply {
            addLabelRenderer(
                LeftYLabelRenderer(3, Paint.Align.LEFT) { value ->
                    barLeft.label(value.toFloat())
                }.apply {
                    setTextColor(
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
                })
            // Bar values are shown only through the line chart's touch marker, not as text on the
            // bars.
            drawValue = false
            setFirstLastBarPadding(0)
            if (floatMarketEnable) {
                addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                // The bar chart gets only the vertical highlight line; the bar value appears in
                // the line chart's marker via the shared listener.
                barChart.highlightChangedListener = highlightChangedListener
            }
        }
        barChart.setChartRenderer(barChartRenderer)
        barChart.animateXYOnce()
    }

    /**
     * Rebuilds the legend from scratch as pairs of swatch and label, in the same series order as
     * the marker lines.
     */
    private fun showLegend() {
        legendView.resetLegendElement()
        if (lineLeft.isInitialized) {
            legendView.addElement(FormEle(Shape.LINE, colorLineLeft))
            legendView.addElement(LabelEle(lineLeft.legendText))
        }
        if (lineRight.isInitialized) {
            legendView.addElement(FormEle(Shape.LINE, colorLineRight))
            legendView.addElement(LabelEle(lineRight.legendText))
        }
        if (barLeft.isInitialized) {
            legendView.addElement(FormEle(Shape.RECT, colorBarLeft))
            legendView.addElement(LabelEle(barLeft.legendText))
        }
    }

    @DslInflaterMarker
    inner class InitParam {

        fun lineLeft(block: AxisY<T>.() -> Unit) {
            lineLeft.block()
        }

        fun lineRight(block: AxisY<T>.() -> Unit) {
            lineRight.block()
        }

        fun barLeft(block: AxisY<T>.() -> Unit) {
            barLeft.block()
        }

        fun axisX(block: AxisX<T>.() -> Unit) {
            axisX.block()
        }

    }
}
