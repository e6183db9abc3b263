package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The HK option ranking by open interest (/hkoption/options_open_int_list): one row per option
 * with its underlying and the figures the ranking can be sorted by.
 */
class HkOptionRankList {
    var items: List<ItemsBean> = emptyList()

    class ItemsBean {
        var symbol: String? = null
        var name: String? = null
        var expiry: String? = null
        var strike: String? = null
        var right: String? = null
        var latestPrice: Double = Double.NaN
        var changeRate: Double = Double.NaN
        var volume: Long = 0
        var openInt: Long = 0
        var openIntChange: Long = 0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): HkOptionRankList? = GsonHelper.fromJson(json, HkOptionRankList::class.java)
    }
}
