/*
 * Describes one leg in a strategy request; from fills it from a Contract and an OrderOrientation,
 * leaving size at one.
 */
package com.quaroza.quote.data

import base.stock.data.contract.Contract
import com.quaroza.kernel.data.trade.OrderOrientation

data class StrategyByOptionsItem(
    val symbol: String?,
    val right: String? = null,
    val expiry: Long? = null,
    val strike: String? = null,
    val trade: String? = null,
    val size: Int = 1
) {

    companion object {

        /**
         * trade stores the enum constant's name, so renaming an OrderOrientation constant changes
         * the value sent.
         */
        fun from(contract: Contract, orientation: OrderOrientation): StrategyByOptionsItem {
            return StrategyByOptionsItem(
                symbol = contract.symbol,
                right = contract.rightString,
                expiry = contract.expiryLong,
                strike = contract.strike,
                trade = orientation.name,
// size 默认 1，此处不传
            )
        }
    }
}
