package com.quaroza.kernel.data

/**
 * 请求复杂期权图表的参数data类
 */
data class ComplexOptionChartItemsRequest(
    val legs: List<OneLegOption>,
    val reqId: Int? = 1,
    val period: String?,
    val beginTime: Long?,
    val endTime: Long?
)
