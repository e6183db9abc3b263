package com.elmerio.optionCalculation

/**
 * One option leg of a strategy.
 *
 * @param type 1 for a call, -1 for a put
 * @param expirationArray expiry date {year, month (1-12), day}
 * @param price entry price per share
 * @param shares number of shares the leg covers (contracts times multiplier)
 * @param positionType 0 long, 1 short
 * @param stockPrice underlying price at which [price] was quoted (gives the leg's implied volatility)
 */
data class StrategyOption(
    val type: Int,
    val strike: Double,
    val expirationArray: IntArray,
    val price: Double,
    val shares: Int,
    val positionType: Int,
    val stockPrice: Double,
)
