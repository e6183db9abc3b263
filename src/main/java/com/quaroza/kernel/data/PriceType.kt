package com.quaroza.kernel.data

/**
 * The price a quick futures order takes: the counterparty's best price, the best price on the
 * order's own side (joining the queue), the latest price, or market. toString gives the label the
 * price input shows.
 */
enum class PriceType(private val label: String) {
    RIVAL("Counterparty"),
    QUEEN("Queue"),
    LATEST("Latest"),
    MARKET("Market");

    override fun toString(): String = label
}
