/*
 * Suggestion entry whose read-only fields have empty defaults and are filled by whatever
 * deserializes it; toContract builds a contract from them.
 */
package com.quaroza.kernel.data

import android.text.TextUtils

import base.stock.data.Region
import base.stock.data.contract.SecType

class Stock {
    val symbol: String = ""
    val nameCN: String = ""
    val type: Int = 0
    val market: String = ""
    val halted: Int = 0
    val labels: List<String>? = null

    fun toContract(): IBContract {
        // An empty market falls back to a region derived from the symbol.
        val region = Region.convertRegion(if (!TextUtils.isEmpty(market)) market else Region.getRegionStringBySymbol(symbol))
        val secType = SecType.fromSuggestType(type)
        // WICHAIN builds a WIChain and FUT a plain IBContract; only the other types copy labels
        // onto the contract.
        return when (secType) {
            SecType.WICHAIN -> {
                WIChain(symbol, nameCN, region.name, secType.value, halted)
            }
            SecType.FUT -> {
                IBContract(symbol, nameCN, region.name, secType.value, halted)
            }
            else -> {
                IBContract(symbol, nameCN, region.name, secType.value, halted).apply {
                    this.labels = this@Stock.labels
                }
            }
        }
    }
}
