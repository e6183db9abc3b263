package com.quaroza.chart.utils

/**
 * A point in chart values.
 */
data class PointF(@JvmField var x: Float, @JvmField var y: Float)
