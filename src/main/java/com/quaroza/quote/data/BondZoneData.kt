/*
 * Bundles yield chart items, a nullable list of wealth bond rank items, hot bond rank items and a
 * BondEtfRank into one immutable value.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.data.quote.BondRankItem
import com.quaroza.kernel.data.quote.WealthBondRankItem

data class BondZoneData(
        val yieldChartItems: List<YieldChartItem>,
        val bondItems: List<WealthBondRankItem>?,
        val hotItems : List<BondRankItem> ,
        val bondEtfRank : BondEtfRank
)
