package com.quaroza.chart.listener

import com.quaroza.chart.Chart

/**
 * Told when a chart's highlight moves or is cleared.
 */
interface ChartHighlightChangedListener {
    fun onHighlightChanged(chart: Chart, x: Float, y: Float)

    fun onHighlightClear(chart: Chart)
}
