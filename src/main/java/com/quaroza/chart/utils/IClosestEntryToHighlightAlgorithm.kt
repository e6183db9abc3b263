package com.quaroza.chart.utils

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ChartRenderer

/**
 * Finds the entry of a renderer's data that a highlight points at.
 */
interface IClosestEntryToHighlightAlgorithm {
    fun <T : IEntry> findClosestEntry(renderer: ChartRenderer<T>, highlight: Highlight): IEntry?
}
