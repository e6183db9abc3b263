package com.quaroza.stock.interfaces

/** A price row of an order book was tapped: [price] of the ask side when [isSell], else the bid side. */
interface MarketTradeItemClickListener3 {
    fun onMarketItemClicked(price: Double, isSell: Boolean)
}
