package com.quaroza.kernel.data.quote

/**
 * The greeks of an option.
 */
data class OptionIndex(
    var delta: Double = Double.NaN,
    var gamma: Double = Double.NaN,
    var theta: Double = Double.NaN,
    var vega: Double = Double.NaN,
    var rho: Double = Double.NaN,
)
