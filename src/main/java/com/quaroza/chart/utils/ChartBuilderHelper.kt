/*
 * Sets up a chart as a line chart. The given data sets are collected into one Data in argument
 * order. A LineChartRenderer draws that data, with a left Y-axis label renderer given labelCount
 * and yLabelFormatter, and an X-axis label renderer given xLabelFormatter. Finally the renderer is
 * installed on the chart.
 */
package com.quaroza.chart.utils

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer

object ChartBuilderHelper {
    fun makeLineChart(lineChart: Chart, xLabelFormatter: IValueFormatter, labelCount: Int, yLabelFormatter: IValueFormatter, vararg dataSet: DataSet<Entry>) {
        val lineData = Data<Entry>()
        dataSet.forEach { lineData.add(it) }
        val lineChartRenderer = LineChartRenderer(lineData)
        lineChartRenderer.addLabelRenderer(LeftYLabelRenderer(labelCount, yLabelFormatter))
        lineChartRenderer.addLabelRenderer(XLabelRenderer(xLabelFormatter))
        lineChart.setChartRenderer(lineChartRenderer)
    }
}
