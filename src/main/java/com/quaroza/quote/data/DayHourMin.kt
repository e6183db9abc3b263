package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The intraday minutes of one past day of a stock.
 */
class DayHourMin : ResponseUtils() {
    var data: Data? = null

    /**
     * The day's high, low, previous close and volume, its trading sessions ([open, close] in ms)
     * and one item per minute.
     */
    class Data {
        var preClose: Double = 0.0
        var high: Double = 0.0
        var low: Double = 0.0
        var volume: Double = 0.0
        var openAndCloseTimeList: List<List<Long>>? = null
        var items: List<Item>? = null
    }

    class Item {
        var time: Long = 0L
        var price: Double = 0.0
        var avgPrice: Double = 0.0
        var volume: Double = 0.0
    }
}
