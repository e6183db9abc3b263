/*
 * Keeps a list of charts in step: when one chart reports a highlight or a clear, every other chart
 * in the list repeats it, and the chart that reported it is skipped.
 */
package com.quaroza.chart.listener

import com.quaroza.chart.Chart

class SimpleChartHighlightChangedListener(private val charts: List<Chart>) : ChartHighlightChangedListener {
    override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
        for (item in charts) {
            if (item !== chart) {
                val l = item.highlightChangedListener
                item.highlightChangedListener = null // to avoid endless loop when highlighting each other
                item.highlight(x, y)
                // Putting the saved listener back means later highlights made on this chart still
                // reach the group.
                item.highlightChangedListener = l
            }
        }
    }

    override fun onHighlightClear(chart: Chart) {
        for (item in charts) {
            if (item !== chart) {
                val l = item.highlightChangedListener
                // Same detach and restore as above, so a clear does not bounce back through the
                // other charts.
                item.highlightChangedListener = null
                item.highlightClear()
                item.highlightChangedListener = l
            }
        }
    }
}
