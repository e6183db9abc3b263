package com.quaroza.stock.ui.keyboard

/**
 * The position-size shortcuts of the order keyboards: a share of the maximum tradable quantity
 * ("1/4", "1/3", "1/2", "1" as shown on the keys).
 */
enum class TradeAmountPercent(val text: String, val ratio: Double) {
    Quarter("1/4", 0.25),
    Third("1/3", 1.0 / 3),
    Half("1/2", 0.5),
    All("1", 1.0);

    companion object {
        /** The shortcut shown as [text], or null. */
        @JvmStatic
        fun from(text: String?): TradeAmountPercent? = values().find { it.text == text }
    }
}
