/*
 * Named indicator with nullable current value and evaluation as strings plus a list of Double
 * values.
 */
package com.quaroza.quote.data

data class IndicatorInfo(
    val currentValue: String?,
    val evaluation: String?,
    val name: String?,
    val values: List<Double>?
)
