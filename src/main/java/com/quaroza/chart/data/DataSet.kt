/*
 * Keeps an ordered list of chart entries together with how they are drawn: a value formatter, one
 * color or a color per entry, stroke width, dash effect and circle options. addEntry, addEntries
 * and update call onItemAdded on each registered listener, while replacing the whole list, as
 * clear does, calls onChanged; sort notifies nobody. Each styled property pairs an explicit setter
 * method with a property setter renamed through JvmName, so both setter forms can exist on the
 * JVM.
 */
package com.quaroza.chart.data

import android.graphics.DashPathEffect
import android.graphics.PathEffect

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.interfaces.OnDataChangedListener

open class DataSet<T> {
	@set:JvmName("assignValueFormatter")
	var valueFormatter: IValueFormatter = IValueFormatter { value -> value.toString() }
	fun setValueFormatter(value: IValueFormatter) {
	    this.valueFormatter = value
	}
	private var entries = mutableListOf<T>()
	/**
	 * Listeners are declared further down but are initialised before any constructor body runs, so
	 * the constructors' assignment notifies an empty list.
	 */
	private set(value) {
		field = value
		for (listener in onDataSetChangedListener) {
			listener.onChanged()
		}
	}

	@set:JvmName("assignColor")
	var color: Int = BarChartConfig.BAR_COLOR
	fun setColor(value: Int) {
	    this.color = value
	}


	@set:JvmName("assignStrokeWidth")
	var strokeWidth = 3f
	fun setStrokeWidth(value: Float) {
	    this.strokeWidth = value
	}
	@set:JvmName("assignPathDashEffect")
	var pathDashEffect: PathEffect? = null
	fun setPathDashEffect(value: PathEffect?) {
	    this.pathDashEffect = value
	}

	var isRoundLine = false
	@set:JvmName("assignDrawCircle")
	var drawCircle = false
	fun setDrawCircle(value: Boolean) {
	    this.drawCircle = value
	}
	/** The same switch as [drawCircle], under the name some callers use. */
	@set:JvmName("assignIsDrawCircle")
	var isDrawCircle: Boolean
		get() = drawCircle
		set(value) {
			drawCircle = value
		}
	var isHollowCircle = false
		set(value) {
			// Turning the hollow style on or off sets isDotCircle to the same value.
			isDotCircle = value
			field = value
		}
	var isDotCircle = false
	@set:JvmName("assignDotLineDash")
	var dotLineDash = 0f
		set(value) {
			field = value
			// Replacing the dash length also replaces pathDashEffect: 4f gives 4 on, 4 off, with a
			// phase of 1.
			pathDashEffect = DashPathEffect(floatArrayOf(value, value), 1f)
		}
	fun setDotLineDash(value: Float) {
	    this.dotLineDash = value
	}
	var drawSmallHole = false
	@set:JvmName("assignHoloColor")
	var holoColor = 0
	fun setHoloColor(value: Int) {
	    this.holoColor = value
	}
	@set:JvmName("assignColors")
	var colors: List<Int> = mutableListOf()
	fun setColors(value: List<Int>) {
	    this.colors = value
	}

	constructor()

	constructor(entries: List<T>, colors: List<Int>) {
		this.entries = keep(entries)
		this.colors = colors
	}


	constructor(entries: List<T>, color: Int) {
		this.entries = keep(entries)
		this.color = color
	}

	constructor(entries: List<T>, valueFormatter: IValueFormatter) {
		this.valueFormatter = valueFormatter
		this.entries = keep(entries)
	}

	constructor(entries: List<T>) {
		this.entries = keep(entries)
	}

	/**
	 * A caller's ArrayList is kept as is, so later changes to it show; any other list is copied.
	 */
	private fun keep(entries: List<T>): MutableList<T> = entries as? ArrayList<T> ?: entries.toMutableList()

	constructor(color: Int) {
		this.color = color
	}

	protected var onDataSetChangedListener: MutableList<OnDataChangedListener> = mutableListOf()

	val dataCount: Int
		get() = entries.size

	fun addEntry(entry: T) {
		entries.add(entry)
		for (listener in onDataSetChangedListener) {
			listener.onItemAdded()
		}
	}

	fun addEntries(entry: List<T>) {
		entries.addAll(entry)
		for (listener in onDataSetChangedListener) {
			listener.onItemAdded()
		}
	}

	fun sort(comparator: Comparator<T>) {
		entries.sortWith(comparator)
	}

	operator fun get(index: Int) = entries[index]

	fun getOrNull(index: Int) = entries.getOrNull(index)
	fun addOnDataSetChangedListener(onDataSetChangedListener: OnDataChangedListener) {
		this.onDataSetChangedListener.add(onDataSetChangedListener)
	}

	fun getColor(index: Int): Int {
		// A non-empty colors list overrides color, and index must then be valid for that list.
		return if (colors.isNotEmpty())
			colors[index]
		else color
	}

	fun update(t: T) {
		// Matches by equals and replaces the last equal entry; with no match the entry is
		// appended. Listeners hear onItemAdded in both cases.
		val index = entries.lastIndexOf(t)
		if (index != -1) {
			entries[index] = t
		} else {
			entries.add(t)
		}
		for (listener in onDataSetChangedListener) {
			listener.onItemAdded()
		}
	}

	fun clearListener() {
		onDataSetChangedListener.clear()
	}

	fun cloneEntries(): ArrayList<T> = ArrayList(entries)

	fun clear() {
		// Assigning a new list, rather than clearing the old one, goes through the entries setter
		// and so fires onChanged.
		entries = mutableListOf()
	}

	override fun toString(): String {
		return "DataSet(entries=$entries)"
	}
}
