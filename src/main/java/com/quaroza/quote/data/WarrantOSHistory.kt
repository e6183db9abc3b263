package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The daily outstanding quantity of bull and bear contracts on one underlying, relative to
 * the first day shown (oldest first), with the underlying's close.
 */
class WarrantOSHistory {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var tradeDate: String? = null
        var bullRelativeNum: Double = 0.0
        var bearRelativeNum: Double = 0.0
        var close: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOSHistory? = GsonHelper.fromJson(json, WarrantOSHistory::class.java)
    }
}
