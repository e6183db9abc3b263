/*
 * Names where a price shortcut takes its value from: the first bid, the latest price, the first
 * ask, or none (Nil).
 */
package com.quaroza.stock.ui.keyboard

enum class PriceShortcut {
    Bid1, LatestPrice, Ask1, Nil;

    fun isAskOrBid(): Boolean {
        return this == Bid1 || this == Ask1
    }

    fun isBid(): Boolean {
        return this == Bid1
    }

    fun isAsk(): Boolean {
        return this == Ask1
    }

    fun isLatest(): Boolean {
        return this == LatestPrice
    }

    companion object {

        /**
         * Matches the name case-insensitively, so "bid1" gives Bid1. A null, empty or unknown name
         * gives Nil.
         */
        @JvmStatic
        fun from(name: String?): PriceShortcut {
            if (name != null && name.isNotEmpty()) {
                return PriceShortcut.values().find { it.name.equals(name, ignoreCase = true) } ?: Nil
            }
            return Nil
        }
    }
}
