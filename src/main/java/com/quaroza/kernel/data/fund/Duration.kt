package com.quaroza.kernel.data.fund

/**
 * A target of a target-profit plan (TSP): the target return [rate] and the months it took on
 * historical averages to reach it.
 */
data class Duration(
    val rate: Double = 0.0,
    val month: Double = 0.0,
)
