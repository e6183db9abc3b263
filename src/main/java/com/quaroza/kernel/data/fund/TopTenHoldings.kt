package com.quaroza.kernel.data.fund

/** A fund's largest holdings as of [date]: name, symbol and share (0..1) of the portfolio. */
data class TopTenHoldings(
    val date: Long? = null,
    val items: List<Holding>? = null,
) {
    data class Holding(
        val name: String? = null,
        val symbol: String? = null,
        val weight: Double = 0.0,
    )
}
