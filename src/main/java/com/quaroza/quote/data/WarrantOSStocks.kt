package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The underlyings with the most outstanding bull/bear warrants: per underlying (ul, name) the
 * shares of the outstanding quantity and of the turnover on the bull (good) and bear (bad) side.
 */
class WarrantOSStocks {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var ul: String? = null
        var name: String? = null
        var goodOsRatio: Double = 0.0
        var badOsRatio: Double = 0.0
        var goodAmountRatio: Double = 0.0
        var badAmountRatio: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOSStocks? = GsonHelper.fromJson(json, WarrantOSStocks::class.java)
    }
}
