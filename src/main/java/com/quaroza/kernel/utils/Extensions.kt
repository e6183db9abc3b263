/*
 * Extensions that check with AccountKernelModel whether stock quotes are enabled for a region,
 * filter region lists on that check, and turn a symbol string into an IBContract with its market
 * and security type set.
 */
package com.quaroza.kernel.utils

import base.stock.data.Region
import base.stock.data.contract.SecType

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.oauth.AccountKernelModel

fun Region.isStockQuoteEnable() = AccountKernelModel.getInstance().isStockQuoteEnable(this)

fun List<Region>.getStockQuoteEnabled() = filter { it.isStockQuoteEnable() }

fun String.toIBContract(market: String, secType: SecType) = IBContract().also {
    it.market = market
    it.secType = secType
    it.symbol = this
    when (secType) {
        // Only option contracts get their symbol parsed further; other types keep just the three
        // fields set above.
        SecType.OPT -> it.parseOptionKey()
        else -> {
        }
    }
}
