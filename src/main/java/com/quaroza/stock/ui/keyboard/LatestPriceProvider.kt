package com.quaroza.stock.ui.keyboard

/**
 * Prices for a trading keyboard: the latest price its price list centres on, and the prices and
 * affordable amounts behind its shortcut keys. Double.MAX_VALUE means no price.
 */
interface LatestPriceProvider {

    fun provideLatestPrice(): Double = Double.MAX_VALUE

    /** Price of the shortcut key [id] (bid, ask, limit up/down ...). */
    fun getCurrentPrice(id: Int): Double = Double.MAX_VALUE

    /** Quantity affordable at the price of the shortcut key [id]. */
    fun getMaxBuyAmount(id: Int): Double = 0.0
}
