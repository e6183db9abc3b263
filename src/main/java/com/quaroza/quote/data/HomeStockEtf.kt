/*
 * Contract subclass holding an opening price, a price list, an integer total and optional
 * hour-trading details.
 */
package com.quaroza.quote.data

import base.stock.data.contract.Contract

data class HomeStockEtf(
    val hourTrading: HourTradingItem?,
    val open: Double,
    val price: List<Double>,
    val total: Int
) : Contract()
