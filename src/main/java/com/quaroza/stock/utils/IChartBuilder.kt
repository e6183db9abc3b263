package com.quaroza.stock.utils

import com.quaroza.chart.renderer.ChartRenderer

/** What LineOrBarChart2 needs: the renderers for a list of values, and the legend items. */
interface IChartBuilder<T> : RendererCreator<T, List<ChartRenderer<*>>> {
    fun getLegends(): List<LegendItem>
}
