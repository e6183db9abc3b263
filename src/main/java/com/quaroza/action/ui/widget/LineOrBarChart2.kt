/*
 * Shows a chart above a horizontal legend in a vertical layout and redraws both from a list of
 * items, using a chart builder supplied through initChart. Each update clears the chart and
 * legend, fills the legend from the builder's legends, and adds every renderer the builder
 * creates. When there is more than one renderer, the first matrix-providing renderer is bound to
 * each matrix-consuming one. initChart must run before update receives a non-empty list.
 */
package com.quaroza.action.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.interfaces.IMatrixConsumer
import com.quaroza.chart.interfaces.IMatrixProvider
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.stock.utils.IChartBuilder
import com.quaroza.stockdetail.R

class LineOrBarChart2<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected var chart: Chart
    protected var legendView: HorizontalLegendView

    /**
     * lateinit, so update with non-empty data or showLegend before initChart throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var builder: IChartBuilder<T>

    init {
        orientation = VERTICAL
        inflate(context, R.layout.panel_line_or_bar_chart, this)
        chart = findViewById(R.id.chart)
        legendView = findViewById(R.id.legend)
    }


    fun initChart(builder: IChartBuilder<T>) {
        this.builder = builder
    }

    fun clear() {
        chart.reset()
        legendView.resetLegendElement()
    }

    /**
     * A null or empty list leaves the chart and legend cleared and returns before the builder is
     * touched; the legend's visibility stays as it was.
     */
    fun update(dataList: List<T>?, anim: Boolean = false) {
        clear()
        if (CollectionUtil.isEmpty(dataList)) {
            return
        }
        showLegend()

        val renders = builder.createRenderer(context, dataList!!)

        val list = renders.map { chart.addRenderer(it) }

        // connect from provider to consumer
        if (renders.size > 1) {
            // Only the first renderer implementing IMatrixProvider is used as the source; every
            // IMatrixConsumer gets its own connector bound to it, and nothing is connected if
            // either side is missing.
            val provider: IMatrixProvider? = renders.find { it is IMatrixProvider } as? IMatrixProvider

            val consumers = renders.filterIsInstance<IMatrixConsumer>()

            if (provider != null && consumers.isNotEmpty()) {
                consumers.forEach { chart.addConnector(RendererAlign().bind(provider, it)) }
            }
        }


        if (anim) {
            chart.animateXY()
        }
    }

    fun setHighlightClearWhenHitSameEntryOrZone(b: Boolean) {
        chart.setHighlightClearWhenHitSameEntryOrZone(b)
    }

    private fun showLegend() {
        val legends = builder.getLegends()

        // With no legends the legend view is hidden; otherwise each legend contributes a
        // shape-and-color form followed by its text label.
        if (legends.isEmpty()) {
            legendView.gone()
            return
        }

        legendView.visible()
        legendView.resetLegendElement()
        legends.forEach {
            legendView.addElement(FormEle(it.shape, it.color))
            legendView.addElement(LabelEle(it.legendText))
        }
    }


}
