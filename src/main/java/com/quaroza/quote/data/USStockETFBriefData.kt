package com.quaroza.quote.data

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

/**
 * The brief of an ETF: its description and issuer, its top holdings and its sector weights
 * (weights as fractions, 0.05 for 5%).
 */
data class USStockETFBriefData(
    val description: String? = null,
    val issuer: String? = null,
    val holdings: MutableList<Holding> = mutableListOf(),
    val sectors: List<Sector>? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): USStockETFBriefData? = GsonHelper.fromJson(json, USStockETFBriefData::class.java)
    }

    /** The share of the fund held in the listed holdings. */
    fun getHoldingsWeightString(): String = NumberUtil.doubleToPercentageString(holdings.sumOf { it.weight })

    /** The share of the fund in the listed sectors. */
    fun getSectorsWeightString(): String = NumberUtil.doubleToPercentageString(sectors.orEmpty().sumOf { it.weight })

    /**
     * The sectors two to a row; an odd last row has no right-hand sector (null).
     */
    val sectorPairs: List<Pair<Sector, Sector>>
        get() {
            @Suppress("UNCHECKED_CAST")
            return sectors.orEmpty().chunked(2).map { Pair(it[0], it.getOrNull(1)) } as List<Pair<Sector, Sector>>
        }

    /**
     * One holding; market is empty for holdings that cannot be opened (e.g. cash, bonds).
     */
    data class Holding(
        val symbol: String = "",
        val name: String = "",
        val market: String? = null,
        val weight: Double = 0.0
    ) {
        /** The bar's label: symbol and name. */
        val barLabelString: String
            get() = "$symbol $name".trim()
    }

    data class Sector(
        val name: String = "",
        val weight: Double = 0.0
    ) {
        fun getWeightString(): String = NumberUtil.doubleToPercentageString(weight)
    }
}
