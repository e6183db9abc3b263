package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The underlyings that have warrants or CBBCs, for the warrant search.
 */
class WarrantRelativeStocks {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var symbol: String? = null
        var name: String? = null
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantRelativeStocks? = GsonHelper.fromJson(json, WarrantRelativeStocks::class.java)
    }
}
