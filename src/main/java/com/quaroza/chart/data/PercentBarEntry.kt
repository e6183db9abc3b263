package com.quaroza.chart.data

import com.quaroza.chart.interfaces.IEntry

/**
 * A stacked bar at x = index: each slice is stacked (positive ones up, negative ones down) in its
 * colour; the bar's value is the slices' sum.
 */
class PercentBarEntry(val slice: DoubleArray, val colors: IntArray, private val index: Int) : IEntry {

    /** The bar's centre on the x axis. */
    val x_2: Float
        get() = index.toFloat()

    override fun getX(): Float = index.toFloat()

    override fun getY(): Double = slice.sum()
}
