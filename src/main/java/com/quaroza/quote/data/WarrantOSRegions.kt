package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * Where the CBBCs on one underlying sit: per call-price band (low~up) the outstanding quantity
 * equivalent in underlying shares (relativeNum) and its change since the previous day (diff),
 * for the bull and the bear side.
 */
class WarrantOSRegions {
    var bullRegions: List<BearBullRegionsBean> = emptyList()
    var bearRegions: List<BearBullRegionsBean> = emptyList()

    /** The underlying's closing price of the day, as display text. */
    var close: String? = null

    class BearBullRegionsBean {
        var low: Double = 0.0
        var up: Double = 0.0
        var relativeNum: Double = 0.0
        var diff: Double = 0.0
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantOSRegions? = GsonHelper.fromJson(json, WarrantOSRegions::class.java)
    }
}
