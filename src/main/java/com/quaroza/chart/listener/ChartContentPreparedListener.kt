package com.quaroza.chart.listener

import android.graphics.RectF

/**
 * Told the chart's content rect once the renderers' margins are known, before drawing.
 */
interface ChartContentPreparedListener {
    fun prepare(chartContent: RectF?)
}
