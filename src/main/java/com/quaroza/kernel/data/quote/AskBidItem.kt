package com.quaroza.kernel.data.quote

/**
 * One price level of an order book (price, volume, order count); the class is
 * [MarketAskBidUsLV2.AskBidItem], named here too for the depth topics that import it from this
 * package.
 */
typealias AskBidItem = MarketAskBidUsLV2.AskBidItem
