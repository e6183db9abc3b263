package com.quaroza.kernel.data

/** The amount limits of an order in a currency: minimum, maximum and step. */
data class AmountInfo(
    val minAmount: Double = 0.0,
    val maxAmount: Double = Double.NaN,
    val step: Double = 0.0,
    val currency: String? = null,
)
