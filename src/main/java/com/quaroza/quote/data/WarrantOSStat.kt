package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The daily outstanding quantity of bull (good) and bear (bad) contracts over the Hang Seng
 * Index, oldest first, with the index close of the day.
 */
class WarrantOSStat {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var tradeDate: String? = null
        var good: Double = 0.0
        var bad: Double = 0.0
        var hsiClose: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOSStat? = GsonHelper.fromJson(json, WarrantOSStat::class.java)
    }
}
