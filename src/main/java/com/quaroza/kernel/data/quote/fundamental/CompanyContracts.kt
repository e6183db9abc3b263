package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper

/**
 * The securities of a company in all its markets (e.g. A share, H share, US ADR): the table's
 * column titles and one row per listing with its quote and its premium over this listing.
 */
class CompanyContracts {
    var headers: List<String>? = null
    var items: List<ItemsBean>? = null

    class ItemsBean {
        var symbol: String? = null
        var market: String? = null
        var marketName: String? = null
        var nameCN: String? = null
        var latestPrice: Double = 0.0
        var changeRate: Double = 0.0
        /** Premium (ratio) of this listing over the one shown. */
        var premiumValue: Double = 0.0
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): CompanyContracts? = GsonHelper.fromJson(json, CompanyContracts::class.java)
    }
}
