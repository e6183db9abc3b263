/*
 * Supplies open interest as the OPEN_INT series. mapData returns one series named after the
 * chart's index type, or no series at all when the first entry isn't an option entry.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.data.IContract

import com.garvidex.interfaces.ICandleEntry
import com.quaroza.kernel.data.chart.CandleOptionEntry

import mellelia.ResultEntry

class OpenIntIndexChartPresenter(nonCalIndexChart: NonCalIndexChart, contract: IContract) : NonCalIndexChartPresenter(nonCalIndexChart, contract) {
    override fun mapData(entries: List<ICandleEntry>): List<ResultEntry> {
        // Only the first entry is type-checked, and later non-option entries map to 0; for
        // example, [option with openInt 120, plain candle] gives [120, 0].
        return if (entries.getOrNull(0) is CandleOptionEntry) {
            arrayListOf(
                    ResultEntry(nonCalIndexChart.indexType.getName(),
                            entries.map {
                                (it as? CandleOptionEntry)?.openInt ?: 0f
                            }.toFloatArray(), emptyList())
            )
        } else {
            emptyList()
        }
    }

    override fun entryToValue(entry: ICandleEntry): Float {
        return (entry as? CandleOptionEntry)?.openInt ?: 0f
    }

}
