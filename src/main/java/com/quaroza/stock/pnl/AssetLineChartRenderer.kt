/*
 * Pads the line chart's y range after the base calculation.
 */
package com.quaroza.stock.pnl

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.LineChartRenderer

class AssetLineChartRenderer(dataSet: DataSet<Entry>) : LineChartRenderer(dataSet){

    override fun calcMinMax() {
        super.calcMinMax()
        // For example, min 100 and max 200 give a range of 90..210.
        val dy = (maxY - minY) * 0.1f
        maxY += dy
        minY -= dy
    }
}
