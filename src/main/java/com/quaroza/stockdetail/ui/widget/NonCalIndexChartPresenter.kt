package com.quaroza.stockdetail.ui.widget

import base.stock.data.IContract

import com.garvidex.interfaces.ICandleEntry

import mellelia.ResultEntry

/**
 * Gives a NonCalIndexChart the values of an index that is not calculated from the candles but
 * comes with them or from a server (implied volatility, open interest): the lines to draw and the
 * value of one candle for the highlight label.
 */
abstract class NonCalIndexChartPresenter(
    protected val nonCalIndexChart: NonCalIndexChart,
    protected val contract: IContract
) {
    /** The index lines over the candles, one value per candle. */
    abstract fun mapData(entries: List<ICandleEntry>): List<ResultEntry>

    /** The index value at one candle. */
    abstract fun entryToValue(entry: ICandleEntry): Float
}
