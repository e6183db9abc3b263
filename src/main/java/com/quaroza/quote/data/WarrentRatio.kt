package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The bull/bear split of the money traded in HK callable bull/bear contracts (CBBC) today:
 * the long (bull) and short (bear) turnover and their shares of the total (ratios: 0.6 = 60%).
 */
class WarrentRatio {
    var item: ItemBean? = null

    class ItemBean {
        var goodRatio: Float = 0f
        var goodAmount: Double = 0.0
        var badRatio: Float = 0f
        var badAmount: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrentRatio? = GsonHelper.fromJson(json, WarrentRatio::class.java)
    }
}
