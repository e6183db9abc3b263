package com.elmerio.optionCalculation

/**
 * The stock leg of a strategy (e.g. a covered call).
 *
 * @param price entry price per share
 * @param positionType 0 long, 1 short
 */
data class StrategyStock(
    val price: Double,
    val shares: Int,
    val positionType: Int,
)
