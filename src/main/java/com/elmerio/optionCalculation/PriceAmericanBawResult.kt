package com.elmerio.optionCalculation

/**
 * Filled by the calculation: the option's value per share.
 */
data class PriceAmericanBawResult(
    var npv: Double = Double.NaN,
)
