/*
 * Returns the entry whose y value is nearest the touch's y, converted from screen position, and
 * ignores x. Every entry of every data set is scanned in order, and with <= a later tie wins. The
 * distance is kept as a Float between comparisons, and with no entries the result is null.
 */
package com.quaroza.chart.utils

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ChartRenderer

/**
 * 按照Y值找最近点
 */
class YClosestEntryToHighlightAlgorithm : IClosestEntryToHighlightAlgorithm {
    override fun <T : IEntry> findClosestEntry(renderer: ChartRenderer<T>, highlight: Highlight): IEntry? {
        val selectPoint = renderer.pos2valueY(highlight.y)
        var distanceClosest = Float.MAX_VALUE
        var closestEntry: IEntry? = null
        for (dataSet in renderer.data.dataSets) {
            for (i in 0 until dataSet.dataCount) {
                val currentEntry = dataSet.getOrNull(i) ?: continue
                val distance = Math.abs(selectPoint - currentEntry.y).toDouble()
                if (distance <= distanceClosest) {
                    closestEntry = currentEntry
                    distanceClosest = distance.toFloat()
                }
            }
        }
        return closestEntry
    }
}
