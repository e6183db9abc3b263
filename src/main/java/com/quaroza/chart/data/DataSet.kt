package com.quaroza.chart.data

import android.graphics.DashPathEffect
import android.graphics.PathEffect

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.interfaces.OnDataChangedListener

open class DataSet<T> {
	var valueFormatter: IValueFormatter = IValueFormatter { value -> value.toString() }
	private var entries = mutableListOf<T>()
	/**
	 * Every reassignment notifies onChanged. Property initializers run before constructor bodies,
	 * so the listener list is still empty in constructors and only clear() reaches listeners.
	 */
	private set(value) {
		field = value
		for (listener in onDataSetChangedListener) {
			listener.onChanged()
		}
	}

	var color = BarChartConfig.BAR_COLOR


	var strokeWidth = 3f
	var pathDashEffect: PathEffect? = null

	var isRoundLine = false
	var drawCircle = false
	var isHollowCircle = false
		set(value) {
			isDotCircle = value
			field = value
		}
	var isDotCircle = false
	var dotLineDash = 0f
		set(value) {
			field = value
			// Dash and gap are equal, so 4f draws 4 on and 4 off, with a phase of 1.
			pathDashEffect = DashPathEffect(floatArrayOf(value, value), 1f)
		}
	var drawSmallHole = false
	var holoColor = 0
	var colors: List<Int> = mutableListOf()

	constructor()

	constructor(entries: MutableList<T>, colors: List<Int>) {
		this.entries = entries
		this.colors = colors
	}


	constructor(entries: MutableList<T>, color: Int) {
		this.entries = entries
		this.color = color
	}

	constructor(entries: MutableList<T>, valueFormatter: IValueFormatter) {
		this.valueFormatter = valueFormatter
		this.entries = entries
	}

	constructor(entries: MutableList<T>) {
		this.entries = entries
	}

	constructor(color: Int) {
		this.color = color
	}

	protected var onDataSetChangedListener: MutableList<OnDataChangedListener> = mutableListOf()

	fun getDataCount() = entries.size

	fun addEntry(entry: T) {
		entries.add(entry)
		for (listener in onDataSetChangedListener) {
			listener.onItemAdded()
		}
	}

	/**
	 * Notifies once per call, even for an empty list.
	 */
	fun addEntries(entry: List<T>) {
		entries.addAll(entry)
		for (listener in onDataSetChangedListener) {
			listener.onItemAdded()
		}
	}

	/**
	 * Reorders in place without notifying listeners.
	 */
	fun sort(comparator: Comparator<T>) {
		entries.sortWith(comparator)
	}

	fun get(index: Int) = entries[index]

	fun getOrNull(index: Int) = entries.getOrNull(index)
	fun addOnDataSetChangedListener(onDataSetChangedListener: OnDataChangedListener) {
		this.onDataSetChangedListener.add(onDataSetChangedListener)
	}

	fun getColor(index: Int): Int {
		// A non-empty colors list must cover every index passed in, or the lookup throws.
		return if (colors.isNotEmpty())
			colors[index]
		else color
	}

	fun update(t: T) {
		// Matches by equals and replaces the last match, otherwise appends. Listeners get
		// onItemAdded either way.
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
		entries = mutableListOf()
	}

	override fun toString(): String {
		return "DataSet(entries=$entries)"
	}
}
