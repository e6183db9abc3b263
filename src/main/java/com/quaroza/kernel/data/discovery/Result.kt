/*
 * Holds a nullable list of strategy results together with a total count.
 */
package com.quaroza.kernel.data.discovery

data class Result(val data: List<StrategyResultContract>?, val total: Int)
