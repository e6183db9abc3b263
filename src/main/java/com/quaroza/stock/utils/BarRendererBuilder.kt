/*
 * Builds a bar chart renderer with one data set per render element. Each value's bar sits at its
 * list index on the X axis and takes the element's color. Value text on the bars is switched off,
 * and the first/last bar padding is applied only when one was given.
 */
package com.quaroza.stock.utils

import android.content.Context
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.ChartRenderer

class BarRendererBuilder<T>(
        override val renderElements: List<RenderElement<T>>,
        val firstLastBarPadding: Int? = null,
        override var legendShap: Shape = Shape.RECT
) : ChartRendererBuilder<T> {

    constructor(
            renderElement: RenderElement<T>,
            firstLastBarPadding: Int? = null,
            legendShap: Shape = Shape.RECT
    ) : this(listOf(renderElement), firstLastBarPadding, legendShap)

    override fun createRenderer(context: Context, values: List<T>): ChartRenderer<*> {
        val dataSets = renderElements.map { element ->
            val list = values.mapIndexed { index, data ->
                BarEntry(index.toFloat(), element.value(data).toDouble())
            }.toMutableList()
            DataSet(list, element.color)
        }
        val data = Data(dataSets)
        val barChartRenderer = BarChartRenderer(data)
        barChartRenderer.setDrawValue(false)
        if (firstLastBarPadding != null)
            barChartRenderer.setFirstLastBarPadding(firstLastBarPadding)
        return barChartRenderer
    }
}
