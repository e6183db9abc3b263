package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The daily turnover of HK bull (good) and bear (bad) warrants/CBBCs, oldest first, as amounts
 * and as shares of the day's total.
 */
class WarrentOSAmount {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var tradeDate: String? = null
        var good: Double = 0.0
        var bad: Double = 0.0
        var goodRatio: Double = 0.0
        var badRatio: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrentOSAmount? = GsonHelper.fromJson(json, WarrentOSAmount::class.java)
    }
}
