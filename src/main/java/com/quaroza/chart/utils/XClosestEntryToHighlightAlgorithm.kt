/*
 * Returns the entry whose x value is nearest the touch's x, converted from screen position, and
 * ignores y. Every entry of every data set is scanned in order, and with <= a later tie wins. With
 * no entries the result is null.
 */
package com.quaroza.chart.utils

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ChartRenderer

class XClosestEntryToHighlightAlgorithm : IClosestEntryToHighlightAlgorithm {
    override fun <T : IEntry> findClosestEntry(renderer: ChartRenderer<T>, highlight: Highlight): IEntry? {
        val selectPoint = renderer.pos2valueX(highlight.x)
        var distanceClosest = Float.MAX_VALUE
        var closestEntry: IEntry? = null
        for (dataSet in renderer.data.dataSets) {
            for (i in 0 until dataSet.dataCount) {
                val currentEntry = dataSet.getOrNull(i) ?: continue
                val distance = Math.abs(selectPoint - currentEntry.x)
                if (distance <= distanceClosest) {
                    closestEntry = currentEntry
                    distanceClosest = distance
                }
            }
        }
        return closestEntry
    }
}
