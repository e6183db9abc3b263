/*
 * Describes an order's instrument and side. toContract turns symbol, market and secType into an
 * IBContract, and getOrientation maps the optional action string through OrderOrientation.get.
 * ratio is only carried, not used here.
 */
package com.quaroza.stock.sdk.data

import base.stock.data.contract.SecType

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.toIBContract

data class OrderBasicInfo(
    val market: String,
    val secType: SecType,
    val symbol: String,
    val action: String? = null,
    val ratio: Int? = null
) {
    fun toContract(): IBContract {
        return symbol.toIBContract(
            market = market,
            secType = secType
        )
    }

    fun getOrientation(): OrderOrientation? {
        return OrderOrientation.get(action)
    }

}
