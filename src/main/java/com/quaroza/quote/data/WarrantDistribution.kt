package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The filter choices of the CBBC distribution: the call-price band widths (intervals, with the
 * one selected by default), the expiry months and the trade dates available (latest first).
 */
class WarrantDistribution {
    var intervals: List<String>? = null
    var defaultInterval: String? = null
    var expiredMonths: List<String>? = null
    var tradeDates: List<String>? = null

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantDistribution? = GsonHelper.fromJson(json, WarrantDistribution::class.java)
    }
}
