package com.quaroza.stock.utils

/**
 * One series of a chart built by ChartBuilder: its legend text (read each time the legend or the
 * highlight popup is drawn), its color, and how a value of the list maps to a y value (NaN = no
 * point there).
 */
class RenderElement<T>(
    val legendText: () -> String,
    val color: Int,
    val value: T.() -> Double
)
