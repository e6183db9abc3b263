/*
 * Finds the entry nearest a touch by straight-line distance in value space. The touch's screen
 * position is converted to x and y values, then every entry of every data set is compared. Only
 * entries within maxDistance can be chosen; if none qualifies, the result is null.
 */
package com.quaroza.chart.utils

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ChartRenderer

/**
 * 查找最小点算法
 */
class DistanceClosestEntryToHighlightAlgorithm(
    val maxDistance: Double = Double.MAX_VALUE
) : IClosestEntryToHighlightAlgorithm {
    override fun <T : IEntry> findClosestEntry(renderer: ChartRenderer<T>, highlight: Highlight): IEntry? {
        val selectPoint = renderer.pos2ValueXY(floatArrayOf(highlight.x, highlight.y))
        var distanceClosest = maxDistance
        var closestEntry: IEntry? = null
        for (dataSet in renderer.data.dataSets) {
            for (i in 0 until dataSet.dataCount) {
                val currentEntry = dataSet.getOrNull(i) ?: continue
                val distance = Math.sqrt(((selectPoint.x - currentEntry.x) * (selectPoint.x - currentEntry.x) + (selectPoint.y - currentEntry.y) * (selectPoint.y - currentEntry.y)).toDouble())
                // Because of <=, a later entry at an equal distance replaces an earlier one.
                if (distance <= distanceClosest) {
                    closestEntry = currentEntry
                    distanceClosest = distance
                }
            }
        }
        return closestEntry
    }
}
