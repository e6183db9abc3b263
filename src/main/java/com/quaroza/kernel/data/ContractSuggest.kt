/*
 * Holds one contract search suggestion parsed by Gson and turns it into a contract object.
 * toContract takes the region from market, or from the symbol when market is empty. It maps type
 * through SecType and builds a WIChain or a plain IBContract. It then moves futures to the FUT
 * region.
 */
package com.quaroza.kernel.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper

class ContractSuggest {
    var symbol: String? = null
    var nameCN: String? = null
    var market: String? = null
    var type = 0
    var halted = 0
    /**
     * Identity is symbol, market and type only, so nameCN and halted are ignored.
     */
    fun isSame(other: ContractSuggest?): Boolean {
        return if (other == null) {
            false
        } else symbol == other.symbol && market == other.market && type == other.type
    }

    fun toContract(): IBContract {
        val region =
            Region.convertRegion(if (!TextUtils.isEmpty(market)) market else Region.getRegionStringBySymbol(symbol))
        val secType = SecType.fromSuggestType(type)
        val contract: IBContract?
        contract = if (secType === SecType.WICHAIN) WIChain(
            symbol,
            nameCN,
            region!!.name,
            secType!!.value,
            halted
        ) else IBContract(symbol, nameCN, region!!.name, secType!!.value, halted)
        if (contract.isFuture) {
            contract.region = Region.FUT
        }
        return contract
    }

    class Page {
        var items: List<ContractSuggest>? = null
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): Page {
            return GsonHelper.fromJson(json, Page::class.java)
        }
    }
}
