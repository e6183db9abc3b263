package com.quaroza.kernel.data.fund

/**
 * 查询基金历史涨跌幅的入参
 */
data class CompareChangeRateParam(
    val symbols: List<String>? = null
)
