/*
 * Nullable list of strategy results paired with a total count.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.data.discovery.StrategyResultContract

data class Result(
    val data: List<StrategyResultContract>?,
    val total: Int
)
