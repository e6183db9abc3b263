package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * Today's HK warrant market summary: turnover of calls and puts (warrants) and of bulls and
 * bears (CBBCs), each with its share of the pair's total turnover, and the share of the
 * outstanding quantity held on each side.
 */
class WarrantOSBrief {
    var item: ItemBean? = null

    class ItemBean {
        var callAmount: Double = 0.0
        var putAmount: Double = 0.0
        var callAmountRatio: Double = 0.0
        var putAmountRatio: Double = 0.0
        var callOsRatio: Double = 0.0
        var putOsRatio: Double = 0.0
        var bullAmount: Double = 0.0
        var bearAmount: Double = 0.0
        var bullAmountRatio: Double = 0.0
        var bearAmountRatio: Double = 0.0
        var bullOsRatio: Double = 0.0
        var bearOsRatio: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOSBrief? = GsonHelper.fromJson(json, WarrantOSBrief::class.java)
    }
}
