package com.quaroza.quote.data

/**
 * 目标价预测
 */
data class TargetPriceForecast(
    val history: History,
    val latest: Latest?,
    val updateTime: Long
)
