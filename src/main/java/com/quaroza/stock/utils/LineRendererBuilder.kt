/*
 * Turns a list of items into a line-chart renderer with one colored data set per render element,
 * all sharing the same x positions.
 */
package com.quaroza.stock.utils

import android.content.Context

import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer

class LineRendererBuilder<T>(
    override val renderElements: List<RenderElement<T>>,
    val drawCircle: Boolean = false,
    override var legendShap: Shape = Shape.LINE
) : ChartRendererBuilder<T> {

    constructor(renderElements: RenderElement<T>, drawCircle: Boolean = false, legendShap: Shape = Shape.LINE) :
            this(listOf(renderElements), drawCircle, legendShap)

    override fun createRenderer(context: Context, values: List<T>): ChartRenderer<*> {
        // X is each item's list index, so values must already be in display order; three items and
        // two elements give two sets with points at x 0, 1 and 2.
        val dataSets = renderElements.map { element ->
            val entries = values.mapIndexed { index, data ->
                Entry(index, element.value(data).toDouble())
            }
            DataSet(entries.toMutableList(), element.color).apply {
                // The circle setting is the same for every data set.
                setDrawCircle(drawCircle)
            }
        }
        return LineChartRenderer(Data(dataSets))
    }
}
