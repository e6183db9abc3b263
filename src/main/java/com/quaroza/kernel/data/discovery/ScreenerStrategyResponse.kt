/*
 * Holds one response listing screener strategies, with return code, server time and paging.
 */
package com.quaroza.kernel.data.discovery

data class ScreenerStrategyResponse(
    val item: List<ScreenerStrategy>?,
    val items: List<ScreenerStrategy>?,
    val ret: Int,
    val serverTime: Long,
    val page: Int?,
    val totalPage: Int?
)
