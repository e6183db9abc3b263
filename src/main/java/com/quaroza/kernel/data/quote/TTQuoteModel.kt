/*
 * Returns the first quote whose symbol and market match the contract, counting only STK entries;
 * null when none.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.contract.SecType

import com.quaroza.kernel.data.IBContract

fun List<TTContractQuoteModel>.findByContract(contract: IBContract): TTContractQuoteModel? {
    forEach {
        if (it.symbol == contract.symbol && it.market == contract.market && it.secType == SecType.STK) {
            return it
        }
    }
    return null
}
