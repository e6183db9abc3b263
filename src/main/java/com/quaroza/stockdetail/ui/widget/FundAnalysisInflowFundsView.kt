/*
 * Shows net fund inflow for four indices, both as signed text values and as a line chart of their
 * history, with an empty view when there is no history. The public showChart takes one inflow
 * item, fills the texts, switches between the empty view and the chart plus legend, then turns
 * each history row into one point per index. The private showChart turns those points into data
 * sets, legend entries, axis labels and a touch marker, and hands them to the chart.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.data.quote.IndexFundInflow
import com.quaroza.stock.utils.setTextWithStockColor
import com.quaroza.stockdetail.R

class FundAnalysisInflowFundsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // values
    private val valueHSI by lazyFind<TextView>(R.id.text_hsi_value)
    private val valueHSCEI by lazyFind<TextView>(R.id.text_hscei_value)
    private val valueHSCCI by lazyFind<TextView>(R.id.text_hscci_value)
    private val valueHSTECH by lazyFind<TextView>(R.id.text_hstech_value)

    private val chart by lazyFind<Chart>(R.id.line_chart)
    private val emptyChart by lazyFind<View>(R.id.layout_chart_empty_view)
    private val legendView by lazyFind<HorizontalLegendView>(R.id.line_chart_legend_view)

    /**
     * The layout is inflated here before any lazyFind field is read, and showChart(null) then
     * starts the view in its empty state with the chart and legend gone.
     */
    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_fund_analysis_inflow_funds, this)
        showChart(null)
    }

    fun showChart(item: IndexFundInflow.IndexFundInflowItem?) {
        // net flow
        if (item?.netFlow != null) {
            // Runs only when netFlow is present, so a null netFlow leaves the four texts showing
            // whatever they held before.
            setNetFlow(
                    item.netFlow.hsiNetFlow,
                    item.netFlow.hsceiNetFlow,
                    item.netFlow.hscciNetFlow,
                    item.netFlow.hstechNetFlow
            )
        }
        // visible or gone
        val isHistoryEmpty = item?.netFlowHistory?.isEmpty() ?: true
        // History counts as empty when the item, its history list or the list's contents are
        // missing, so a null item always shows the empty view.
        ViewUtil.setVisibleOrGone(emptyChart, isHistoryEmpty)
        ViewUtil.setVisibleOrGone(chart, !isHistoryEmpty)
        ViewUtil.setVisibleOrGone(legendView, !isHistoryEmpty)
        // Returning here leaves the chart's last data in place, only hidden.
        if (isHistoryEmpty) return
        // show line chart
        val history = item!!.netFlowHistory
        // Titles and colors both run hsi, hscei, hstech, hscci, and the LineData calls below use
        // that same order; setNetFlow's parameters put hscci before hstech instead.
        val titles = listOf(
                R.string.common_hsi_index,
                R.string.common_hscei,
                R.string.common_hstech,
                R.string.common_hscci_1
        ).map { ResourceUtil.getString(it) }
        val colors = listOf(
                R.color.chart_color_5, // hsi
                R.color.chart_color_4, // hscei
                R.color.green_03,   // hstech
                R.color.chart_color_6 // hscci
        ).map { ResourceUtil.getColor(it) }
        // A missing date becomes an empty x label rather than dropping the row, which keeps labels
        // aligned with entry indices.
        val dates = history.map { it.date.orEmpty() }
        // Each entry's x is its history index, so point i of every line refers to the same date;
        // three history rows give x values 0, 1 and 2.
        val hsi = history.mapIndexed { index, item ->
            Entry(index, item.hsiNetFlow)
        }
        val hscei = history.mapIndexed { index, item ->
            Entry(index, item.hsceiNetFlow)
        }
        val hstech = history.mapIndexed { index, item ->
            Entry(index, item.hstechNetFlow)
        }
        val hscci = history.mapIndexed { index, item ->
            Entry(index, item.hscciNetFlow)
        }
        showChart(
                dates,
                LineData(titles[0], colors[0], hsi),
                LineData(titles[1], colors[1], hscei),
                LineData(titles[2], colors[2], hstech),
                LineData(titles[3], colors[3], hscci)
        )
    }

    /**
     * Each value is formatted with a unit by NumberUtil, and the raw number is passed to
     * setTextWithStockColor together with the text.
     */
    private fun setNetFlow(hsiNetFlow: Double, hsceiNetFlow: Double, hscciNetFlow: Double, hstechNetFlow: Double) {
        NumberUtil.doubleBigToStringWithUnit(hsiNetFlow, false).also {
            valueHSI.setTextWithStockColor(it, hsiNetFlow)
        }
        NumberUtil.doubleBigToStringWithUnit(hsceiNetFlow, false).also {
            valueHSCEI.setTextWithStockColor(it, hsceiNetFlow)
        }
        NumberUtil.doubleBigToStringWithUnit(hscciNetFlow, false).also {
            valueHSCCI.setTextWithStockColor(it, hscciNetFlow)
        }
        NumberUtil.doubleBigToStringWithUnit(hstechNetFlow, false).also {
            valueHSTECH.setTextWithStockColor(it, hstechNetFlow)
        }
    }

    /**
     * The vararg order fixes each line's data set index, which the touch marker uses to match
     * titles to data sets.
     */
    private fun showChart(xVal: List<String>, vararg lineDatas: LineData) {
        // Clearing the legend first stops repeated calls from stacking up duplicate legend items.
        legendView.resetLegendElement()
        val dataSets = ArrayList<DataSet<Entry>>()
        lineDatas.forEach {
            DataSet(it.entryList.toMutableList()).also { e ->
                e.color = it.color
                dataSets.add(e)
            }
            legendView.addElement(FormEle(Shape.LINE, it.color, 10, 10))
            legendView.addElement(LabelEle(it.title, 20))
        }

        Data<Entry>(dataSets).also {
            val lineRenderer = LineChartRenderer(it)
            // x-labels
            lineRenderer.addLabelRenderer(XLabelRenderer().apply {
                // Integer division: 10 dates give a step of 2, and fewer than 4 dates give 0.
                this.setStep(xVal.size / 4)
                this.setValueFormatter {
                    // Indices past the last date map to an empty label; with 10 dates, index 10
                    // gives "".
                    if (it < xVal.size) {
                        xVal[it.toInt()]
                    } else {
                        ""
                    }
                }
            })
            // left y-labels
            lineRenderer.addLabelRenderer(LeftYLabelRenderer(4).apply {
                // Left axis values are formatted with a unit through the three-argument NumberUtil
                // overload.
                val numFormat = { value: Double -> NumberUtil.doubleBigToStringWithUnit(value, 0, 0) }
                this.setValueFormatter { numFormat(it) }
            })
            // highlight: a leading 0 followed by the color of each line
            val colors = mutableListOf(0)
            // With four lines this gives five ints, one per row that refreshContent adds: the
            // date, then each line's value.
            lineDatas.forEach {
                colors.add(it.color)
            }
            lineRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(colors.toIntArray(), Shape.LINE) {
                override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                    val xIndex = touchPointValue.x.toInt()

                    lines.add(xVal[xIndex])
                    for (i in lineDatas.indices) {
                        // Stops at the first data set with no point at this index; every set here
                        // comes from the same history, so all have the same length.
                        val item = dataSets[i].getOrNull(xIndex) ?: break
                        // Each row is the line's title, a full-width colon, then the value
                        // formatted with a unit.
                        lines.add("${lineDatas[i].title}：${NumberUtil.doubleBigToStringWithUnit(item.y, false)}")
                    }
                }
            })
            // A second highlight renderer is added alongside the marker, so a touch draws both.
            lineRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            chart.setChartRenderer(lineRenderer)
            chart.animateXYOnce()
        }
    }

    /**
     * Holds one line's legend title, color and points, in the form the private showChart consumes.
     */
    data class LineData(
            val title: String,
            val color: Int,
            val entryList: List<Entry>
    )
}
