package com.quaroza.chart.data

/**
 * A bar split into quarterly parts: quarters holds each part's value (NaN when missing), colors
 * the colour of each part.
 */
class QuarterBarEntry @JvmOverloads constructor(
    index: Float,
    value: Double,
    val quarters: FloatArray = FloatArray(0),
    val colors: IntArray = IntArray(0)
) : BarEntry(index, value)
