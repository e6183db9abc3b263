package com.quaroza.chart.utils

/**
 * A point in chart values.
 */
data class PointF(var x: Float, var y: Float)
