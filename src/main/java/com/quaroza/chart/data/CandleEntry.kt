/*
 * Holds one candle's prices, volume, x position and time, and serves them to chart code through
 * the IEntry and ICandleEntry getters. getY reports the high, and getXIndex truncates the float
 * index.
 */
package com.quaroza.chart.data

import com.garvidex.interfaces.ICandleEntry
import com.quaroza.chart.interfaces.IEntry

class CandleEntry(private val high: Double,
				  private val open: Double,
				  private val low: Double,
				  private val close: Double,
				  private val vol: Double,
				  var index: Float,
				  var date: Long
) : IEntry, ICandleEntry {
	override fun getY(): Double {
		return high
	}

	/**
	 *
	 * @param preEntry previous candle, compared against when open equals close
	 * @return 涨跌状态，涨 / 跌
	 */
	fun getChangeState(preEntry: CandleEntry?): Int {
		// A flat candle, where open equals close, is judged against the previous close: close 10
		// after 9 gives 1. With no previous candle it gives 0.
		return if (open == close) {
			if (preEntry != null) close.compareTo(preEntry.close) else close.compareTo(open)
		} else {
			close.compareTo(open)
		}
	}

	override fun getX(): Float {
		return index
	}

	override fun getHigh(): Double {
		return high
	}

	override fun getLow(): Double {
		return low
	}

	override fun getClose(): Double {
		return close
	}

	override fun getOpen(): Double {
		return open
	}

	override fun getTime(): Long {
		return date
	}

	override fun getVolume(): Double {
		return vol
	}

	override fun getXIndex(): Int {
		return index.toInt()
	}
}
