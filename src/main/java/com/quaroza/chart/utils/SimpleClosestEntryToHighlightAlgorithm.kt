/*
 * Searches only the first data set, taking the index nearest the touch's x value. For example, x
 * 3.4 gives index 3 and x 3.6 gives index 4.
 */
package com.quaroza.chart.utils

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ChartRenderer

/**
 * 直接计算，算法简单并且速度最快
 * 需要注意的地方就是，最新点的数据可能没有
 */
class SimpleClosestEntryToHighlightAlgorithm : IClosestEntryToHighlightAlgorithm {
    override fun <T : IEntry> findClosestEntry(renderer: ChartRenderer<T>, highlight: Highlight): IEntry? {
        val selectPoint = renderer.pos2ValueXY(floatArrayOf(highlight.x, highlight.y))
        return renderer.data.dataSets[0].getOrNull((selectPoint.x + 0.5f).toInt())
    }
}
