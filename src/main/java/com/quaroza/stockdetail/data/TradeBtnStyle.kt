package com.quaroza.stockdetail.data

/**
 * The trade buttons of the stock detail page: one "Trade" button, or separate Buy and Sell.
 */
enum class TradeBtnStyle {
    Trade,
    BuySell,
}
