package com.quaroza.chart.data

import com.quaroza.chart.interfaces.IEntry

/**
 * One minute of a time chart: its index on the x axis, price and volume.
 */
class TimeEntry(val index: Float, val price: Double, val volume: Float) : IEntry {

    override fun getX(): Float = index

    override fun getY(): Double = price
}
