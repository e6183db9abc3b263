/*
 * Records whether a contract is an ETF, with an optional action.
 */
package com.quaroza.kernel.data.trade

data class TradeContractInfo(

    val isETF: Boolean,
    val action: String? = null

)
