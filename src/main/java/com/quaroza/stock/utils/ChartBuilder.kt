/*
 * Builds the chart renderers for a list of values from an X-axis builder and one or two Y-axis
 * builders. It also derives legend entries and touch-highlight content from the Y axes' render
 * elements. createRenderer collects the left axis's renderers and then the right axis's. It
 * attaches the X-axis label renderer and two highlight renderers to the first of them only. Both
 * highlight renderers turn an entry's x into an index into the same values list and draw nothing
 * when there is no value or the X label at that index is empty.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.graphics.Canvas
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer

class ChartBuilder<T>(val axisX: AxisXBuilder<T>, val axisLeft: AxisYBuilder<T>, val axisRight: AxisYBuilder<T>? = null):
        IChartBuilder<T> {
    /**
     * Legend order follows getChartRendererBuilders, so left-axis builders come first, then right.
     * Each render element yields one item that shares its builder's legend shape.
     */
    override fun getLegends(): List<LegendItem> {
        return getChartRendererBuilders().map {
            val shape = it.legendShap
            it.renderElements.map {
                LegendItem(it.legendText(), it.color, shape)
            }
        }.flatten()
    }

    override fun createRenderer(context: Context, values: List<T>): List<ChartRenderer<*>> {
        val result = axisLeft.createRenderer(context,values).toMutableList()
       if (axisRight != null){
           result.addAll(axisRight.createRenderer(context, values))
       }

        // When neither axis produced a renderer, no X labels or highlights are attached and the
        // empty list is returned.
        if(result.isNotEmpty()) {
            //设置最小加载数据
            if (axisX.minDataCount > 0){
                // Applied to every renderer from both axes, so they all share the same custom X
                // limit, for example 60f when minDataCount is 60.
                result.forEach { it.setCustomMaxX(axisX.minDataCount.toFloat()) }
            }
            val render = object : IntIndexVerticalHighlightLineRenderer() {
                override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
                    // x is truncated to an index. An x beyond the list makes getOrNull return
                    // null, so the vertical line is skipped.
                    val index = entry.x.toInt()
                    val t = values.getOrNull(index) ?: return
                    val text = axisX.label.invoke(t, index)
                    if (text.isNotEmpty()) {
                        super.onDraw(canvas, highlight, entry)
                    }
                }
            }
            // Labels and highlights go on the first renderer only, which is the left axis's when
            // it produced any, so they are drawn once rather than once per renderer.
            val first = result.first()
            first.addLabelRenderer(axisX.createRenderer(context, values))
            first.addHighlightRenderer(createHighlightRenderer(context, values))
            first.addHighlightRenderer(render)
        }
        return result
    }

    private fun getChartRendererBuilders(): List<ChartRendererBuilder<T>>{
        return if(axisRight == null) axisLeft.chartRendererBuilders else {
                axisLeft.chartRendererBuilders + axisRight.chartRendererBuilders
        }
    }

    private fun createHighlightRenderer(context: Context, values: List<T>): HighlightRenderer{
        // Slot 0 is the X-label entry, with color 0 and LINE shape. The remaining slots follow the
        // same left-then-right render-element order as the legend.
        val highlightInfo: MutableList<Pair<Int, Shape>> = mutableListOf(0 to Shape.LINE)
        highlightInfo.addAll(getChartRendererBuilders().map {
            val shape = it.legendShap
            it.renderElements.map {
                it.color to shape
            }
        }.flatten())
        return object : FloatMarkerHighlightRenderer(highlightInfo.map {
            it.first }.toIntArray(), highlightInfo.map {
            it.second
        }.toTypedArray()) {

            override fun refreshContent(
                touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                val t = values.getOrNull(index) ?: return
                val text = axisX.label.invoke(t, index)
                if (text.isEmpty()) return
                lines.add(axisX.label.invoke(t, index))
                // Left-axis value lines come before right-axis ones, matching the legend order.
                val valueLines = getHighLightItems(axisLeft, t).toMutableList()
                if (axisRight != null) {
                    valueLines.addAll(getHighLightItems(axisRight, t))
                }
                lines.addAll(valueLines)
            }

        }
    }
     /**
      * Each render element yields "legendText: value" formatted by that axis's own label function.
      * An element whose value for this point is NaN produces no line at all.
      */
     internal fun getHighLightItems(axis: AxisYBuilder<T>, value: T) : List<String>{
        return axis.chartRendererBuilders.flatMap { it.renderElements }.map {
            it.legendText() to it.value(value)
        }.filter {
            return@filter !it.second.toDouble().isNaN()
        }.map { "${it.first}: ${axis.label(it.second)}"}
    }

}
