package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper

/**
 * The stocks of one ETF style tag (US ETF style tags screen): the tag and its items.
 */
class ETFStyleTagDetail {
    var tag: String? = null
    var name: String? = null
    var desc: String? = null
    var items: List<ItemsBean>? = null

    class ItemsBean {
        var symbol: String? = null
        var name: String? = null
        var market: String? = null
        var price: Double = 0.0
        var changeRatio: Double = 0.0
        var change: Double = 0.0
        var marketValue: Double = 0.0
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): ETFStyleTagDetail? = GsonHelper.fromJson(json, ETFStyleTagDetail::class.java)
    }
}
