package com.quaroza.kernel.data.quote

import base.stock.data.contract.Contract
import base.stock.tools.GsonHelper

/**
 * The small intraday line of a watch-list row: the day's prices so far and the number of points
 * of a whole session ([total]), so a partial day fills only the left part of the chart.
 * It is a [Contract] because the server also sends the contract fields (symbol, and for options
 * expiry / strike / right), from which the cache key ([fullSymbol]) is made; future thumbnails
 * carry [contractCode] / [contractId].
 */
class ThumbChartData : Contract() {
    var total: Int = 0
    var price: List<Double>? = null
    var contractCode: String? = null
    var contractId: String? = null

    companion object {
        @JvmStatic
        fun fromJson(json: String?): ThumbChartData? = GsonHelper.fromJson(json, ThumbChartData::class.java)
    }
}
