package com.quaroza.chart.data

import com.quaroza.chart.interfaces.IEntry

/**
 * A plain (x, y) point; any number type may be given.
 */
open class Entry(x: Number, y: Number) : IEntry {
    private val xValue: Float = x.toFloat()
    private val yValue: Double = y.toDouble()

    override fun getX(): Float = xValue

    override fun getY(): Double = yValue

    override fun toString(): String = "Entry(x=$xValue, y=$yValue)"
}
