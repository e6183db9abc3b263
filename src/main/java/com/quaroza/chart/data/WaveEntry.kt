/*
 * Holds several y values at one integer x; with null or empty ys, maxY gives Float.MIN_VALUE and
 * minY Float.MAX_VALUE.
 */
package com.quaroza.chart.data

import com.quaroza.chart.interfaces.IEntry

class WaveEntry(val index :Int,
				val ys :List<Float>?
) : IEntry {

	override fun getX(): Float = index.toFloat()

	override fun getY(): Double = 0.0

	fun maxY() : Float{
		return ys?.maxOrNull()?:Float.MIN_VALUE
	}

	fun minY() : Float{
		return ys?.minOrNull()?:Float.MAX_VALUE
	}

	val size: Int
		get() = ys?.size ?: 0
}
