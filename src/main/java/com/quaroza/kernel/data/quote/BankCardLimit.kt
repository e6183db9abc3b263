package com.quaroza.kernel.data.quote

/**
 * The amount limits of paying a regular investment (RSP) with a bank card: minimum, maximum and
 * suggested default amount, in [currency], and the rate to the trade currency.
 */
data class BankCardLimit(
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
    val defaultAmount: Double? = null,
    val currency: String? = null,
    val toTradeCurrencyRate: Double = 0.0,
)
