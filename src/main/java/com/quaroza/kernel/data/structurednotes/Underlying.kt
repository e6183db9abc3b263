package com.quaroza.kernel.data.structurednotes

/**
 * An underlying stock of a structured note: symbol, market and name, its price when the note was
 * struck, and the strike / knock-out prices derived from it.
 */
data class Underlying(
    val symbol: String = "",
    val market: String? = null,
    val name: String? = null,
    val initialPrice: Double? = null,
    val strikePrice: Double? = null,
    val knockOutPrice: Double? = null,
)
