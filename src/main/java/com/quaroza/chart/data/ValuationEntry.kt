package com.quaroza.chart.data

import com.quaroza.chart.interfaces.IEntry

/**
 * One item of a valuation range chart at x = index: its high, low and median over the period and
 * its current value.
 */
class ValuationEntry(
    val high: Float,
    val low: Float,
    val mid: Float,
    val current: Float,
    private val index: Int
) : IEntry {

    override fun getX(): Float = index.toFloat()

    override fun getY(): Double = current.toDouble()
}
