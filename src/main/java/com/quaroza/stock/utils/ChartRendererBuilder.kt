package com.quaroza.stock.utils

import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.ChartRenderer

/** Builds one chart renderer (bars, a line ...) drawing its render elements over the values. */
interface ChartRendererBuilder<T> : RendererCreator<T, ChartRenderer<*>> {
    val renderElements: List<RenderElement<T>>

    /** Shape of this builder's items in the legend and in the highlight popup. */
    var legendShap: Shape
}
