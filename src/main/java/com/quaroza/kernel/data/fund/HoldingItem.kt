/*
 * Describes one holding of a fund with its weight, and converts it into an IBContract or a Region
 * using its nullable symbol, name and market.
 */
package com.quaroza.kernel.data.fund

import base.stock.data.Region
import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.IBContract

data class HoldingItem(
        val symbol: String? = "",
        val market: String? = "",
        val name: String? = "",
        val sector: String? = "",
        val weight: Double = 0.0
){
    val weightString: String
        get() = NumberUtil.doubleToPercentageString(weight)

    fun toContract(): IBContract{
        return IBContract(symbol, name, market)
    }

    fun getRegion(): Region{
        return Region.fromString(market)
    }
}
