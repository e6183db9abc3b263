package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The bull/bear split of the CBBCs outstanding on one underlying: shares of the outstanding
 * quantity (ratios) and the same as display texts (e.g. "62.5%(3.2B)").
 */
class WarrantOsRatio {
    var item: ItemBean? = null

    class ItemBean {
        var bullRatio: Double = 0.0
        var bearRatio: Double = 0.0
        var bullString: String? = null
        var bearString: String? = null
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOsRatio? = GsonHelper.fromJson(json, WarrantOsRatio::class.java)
    }
}
